/*
 * Draws a named emoticon inline in text, loading its image lazily through EmoticonManager the
 * first time a drawable is needed. applyDrawable scales the image to emoticonSize in height, keeps
 * its aspect ratio for the width, and stores an offset that centres it within lineHeight. getSize
 * reports that width and height to the layout, and draw centres the image between the line's top
 * and bottom. A weak reference caches the drawable between measure and draw calls.
 */
package cn.brivovia.library.emoticon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import cn.brivovia.library.emoticon.EmoticonManager;

import java.lang.ref.WeakReference;

/**
 * 对话框内的表情span
 *
 */
public class EmoticonSpan extends DynamicDrawableSpan {

    private final Context appContext;

    private final String emoticonName;

    private final int emoticonSize;

    private Drawable drawable;

    private int drawHeight;

    private int drawWidth;

    /**
     * 用于垂直居中显示表情
     */
    private int verticalOffset;

    /**
     * 所在行的高度
     */
    private final int lineHeight;

    private WeakReference<Drawable> cachedDrawableRef;

    public EmoticonSpan(Context context, String emoticonName, int emoticonSize, int lineHeight) {
        super(ALIGN_BASELINE);
        this.appContext = context.getApplicationContext();
        this.emoticonName = emoticonName;
        this.emoticonSize = emoticonSize;
        // Until an image loads, the width and height equal emoticonSize, so getSize reserves a
        // square of that size when loading fails.
        this.drawHeight = emoticonSize;
        this.drawWidth = emoticonSize;
        this.lineHeight = lineHeight;
    }

    public String getEmoticonName() {
        return emoticonName;
    }

    public int getEmoticonSize() {
        return emoticonSize;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            try {
                // While drawable stays null, each call retries the load. An exception is swallowed
                // and leaves it null.
                applyDrawable(EmoticonManager.getInstance().getDrawable(appContext, emoticonName));
            } catch (Exception ignore) {
                // no emoticon to load
            }
        }
        return drawable;
    }

    private void applyDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (this.drawable != null) {
            drawHeight = emoticonSize;
            // Worked example: emoticonSize 40 and a 60x30 image give a width of 40*60/30 = 80. The
            // multiplication runs before the division, so the integer result keeps its precision.
            drawWidth = drawHeight * this.drawable.getIntrinsicWidth() / this.drawable.getIntrinsicHeight();
            // Worked example: lineHeight 60 and drawHeight 40 give an offset of 10, so the bounds
            // run from y 10 to 50. The offset goes negative when the emoticon is taller than the
            // line.
            verticalOffset = (lineHeight - drawHeight) / 2;
            this.drawable.setBounds(0, verticalOffset, drawWidth, verticalOffset + drawHeight);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        if (d == null) return drawWidth;
        Rect drawRect = d.getBounds();
        if (fm != null) {
            // The span claims ascent up to the bounds bottom and no descent, so the line is at
            // least as tall as the image plus its offset. With bounds 10..50, ascent is -50.
            fm.ascent = -drawRect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        // bounds.right equals drawWidth, so the reported width matches the scaled image.
        return drawRect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = getCachedDrawable();

        if (d == null) return;

        // save and restore around translate leave the canvas transform unchanged for whatever is
        // drawn next.
        canvas.save();
        int transY = bottom - d.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {  // 表情居中显示
            // This centres the image in the top..bottom band, and subtracting verticalOffset
            // cancels the offset already built into the bounds. Worked example: top 0, bottom 60
            // and bounds 10..50 give transY = 0 + 30 - 20 - 10 = 0, so the pixels land at 10..50,
            // centred in 0..60.
            transY = top + (bottom - top) / 2 - (d.getBounds().bottom - d.getBounds().top) / 2 - verticalOffset;
        }

        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        if (cachedDrawableRef == null || cachedDrawableRef.get() == null) {
            // While the drawable field holds the image strongly, the weak reference cannot be
            // cleared. It is rebuilt only when getDrawable returned null, and that call retries
            // the load.
            cachedDrawableRef = new WeakReference<>(getDrawable());
        }
        return cachedDrawableRef.get();
    }
}
