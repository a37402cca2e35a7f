/*
 * Draws a horizontal pill whose left end is fixed and whose right end follows the width of the
 * Rect passed as the third draw argument. draw first scales that Rect into the bounds field, then
 * builds two paths whose right-hand x values are all offset by bounds.width() - 34: a filled pill
 * and, in colors[1], a ring around its edge. bounds is the state shared between the scaling step
 * and the path building, and it is overwritten on each draw. hitTest is separate from drawing and
 * fills the caller's Rect with fixed values.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CoinIcon extends SvgElement {
    public CoinIcon() {
        flags = 1;
        width = 28;
        height = 28;

        // Starts empty; draw fills it before any coordinate reads bounds.width().
        bounds = new Rect();

        minSdk = 0;

        colors = new int[] {
            0xff000000,
            0xffffffff,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // Has to come before the paths are built, since every right-hand x value below reads
        // bounds.width().
        scaleRect((Rect) args[2], bounds, scaleX, scaleY);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 0x185);
        setPaintStyle(paint0, Paint.Style.FILL);

        Paint paint1 = copyPaint(looper, paint0);
        // The pill fill uses this literal color, not an entry of colors, so colors[0] is not read
        // in draw.
        setPaintColor(paint1, 0xfff34d48);

        Path path = obtainPath(looper);
        moveTo(path, 14.0f, 27.0f);
        cubicTo(path, 6.8f, 27.0f, 1.0f, 21.2f, 1.0f, 14.0f);
        cubicTo(path, 1.0f, 6.8f, 6.8f, 1.0f, 14.0f, 1.0f);
        // Right-end x values shift by bounds.width() - 34 while the left cap stays put: at width
        // 34 the shift is 0 and the right edge is 33; at width 50 the shift is 16 and the right
        // edge is 49; at width 28 the shift is -6, both caps center on x 14 and the pill becomes a
        // circle of radius 13.
        lineTo(path, (bounds.width() - 34.0f) * 1.0f + 20.0f, 1.0f);
        cubicTo(path, (bounds.width() - 34.0f) * 1.0f + 27.2f, 1.0f, (bounds.width() - 34.0f) * 1.0f + 33.0f, 6.8f, (bounds.width() - 34.0f) * 1.0f + 33.0f, 14.0f);
        cubicTo(path, (bounds.width() - 34.0f) * 1.0f + 33.0f, 21.2f, (bounds.width() - 34.0f) * 1.0f + 27.2f, 27.0f, (bounds.width() - 34.0f) * 1.0f + 20.0f, 27.0f);
        lineTo(path, 14.0f, 27.0f);
        closePath(path);
        setFillType(path, Path.FillType.EVEN_ODD);

        drawPath(canvas, path, paint1);

        setPaintColor(paint1, colors[1]);

        // The two subpaths run in opposite directions, the inner one at radius 12 around the cap
        // centers and the outer at radius 14, so under WINDING the area inside the inner outline
        // cancels to zero and only a 2-unit-wide ring is filled.
        Path path1 = obtainPath(looper);
        moveTo(path1, (bounds.width() - 34.0f) * 1.0f + 20.0f, 2.0f);
        cubicTo(path1, (bounds.width() - 34.0f) * 1.0f + 26.6f, 2.0f, (bounds.width() - 34.0f) * 1.0f + 32.0f, 7.4f, (bounds.width() - 34.0f) * 1.0f + 32.0f, 14.0f);
        cubicTo(path1, (bounds.width() - 34.0f) * 1.0f + 32.0f, 20.6f, (bounds.width() - 34.0f) * 1.0f + 26.6f, 26.0f, (bounds.width() - 34.0f) * 1.0f + 20.0f, 26.0f);
        lineTo(path1, 14.0f, 26.0f);
        cubicTo(path1, 7.4f, 26.0f, 2.0f, 20.6f, 2.0f, 14.0f);
        cubicTo(path1, 2.0f, 7.4f, 7.4f, 2.0f, 14.0f, 2.0f);
        lineTo(path1, (bounds.width() - 34.0f) * 1.0f + 20.0f, 2.0f);
        moveTo(path1, (bounds.width() - 34.0f) * 1.0f + 20.0f, 0.0f);
        lineTo(path1, 14.0f, 0.0f);
        cubicTo(path1, 6.3f, 0.0f, 0.0f, 6.3f, 0.0f, 14.0f);
        lineTo(path1, 0.0f, 14.0f);
        cubicTo(path1, 0.0f, 21.7f, 6.3f, 28.0f, 14.0f, 28.0f);
        lineTo(path1, (bounds.width() - 34.0f) * 1.0f + 20.0f, 28.0f);
        cubicTo(path1, (bounds.width() - 34.0f) * 1.0f + 27.7f, 28.0f, (bounds.width() - 34.0f) * 1.0f + 34.0f, 21.7f, (bounds.width() - 34.0f) * 1.0f + 34.0f, 14.0f);
        lineTo(path1, (bounds.width() - 34.0f) * 1.0f + 34.0f, 14.0f);
        cubicTo(path1, (bounds.width() - 34.0f) * 1.0f + 34.0f, 6.3f, (bounds.width() - 34.0f) * 1.0f + 27.7f, 0.0f, (bounds.width() - 34.0f) * 1.0f + 20.0f, 0.0f);
        lineTo(path1, (bounds.width() - 34.0f) * 1.0f + 20.0f, 0.0f);
        closePath(path1);
        setFillType(path1, Path.FillType.WINDING);

        drawPath(canvas, path1, paint1);


        recycleForLooper(looper);
    }

    /**
     * Overwrites the caller's Rect with 6, 0, 6, 0 and returns true on every call, because 6 | 0 |
     * 6 | 0 is 6; a null region throws NullPointerException.
     */
    @Override
    public boolean hitTest(Rect region) {
        region.left = 6;
        region.top = 0;
        region.right = 6;
        region.bottom = 0;

        return (region.left | region.top | region.right | region.bottom) != 0;
    }
}
