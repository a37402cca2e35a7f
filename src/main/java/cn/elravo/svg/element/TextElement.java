/*
 * Draws a single line of text placed from scaled coordinates plus an anchor margin. layout() sets
 * the paint's text size from scaleX, measures the text, and fills bounds with the baseline as its
 * bottom edge. draw() paints from that left edge and baseline. setText trims the string to a range
 * before it is shown.
 */
package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.elravo.svg.SvgAnchor;

public class TextElement implements BaseElement {
    public float baseline;
    public float size;
    public float x;
    public Paint paint;
    public String name;
    public String text;
    public RectF bounds;
    public SvgAnchor margin;
    @Override
    public void draw(Canvas canvas) {
        if(TextUtils.isEmpty(text))return;
        // bounds.bottom is the scaled baseline, so the text sits on it; this needs layout() to
        // have created bounds first.
        canvas.drawText(text,bounds.left,bounds.bottom,paint);
    }

    @Override
    public void layout(Rect scope, float scaleX, float scaleY) {
        float dx = 0,dy = 0;
        if(margin!=null){
            dx = margin.computeLeft(scope,scaleX);
            dy = margin.computeTop(scope,scaleX);
        }
        float width = 0;
        if(paint!=null){
            paint.setTextSize(size*scaleX);
            if(!TextUtils.isEmpty(text)) {
                width = paint.measureText(text);
            }
        }
        //大小
        if(bounds==null){
            bounds = new RectF();
        }
        bounds.left = x*scaleX+dx;
        // width is already measured at the scaled size, so it is added without scaling again.
        bounds.right = x*scaleX+width+dx;

        bounds.bottom = baseline*scaleY+dy;
        // The top is one text size above the baseline, e.g. baseline 40, size 12 and scaleY 2 give
        // top 56 and bottom 80.
        bounds.top = (baseline-size)*scaleY+dy;
    }

    /**
     * Shows text from start to end (-1: to its end), with the letter spacing when not 0 and an
     * ellipsis when cut and ellipsize is set.
     */
    public void setText(String text, int start, int end, float spacing, TextUtils.TruncateAt ellipsize) {
        if (text != null) {
            // An end below 0 or past the length means the string's end, and start is clamped into
            // 0..to. For example, "abcdef" with 1 and 4 gives "bcd", plus an ellipsis when
            // ellipsize is set.
            int to = end < 0 || end > text.length() ? text.length() : end;
            int from = Math.min(Math.max(start, 0), to);
            boolean cut = to < text.length();
            text = text.substring(from, to) + (cut && ellipsize != null ? "\u2026" : "");
        }
        this.text = text;
        if (paint != null && spacing != 0) {
            paint.setLetterSpacing(spacing);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public RectF getBounds() {
        return bounds;
    }

    @Override
    public String getName() {
        if(name!=null)
            return name;
        else
            return "";
    }
}
