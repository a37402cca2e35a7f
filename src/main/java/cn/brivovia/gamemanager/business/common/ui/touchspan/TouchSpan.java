package cn.brivovia.gamemanager.business.common.ui.touchspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span of a colour: a tap hands the span's data to its callback.
 */
public class TouchSpan extends ClickableSpan {

    /**
     * Told the data of the tapped span; implement the one of the two names you use.
     */
    public interface TouchSpanCallback {
        default void onSpanClick(Object data) {
        }

        default void onClick(Object data) {
        }
    }

    private final TouchSpanCallback callback;
    private final Object data;
    private final int color;

    /**
     * @param color the text colour, 0 to keep the text's own colour
     */
    public TouchSpan(TouchSpanCallback callback, Object data, int color) {
        this.callback = callback;
        this.data = data;
        this.color = color;
    }

    public Object getData() {
        return data;
    }

    @Override
    public void onClick(View widget) {
        if (callback != null) {
            callback.onSpanClick(data);
            callback.onClick(data);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }
}
