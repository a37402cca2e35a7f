/*
 * Draws a 24x24 icon as one opaque orange filled outline, two slanted strokes crossed by two
 * horizontal bars, placed directly in canvas coordinates with no matrix and no save or restore.
 * Its coordinates match those of the five bars that CircleCheckIcon draws separately, joined here
 * into a single contour.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShoppingBagIcon extends SvgElement {

    public ShoppingBagIcon() {
		flags = 0;
		width = 24;
		height = 24;
		minSdk = 0;
    	colors = new int[] {0xFFF67B29};
    }

    @Override
    public void draw(Object ... objects) {
        // objects[0] must be a Canvas and objects[1] a Looper; any other contents fail at these
        // casts.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];

        Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.FILL);

        // With no translation, the path's extent of x 0 to 24 and y 0.9 to 23.1 has to fit the
        // 24x24 size set in the constructor.
        Paint fillPaint = copyPaint(looper, basePaint);
        setPaintColor(fillPaint, colors[0]);
        Path path = obtainPath(looper);
        moveTo(path, 3.7f, 19.0f);
        lineTo(path, 1.5f, 19.0f);
        // Each rounded end is a pair of cubics spanning 3 units, here y 16 to 19 at x 0 to 1.5,
        // which gives a radius of about 1.5.
        cubicTo(path, 0.7f, 19.0f, 0.0f, 18.3f, 0.0f, 17.5f);
        cubicTo(path, 0.0f, 16.7f, 0.7f, 16.0f, 1.5f, 16.0f);
        lineTo(path, 4.3f, 16.0f);
        lineTo(path, 5.7f, 8.0f);
        lineTo(path, 3.5f, 8.0f);
        cubicTo(path, 2.6f, 8.0f, 2.0f, 7.3f, 2.0f, 6.5f);
        cubicTo(path, 2.0f, 5.7f, 2.6f, 5.0f, 3.5f, 5.0f);
        lineTo(path, 6.2f, 5.0f);
        lineTo(path, 6.7f, 2.2f);
        cubicTo(path, 6.8f, 1.4f, 7.6f, 0.9f, 8.4f, 1.0f);
        cubicTo(path, 9.3f, 1.2f, 9.8f, 1.9f, 9.7f, 2.8f);
        lineTo(path, 9.3f, 5.0f);
        lineTo(path, 17.2f, 5.0f);
        lineTo(path, 17.7f, 2.2f);
        cubicTo(path, 17.8f, 1.4f, 18.6f, 0.9f, 19.4f, 1.0f);
        cubicTo(path, 20.3f, 1.2f, 20.8f, 1.9f, 20.7f, 2.8f);
        lineTo(path, 20.3f, 5.0f);
        lineTo(path, 22.5f, 5.0f);
        cubicTo(path, 23.3f, 5.0f, 24.0f, 5.7f, 24.0f, 6.5f);
        cubicTo(path, 24.0f, 7.3f, 23.3f, 8.0f, 22.5f, 8.0f);
        lineTo(path, 19.7f, 8.0f);
        lineTo(path, 18.3f, 16.0f);
        lineTo(path, 20.5f, 16.0f);
        cubicTo(path, 21.4f, 16.0f, 22.0f, 16.7f, 22.0f, 17.5f);
        cubicTo(path, 22.0f, 18.3f, 21.4f, 19.0f, 20.5f, 19.0f);
        lineTo(path, 17.8f, 19.0f);
        lineTo(path, 17.3f, 21.8f);
        cubicTo(path, 17.2f, 22.6f, 16.4f, 23.1f, 15.6f, 23.0f);
        cubicTo(path, 14.7f, 22.8f, 14.2f, 22.1f, 14.3f, 21.2f);
        lineTo(path, 14.7f, 19.0f);
        lineTo(path, 10.5f, 19.0f);
        cubicTo(path, 9.7f, 19.0f, 9.0f, 18.3f, 9.0f, 17.5f);
        cubicTo(path, 9.0f, 16.7f, 9.7f, 16.0f, 10.5f, 16.0f);
        lineTo(path, 15.3f, 16.0f);
        lineTo(path, 16.7f, 8.0f);
        lineTo(path, 8.7f, 8.0f);
        lineTo(path, 6.3f, 21.8f);
        cubicTo(path, 6.2f, 22.6f, 5.4f, 23.1f, 4.6f, 23.0f);
        cubicTo(path, 3.7f, 22.8f, 3.2f, 22.1f, 3.3f, 21.2f);
        lineTo(path, 3.7f, 19.0f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, fillPaint);
        // Recycling follows the only drawPath, so the pooled paint and path are no longer in use.
        recycleForLooper(looper);
    }
}
