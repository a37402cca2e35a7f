/*
 * An EditText that lets an outside listener intercept key presses before the default handling.
 * Content paragraphs use it to report a backspace at the start of the field or to split on enter.
 * It also defines the bundle keys and target values that the edit view holders send when a field
 * gains or loses focus.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 自定义EditText，用于实现向上删除段落的功能
 */
@SuppressLint("AppCompatCustomView")
public class ForumEditText extends EditText {

    public static final String FOCUS_TARGET_KEY = "focus_target";

    public static final String HAS_FOCUS_KEY = "has_focus";

    /**
     * Values for FOCUS_TARGET_KEY, telling whether the title field or a content paragraph changed
     * focus.
     */
    public static final int TARGET_TITLE = 1;

    public static final int TARGET_CONTENT = 2;

    private OnKeyDownListener keyDownListener;

    public ForumEditText(Context context) {
        super(context);
    }

    public ForumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        this.keyDownListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A listener that returns true consumes the key, so the EditText does not act on it. A
        // false result, or no listener, falls through to the default behavior.
        if (keyDownListener != null && keyDownListener.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听EditText中KeyDown事件
     */
    public interface OnKeyDownListener {

        /**
         * 是否要处理 keyDown 事件
         */
        boolean handleKeyDown(int keyCode, KeyEvent event);
    }
}
