/*
 * Drawable that fills its bounds with one solid paint color and reports a fixed intrinsic size,
 * suited to list dividers.
 */
package cn.brivovia.library.uilib.generic.divider;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class DividerDrawable extends Drawable {
    /**
     * -1 is the Drawable convention for having no intrinsic size; every constructor overwrites
     * both fields.
     */
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;
    private Paint paint = new Paint();

    public DividerDrawable(int color, int width, int height) {
        this.paint.setColor(color);
        this.intrinsicWidth = width;
        this.intrinsicHeight = height;
    }

    public DividerDrawable(int color, int size) {
        // Delegates with a 1 by 1 pixel intrinsic size.
        this(color, 1, 1);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Fills whatever bounds the host set, so the drawn size comes from setBounds and the
        // intrinsic size is only a layout hint.
        canvas.drawRect(getBounds(), this.paint);
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.intrinsicHeight;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.intrinsicWidth;
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
