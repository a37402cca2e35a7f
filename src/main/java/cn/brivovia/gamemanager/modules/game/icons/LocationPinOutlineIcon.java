/*
 * Draws the same two-part path as LocationPinIcon in the same flat color, but applies no matrix
 * and makes no save or restore. The shapes are therefore placed, unrotated, under whatever
 * transform the caller's canvas already has.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class LocationPinOutlineIcon extends SvgElement {
    public LocationPinOutlineIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{0xffd4d4d4};
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas and then a Looper, or the index or cast throws.
        Canvas canvas = (Canvas) args[0];
        Looper pool = (Looper) args[1];

        Paint paint = obtainPaint(pool);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint paint0 = copyPaint(pool, paint);
        setPaintColor(paint0, colors[0]);
        Path path0 = obtainPath(pool);
        // The first subpath spans x 23.1 to 40 and the second spans x 0 to 16.9, both running from
        // y 2 to about 37.9, so they sit side by side with a 6.2-unit gap.
        moveTo(path0, 23.1f, 2);
        lineTo(path0, 40, 2);
        lineTo(path0, 40, 15.6f);
        cubicTo(path0, 40.3f, 25.8f, 36.1f, 33.2f, 27.6f, 37.9f);
        lineTo(path0, 23.1f, 33.7f);
        cubicTo(path0, 28.3f, 30.2f, 31.2f, 25.4f, 31.7f, 19.3f);
        lineTo(path0, 23.1f, 19.3f);
        lineTo(path0, 23.1f, 2);
        closePath(path0);
        moveTo(path0, 0, 2);
        lineTo(path0, 16.9f, 2);
        lineTo(path0, 16.9f, 15.6f);
        cubicTo(path0, 17.2f, 25.8f, 13, 33.2f, 4.5f, 37.9f);
        lineTo(path0, 0.4f, 33.7f);
        cubicTo(path0, 5.9f, 29.9f, 8.7f, 25.1f, 8.7f, 19.3f);
        lineTo(path0, 0, 19.3f);
        lineTo(path0, 0, 2);
        closePath(path0);
        setFillType(path0, Path.FillType.EVEN_ODD);
        drawPath(canvas, path0, paint0);

        // Nothing here changes the canvas state, so no restore has to come before
        // recycleForLooper.
        recycleForLooper(pool);
    }
}
