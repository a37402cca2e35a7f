/*
 * A clickable text span that colors its text, can be bold or underlined, and draws a light gray
 * background while pressed. A click passes the span's data to a callback. LinkTouchMethod switches
 * the pressed look through setPressedState, which invalidates the widget so updateDrawState runs
 * again.
 */
package cn.brivovia.library.uilib.adapter.span;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;

import elritia.wk.R;

public class ClickableTextSpan extends ClickableSpan {

    /**
     * Package-private; SpanBuilder sets it when it creates bold links.
     */
    boolean bold;
    public boolean underlined;

    private Object data;

    private boolean pressed;
    private int normalColor;
    private int pressedColor;
    private int pressedBackground;
    private ClickCallback callback;

    public ClickableTextSpan() {
        // Has no data and no callback, so a click only clears the parent's pressed state.
        this(null, BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.link_text_color), null);
    }

    public ClickableTextSpan(Object data, int normalColor, ClickCallback onclickListener) {
        this.callback = onclickListener;
        this.data = data;
        this.normalColor = normalColor;

        Resources resources = BrivoViaClientApplication.getUpgradedApplication().getResources();
        // Because the pressed color equals the normal color, pressing changes only the background.
        pressedColor = normalColor;
        pressedBackground = resources.getColor(R.color.light_gray);
    }

    public final void setPressedState(boolean pressed, View widget) {
        this.pressed = pressed;
        widget.invalidate();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(bold);
        ds.setColor(pressed ? pressedColor : normalColor);

        Resources resources = BrivoViaClientApplication.getUpgradedApplication().getResources();
        // When the span is not pressed, the background is transparent, so no highlight is left
        // after release.
        ds.bgColor = pressed ? pressedBackground : resources.getColor(android.R.color.transparent);
        ds.setUnderlineText(underlined);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View widget) {
        // 取消父View的按压状态
        if (widget.getParent() != null) {
            // The parent is cast to View, so a parent that is not a View throws ClassCastException
            // here.
            View view = View.class.cast(widget.getParent());
            view.setPressed(false);
        }
        if (callback != null) {
            callback.onSpanClick(data);
            // After 100 ms, ResetPressedTask clears the shared LinkTouchMethod.pressed flag.
            // Without a callback this reset is not scheduled.
            widget.postDelayed(new ResetPressedTask(this), 100);
        }
    }

    public void onViewClicked(View widget) {

    }

    /**
     * onClick calls this interface as a raw type, which is why an unchecked warning is suppressed.
     */
    public interface ClickCallback<T> {
        void onSpanClick(T data);
    }
}
