/*
 * Root layout that detects the soft keyboard from the current activity's decor view on every
 * global layout. It reports through InputMethodRelativeLayout's listener type and state constants.
 * Visibility is judged from the ratio of visible frame height to decor height, and the public
 * keyboardHeight holds the last measured keyboard height.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.util.KeyboardUtil;

public class InputMethodRelativeLayoutV2 extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private InputMethodRelativeLayout.OnKeyboardStateChangedListener keyboardListener;
    private boolean keyboardShown = false;
    public int keyboardHeight = 0;

    public InputMethodRelativeLayoutV2(Context context) {
        super(context);
    }

    public InputMethodRelativeLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodRelativeLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @RequiresApi(21)
    public InputMethodRelativeLayoutV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // Reads the current activity's decor view from the framework environment, not this view's
        // own window.
        View contentView = Framework.getInstance().getEnvironment().getCurrentActivity().getWindow().getDecorView();
        contentView.getWindowVisibleDisplayFrame(r);

        int viewHeight = r.bottom - r.top;

        int preViewHeight = contentView.getHeight();
        double usableHeightRatio = viewHeight / (double) preViewHeight;

        // Less than 80% visible counts as shown; decor 2000 and visible 1200 give 0.6. A decor
        // height of 0 gives Infinity or NaN, and both read as hidden.
        boolean visible = usableHeightRatio < 0.8;

        int statusBarHeight = KeyboardUtil.getStatusBarHeight();

        //如果键盘弹出了，或者，键盘弹出状态改变了！ viewHeight 可以获取真实的键盘高度
        if (visible && (visible != keyboardShown)) {
            // Measured only on the hidden-to-shown transition: 2000 - 1200 - a 60 status bar =
            // 740.
            keyboardHeight = (preViewHeight - viewHeight) - statusBarHeight;
        }

        // 软键盘状态改变通知
        if (null != keyboardListener) {
            // Every global layout notifies. SHOWN goes out on the transition, CHANGED while the
            // keyboard stays shown with the stored height, and HIDDEN with 0 on each hidden pass,
            // repeated ones included.
            if (visible) {
                if (keyboardShown != visible) {
                    keyboardListener.onKeyboardStateChanged(InputMethodRelativeLayout.KEYBOARD_SHOWN, keyboardHeight);
                } else {
                    keyboardListener.onKeyboardStateChanged(InputMethodRelativeLayout.KEYBOARD_CHANGED, keyboardHeight);
                }
            } else {
                keyboardListener.onKeyboardStateChanged(InputMethodRelativeLayout.KEYBOARD_HIDDEN, 0);
            }
        }

        keyboardShown = visible;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewTreeObserver vto = getViewTreeObserver();
        // Added on each attach and removed again on detach.
        vto.addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        super.onDetachedFromWindow();
    }

    public void setOnKeyboardStateChangedListener(InputMethodRelativeLayout.OnKeyboardStateChangedListener listener) {
        keyboardListener = listener;
    }
}
