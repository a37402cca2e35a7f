/*
 * A one-character edit box that forms one link in the chain MultiEditLayout builds. Input filters
 * reject blank text and cap the length at one, distributeText spreads a string along the nextEdit
 * links, and the delete key walks focus back along prevEdit. AutoAdvanceWatcher watches text
 * changes, and FocusPrevRunnable performs the delayed move back.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * 
 * 多字符输入编辑框
 *
 */
public class MultiEditText extends AppCompatEditText implements View.OnKeyListener {

    private static final String TAG = "MultiEditText";

    /**
     * Set by MultiEditLayout.setup; null at the two ends of the chain.
     */
    public MultiEditText prevEdit;
    public MultiEditText nextEdit;

    /**
     * Set only on the last box in the chain.
     */
    MultiEditLayout.OnEditCompleteListener completeListener;

    public MultiEditText(Context context, int attr) {
        super(context);
        initView();
    }

    public MultiEditText(Context context) {
        super(context);
        initView();
    }

    public MultiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        this.setOnKeyListener(this);
        this.addTextChangedListener(textWatcher);
        // Blank text is rejected first, then the length is capped, so a box never holds more than
        // one non-blank character.
        this.setFilters(new InputFilter[] {new NonBlankFilter(), new InputFilter.LengthFilter(1)});

        //当控件获取焦点的时候，自动全选
        this.setSelectAllOnFocus(true);
        //设置高亮颜色为透明
        this.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 屏幕分发文字
     * 
     * @param text
     */
    public void distributeText(String text) {
        // The text is trimmed, and an empty result clears this box and every box after it.
        String str = TextUtils.isEmpty(text) ? null : text.trim();
        int length = TextUtils.isEmpty(str) ? 0 : str.length();

        if (length == 0) {
            setText(null);
            if (nextEdit != null) {
                nextEdit.distributeText(null);
            }
        } else {
            // For "12" over three boxes, box 0 gets "1", box 1 gets "2" and box 2 is cleared; each
            // requestFocus runs after the recursive call returns, so the first box's request,
            // which is for box 1, is the last one made.
            setText(str.substring(0, 1));
            String substring = str.substring(1);
            if (nextEdit != null) {
                nextEdit.distributeText(substring);
                nextEdit.requestFocus();
            }
        }
    }

    public void setOnEditCompleteListener(MultiEditLayout.OnEditCompleteListener listener) {
        this.completeListener = listener;
    }

    private TextWatcher textWatcher = new AutoAdvanceWatcher(this);

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 只处理下，删除的消息
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Only key-down events are handled; every path returns false, so the default key
            // handling still runs.
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (!isFocused()) {
                return false;
            }

            // In an empty box, focus moves back and the same delete is replayed on the previous
            // box; that box is now focused, so it clears its own character, or moves back again if
            // it is empty too.
            if (getText() == null || getText().length() == 0) {
                if (prevEdit != null) {
                    prevEdit.requestFocus();
                    prevEdit.onKey(v, keyCode, event);
                }
                return false;
            }

            // A box that has a character clears it, and focus moves to the previous box 50 ms
            // later through a posted runnable.
            setText(null);
            if (prevEdit != null) {
                prevEdit.postDelayed(new FocusPrevRunnable(this), 50);
            }
        }
        return false;
    }

    /**
     * 自定义的输入过滤器，去除输入的是空字符串时，字符串
     */
    private class NonBlankFilter implements InputFilter {

        public NonBlankFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Text that trims to nothing is replaced by "", so typing a space leaves the box
            // unchanged.
            if (TextUtils.isEmpty(source.toString().trim())) {
                return "";
            }
            return source;
        }
    }
}
