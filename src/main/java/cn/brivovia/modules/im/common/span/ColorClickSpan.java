/*
 * A clickable span that colours its text and, when clicked, hands its stored content string to a
 * listener. It is what ClickSpanLinkifier attaches to digit runs and links. The span, its listener
 * interface and its fields are all Serializable, so the whole span can be serialized along with
 * its listener.
 */
package cn.brivovia.modules.im.common.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.Serializable;

/**
 * 可点击、可改变文本颜色的Span
 */
public class ColorClickSpan extends ClickableSpan implements Serializable {

    private final String mContent;

    /**
     * Sentinel meaning "use the paint's link colour". A colour whose int value is -1, which is
     * opaque white 0xFFFFFFFF, therefore also falls back to the link colour.
     */
    public static final int DEFAULT_COLOR = -1;
    private int mColor = DEFAULT_COLOR;

    /**
     * 与点击事件相关的Listener
     */
    private OnClickListener mListener;

    public ColorClickSpan(String content, int color, OnClickListener listener) {
        mListener = listener;
        mContent = content;
        mColor = color;
    }

    public ColorClickSpan(String content, OnClickListener listener) {
        this(content, DEFAULT_COLOR, listener);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so this span sets only the colour and does not turn on the
        // underline that ClickableSpan normally adds.
        if (mColor != DEFAULT_COLOR) {
            ds.setColor(mColor);
        } else {
            ds.setColor(ds.linkColor);
        }
    }

    @Override
    public void onClick(View widget) {
        // Clears the pressed state on the widget's parent view when there is one, then tells the
        // listener.
        View parent = (View) widget.getParent();
        if (parent != null) {
            parent.setPressed(false);
        }
        if (mListener != null) {
            // Hands the listener the exact text the span was built with, for example the matched
            // digit run or link.
            mListener.onClick(mContent);
        }

    }

    public String getContent() {
        return mContent;
    }


    public interface OnClickListener extends Serializable {
        /**
         * 点击事件
         * @param content 主要用于链接类型
         */
        void onClick(String content);

    }

}
