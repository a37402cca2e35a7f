/*
 * Fills a single path in colors[0]: a circular ring with a downward arrow inside it. The (17.5,
 * 21) shift moves the ring's centre (23, 23) to (40.5, 44) in the 80 by 88 box, and the one save
 * is undone by the one restore before recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class LocationPinIcon extends SvgElement {
    public LocationPinIcon() {
        flags = 0; width = 80; height = 88; minSdk = 0;
        colors = new int[]{0xff45474d};
    }

    @Override
    public void draw(Object... objArr) {
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Matrix matrix = obtainMatrix(looper);
        // The offset places the 46-unit-wide ring at 17.5 + 23 = 40.5 across and 21 + 23 = 44
        // down, which is 88 / 2.
        preTranslate(matrix, 17.5f, 21.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);

        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        concatCanvas(canvas, matrix);
        Paint paint3 = copyPaint(looper, paint2);
        Path path = obtainPath(looper);
        // The arrow contour is a 4-unit shaft at x 20.5 to 24.5, running from y 11 down to 28.4
        // and ending in a head whose tip is near (22.5, 35). It winds the same way as the outer
        // circle.
        moveTo(path, 24.5f, 28.4f);
        lineTo(path, 28.6f, 24.5f);
        cubicTo(path, 29.4f, 23.8f, 30.7f, 23.8f, 31.5f, 24.6f);
        cubicTo(path, 32.2f, 25.4f, 32.2f, 26.7f, 31.4f, 27.5f);
        lineTo(path, 23.9f, 34.5f);
        cubicTo(path, 23.1f, 35.2f, 21.9f, 35.2f, 21.1f, 34.5f);
        lineTo(path, 13.6f, 27.5f);
        cubicTo(path, 12.8f, 26.7f, 12.8f, 25.4f, 13.5f, 24.6f);
        cubicTo(path, 14.3f, 23.8f, 15.6f, 23.8f, 16.4f, 24.5f);
        lineTo(path, 20.5f, 28.4f);
        lineTo(path, 20.5f, 13.0f);
        cubicTo(path, 20.5f, 11.9f, 21.4f, 11.0f, 22.5f, 11.0f);
        cubicTo(path, 23.6f, 11.0f, 24.5f, 11.9f, 24.5f, 13.0f);
        lineTo(path, 24.5f, 28.4f);
        closePath(path);
        moveTo(path, 23.0f, 46.0f);
        cubicTo(path, 10.3f, 46.0f, 0.0f, 35.7f, 0.0f, 23.0f);
        cubicTo(path, 0.0f, 10.3f, 10.3f, 0.0f, 23.0f, 0.0f);
        cubicTo(path, 35.7f, 0.0f, 46.0f, 10.3f, 46.0f, 23.0f);
        cubicTo(path, 46.0f, 35.7f, 35.7f, 46.0f, 23.0f, 46.0f);
        closePath(path);
        // The inner circle, of radius 19, runs opposite to the outer radius-23 circle. WINDING
        // therefore leaves a 4-unit ring, while the arrow inside the ring still fills.
        moveTo(path, 23.0f, 42.0f);
        cubicTo(path, 33.5f, 42.0f, 42.0f, 33.5f, 42.0f, 23.0f);
        cubicTo(path, 42.0f, 12.5f, 33.5f, 4.0f, 23.0f, 4.0f);
        cubicTo(path, 12.5f, 4.0f, 4.0f, 12.5f, 4.0f, 23.0f);
        cubicTo(path, 4.0f, 33.5f, 12.5f, 42.0f, 23.0f, 42.0f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint3);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
