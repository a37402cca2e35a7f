/*
 * Draws a round badge on the Canvas passed to onChange: a thin filled ring, then a rounded
 * vertical bar above a small dot, all in an 80 by 80 coordinate space. One fill Paint is
 * recoloured before each of the three draws. Every Paint and Path is obtained with the Looper
 * argument, and that same Looper goes to resetPools once all drawing is done.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class AlertIcon2 extends SvgNode {
    public AlertIcon2() {
        alpha = 0;
        width = 80;
        height = 80;
        minSdkVersion = 0;
        colors = new int[]{-16777216,-1,-1};
    }

    @Override
    public final void onChange(final Object ... objects) {
        // objects must hold a Canvas at index 0 and a Looper at index 1; any other types fail
        // these casts with ClassCastException.
        final Canvas canvas = (Canvas) objects[0];
        final Looper paintInfo = (Looper) objects[1];
        final Paint paint = obtainPaint(paintInfo);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        final Paint paint2 = obtainPaintCopy(paintInfo, paint);
        paint2.setColor(-526088);
        final Path path = obtainPath(paintInfo);
        // The first contour (radius 37.5) runs clockwise on screen and the second (radius 40) runs
        // counter-clockwise. Under WINDING their winding numbers cancel inside the inner circle,
        // so only the 2.5-unit band between the two circles is filled.
        moveTo(path, 40.0f, 2.5f);
        cubicTo(path, 60.7f, 2.5f, 77.5f, 19.3f, 77.5f, 40.0f);
        cubicTo(path, 77.5f, 60.7f, 60.7f, 77.5f, 40.0f, 77.5f);
        cubicTo(path, 19.3f, 77.5f, 2.5f, 60.7f, 2.5f, 40.0f);
        cubicTo(path, 2.5f, 19.3f, 19.3f, 2.5f, 40.0f, 2.5f);
        moveTo(path, 40.0f, 0.0f);
        cubicTo(path, 17.9f, 0.0f, 0.0f, 17.9f, 0.0f, 40.0f);
        cubicTo(path, 0.0f, 62.1f, 17.9f, 80.0f, 40.0f, 80.0f);
        cubicTo(path, 62.1f, 80.0f, 80.0f, 62.1f, 80.0f, 40.0f);
        cubicTo(path, 80.0f, 17.9f, 62.1f, 0.0f, 40.0f, 0.0f);
        lineTo(path, 40.0f, 0.0f);
        path.close();
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, paint2);
        paint2.setColor(colors[1]);
        final Path path2 = obtainPath(paintInfo);
        moveTo(path2, 40.0f, 50.0f);
        lineTo(path2, 40.0f, 50.0f);
        // The bar spans x 37 to 43 and y 20 to 50, with ends rounded by 3-unit curves at the top
        // and bottom.
        cubicTo(path2, 38.3f, 50.0f, 37.0f, 48.7f, 37.0f, 47.0f);
        lineTo(path2, 37.0f, 23.0f);
        cubicTo(path2, 37.0f, 21.4f, 38.3f, 20.0f, 40.0f, 20.0f);
        lineTo(path2, 40.0f, 20.0f);
        cubicTo(path2, 41.6f, 20.0f, 43.0f, 21.3f, 43.0f, 23.0f);
        lineTo(path2, 43.0f, 47.0f);
        cubicTo(path2, 43.0f, 48.7f, 41.7f, 50.0f, 40.0f, 50.0f);
        path2.close();
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, paint2);
        paint2.setColor(colors[2]);
        final Path path3 = obtainPath(paintInfo);
        // A dot of radius 3 centred at (40, 57), leaving a 4-unit gap below the bar's lower end at
        // y 50.
        moveTo(path3, 40.0f, 60.0f);
        lineTo(path3, 40.0f, 60.0f);
        cubicTo(path3, 38.3f, 60.0f, 37.0f, 58.6f, 37.0f, 57.0f);
        lineTo(path3, 37.0f, 57.0f);
        cubicTo(path3, 37.0f, 55.3f, 38.4f, 54.0f, 40.0f, 54.0f);
        lineTo(path3, 40.0f, 54.0f);
        cubicTo(path3, 41.7f, 54.0f, 43.0f, 55.4f, 43.0f, 57.0f);
        lineTo(path3, 43.0f, 57.0f);
        cubicTo(path3, 43.0f, 58.7f, 41.7f, 60.0f, 40.0f, 60.0f);
        path3.close();
        path3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path3, paint2);
        resetPools(paintInfo);
    }
}
