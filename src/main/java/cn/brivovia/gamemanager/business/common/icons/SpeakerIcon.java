/*
 * Draws an outlined shape and two curved bands into a 36 by 36 box as one path filled with the
 * EVEN_ODD rule. No matrix, save or restore is used, so the coordinates go straight to the canvas
 * as written. recycleForLooper runs after the single draw.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SpeakerIcon extends SvgElement {

    public SpeakerIcon() {
        flags = 0;
        width = 36;
        height = 36;
        minSdk = 0;
        colors = new int[]{-16777216};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper lp = (Looper) args[1];

        Paint paint;

        paint = obtainPaint(lp);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint solidPaint = copyPaint(lp, paint);
        setPaintColor(solidPaint, -1);

        Path p = obtainPath(lp);
        moveTo(p, 8.0f, 24.1f);
        cubicTo(p, 8.1f, 24.1f, 8.1f, 24.1f, 8.2f, 24.1f);
        lineTo(p, 9.0f, 24.1f);
        lineTo(p, 8.0f, 24.1f);
        closePath(p);
        // This outer contour spans x 2 to 20. The next contour lies inside it at x 4 to 18, two
        // units in from each side.
        moveTo(p, 18.8f, 3.0f);
        cubicTo(p, 18.5f, 3.0f, 18.1f, 3.1f, 17.8f, 3.4f);
        lineTo(p, 8.0f, 11.1f);
        lineTo(p, 4.0f, 11.1f);
        cubicTo(p, 2.7f, 11.1f, 2.0f, 11.7f, 2.0f, 13.0f);
        lineTo(p, 2.0f, 23.9f);
        cubicTo(p, 2.0f, 25.2f, 2.7f, 26.1f, 4.0f, 26.1f);
        lineTo(p, 8.0f, 26.1f);
        lineTo(p, 17.8f, 32.7f);
        cubicTo(p, 18.1f, 32.9f, 18.7f, 33.1f, 19.0f, 33.1f);
        cubicTo(p, 19.4f, 33.1f, 20.0f, 32.6f, 20.0f, 32.1f);
        lineTo(p, 20.0f, 4.1f);
        cubicTo(p, 20.0f, 3.7f, 19.3f, 3.0f, 18.8f, 3.0f);
        closePath(p);
        // Under EVEN_ODD, a point inside both contours, such as (10, 18), is enclosed twice and
        // left unfilled. Only the two-unit band between the contours is painted, whichever way
        // either contour runs.
        moveTo(p, 18.0f, 30.1f);
        lineTo(p, 9.8f, 24.4f);
        cubicTo(p, 9.4f, 24.1f, 8.7f, 24.1f, 8.2f, 24.1f);
        lineTo(p, 4.0f, 24.1f);
        lineTo(p, 4.0f, 13.1f);
        lineTo(p, 8.0f, 13.1f);
        cubicTo(p, 8.6f, 13.1f, 9.4f, 12.8f, 9.8f, 12.4f);
        lineTo(p, 18.0f, 6.1f);
        lineTo(p, 18.0f, 30.1f);
        closePath(p);
        // Each of the two curved contours closes on itself with a thickness of about 2.1 units. At
        // y 18.1 the inner one spans x 26.2 to 28.3 and the outer one spans x 31.9 to 34.0.
        // Neither overlaps another contour, so both fill solid.
        moveTo(p, 24.7f, 11.3f);
        cubicTo(p, 24.2f, 11.0f, 23.5f, 11.1f, 23.2f, 11.6f);
        cubicTo(p, 22.9f, 12.1f, 23.0f, 12.8f, 23.5f, 13.1f);
        cubicTo(p, 25.2f, 14.2f, 26.2f, 16.1f, 26.2f, 18.1f);
        cubicTo(p, 26.2f, 20.0f, 25.3f, 21.9f, 23.7f, 23.0f);
        cubicTo(p, 23.2f, 23.4f, 23.1f, 24.0f, 23.4f, 24.5f);
        cubicTo(p, 23.6f, 24.8f, 23.9f, 25.0f, 24.3f, 25.0f);
        cubicTo(p, 24.5f, 25.0f, 24.7f, 24.9f, 24.9f, 24.8f);
        cubicTo(p, 27.0f, 23.2f, 28.3f, 20.7f, 28.3f, 18.1f);
        cubicTo(p, 28.3f, 15.4f, 26.9f, 12.9f, 24.7f, 11.3f);
        closePath(p);
        moveTo(p, 29.2f, 7.3f);
        cubicTo(p, 28.8f, 6.9f, 28.1f, 6.9f, 27.7f, 7.4f);
        cubicTo(p, 27.3f, 7.9f, 27.3f, 8.5f, 27.8f, 8.9f);
        cubicTo(p, 30.4f, 11.3f, 31.9f, 14.6f, 31.9f, 18.1f);
        cubicTo(p, 31.9f, 21.5f, 30.6f, 24.7f, 28.1f, 27.1f);
        cubicTo(p, 27.7f, 27.5f, 27.7f, 28.2f, 28.1f, 28.6f);
        cubicTo(p, 28.3f, 28.8f, 28.6f, 28.9f, 28.9f, 28.9f);
        cubicTo(p, 29.2f, 28.9f, 29.4f, 28.8f, 29.6f, 28.6f);
        cubicTo(p, 32.4f, 26.0f, 34.0f, 22.2f, 34.0f, 18.2f);
        cubicTo(p, 34.0f, 14.1f, 32.3f, 10.1f, 29.2f, 7.3f);
        closePath(p);

        setFillType(p, Path.FillType.EVEN_ODD);
        drawPath(canvas, p, solidPaint);

        // recycleForLooper comes after the only drawPath, so the paint and path obtained through
        // lp are no longer used in this call.
        recycleForLooper(lp);
    }
}
