/*
 * A Drawable that fills whatever bounds it is given with one paint colour. The two sizes only feed
 * getIntrinsicWidth and getIntrinsicHeight, which a caller such as DividerItemDecoration reads to
 * decide how thick a gap to reserve: the width in a horizontal list, the height in a vertical one.
 */
package cn.brivovia.library.uilib.generic.divider;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A divider line of one colour; its intrinsic width and height give its thickness in pixels.
 */
public class ColorDivider extends Drawable {
    private final Paint paint = new Paint();
    private final int width;
    private final int height;

    /**
     * A square size: intrinsic width and height are both size, so the line has that thickness
     * whichever way the list runs.
     */
    public ColorDivider(int color, int size) {
        this(color, size, size);
    }

    public ColorDivider(int color, int width, int height) {
        paint.setColor(color);
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
