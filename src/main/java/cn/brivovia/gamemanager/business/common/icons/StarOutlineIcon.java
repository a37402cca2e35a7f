/*
 * Strokes the outline of a five-pointed star with rounded points in colors[0], at its own
 * coordinates in the 80 by 88 box. The paint is set up in STROKE style, so only a band along the
 * path is painted and the inside stays empty.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class StarOutlineIcon extends SvgElement {
    public StarOutlineIcon() {
        flags = 0; width = 80; height = 88; minSdk = 0;
        colors = new int[]{0xffffffff};
    }

    @Override
    public void draw(Object... objArr) {
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        Paint paint2 = copyPaint(looper, paint);
        setStrokeWidth(paint2, 1.0f);
        Paint paint3 = copyPaint(looper, paint2);
        setPaintColor(paint3, colors[0]);
        // The last width set on paint3, the paint passed to drawPath, is 3, whatever width paint2
        // holds.
        setStrokeWidth(paint3, 3.0f);
        Path path = obtainPath(looper);
        // The path is traced from just left of bottom centre and spans about x 21.4 to 56.5 and y
        // 26.6 to 60.2. The 3-unit stroke is centred on the path, so it reaches 1.5 units further
        // each way and still sits well inside the box.
        moveTo(path, 37.6f, 57.0f);
        cubicTo(path, 38.5f, 56.6f, 39.5f, 56.6f, 40.4f, 57.0f);
        lineTo(path, 46.7f, 59.9f);
        cubicTo(path, 47.1f, 60.1f, 47.7f, 60.2f, 48.2f, 60.1f);
        cubicTo(path, 49.8f, 59.9f, 50.9f, 58.5f, 50.8f, 56.9f);
        lineTo(path, 50.0f, 50.1f);
        cubicTo(path, 49.9f, 49.1f, 50.2f, 48.1f, 50.9f, 47.3f);
        lineTo(path, 55.5f, 42.3f);
        cubicTo(path, 55.9f, 41.9f, 56.1f, 41.4f, 56.2f, 40.9f);
        cubicTo(path, 56.5f, 39.4f, 55.5f, 37.8f, 53.9f, 37.5f);
        lineTo(path, 47.2f, 36.1f);
        cubicTo(path, 46.3f, 35.9f, 45.4f, 35.3f, 44.9f, 34.4f);
        lineTo(path, 41.5f, 28.5f);
        cubicTo(path, 41.3f, 28.0f, 40.9f, 27.6f, 40.4f, 27.4f);
        cubicTo(path, 39.0f, 26.6f, 37.3f, 27.1f, 36.5f, 28.5f);
        lineTo(path, 33.1f, 34.4f);
        cubicTo(path, 32.6f, 35.3f, 31.7f, 35.9f, 30.8f, 36.1f);
        lineTo(path, 24.1f, 37.5f);
        cubicTo(path, 23.5f, 37.6f, 23.1f, 37.8f, 22.7f, 38.2f);
        cubicTo(path, 21.5f, 39.3f, 21.4f, 41.1f, 22.5f, 42.3f);
        lineTo(path, 27.1f, 47.3f);
        cubicTo(path, 27.8f, 48.1f, 28.1f, 49.1f, 28.0f, 50.1f);
        lineTo(path, 27.2f, 56.9f);
        cubicTo(path, 27.2f, 57.4f, 27.3f, 57.9f, 27.5f, 58.4f);
        cubicTo(path, 28.1f, 59.9f, 29.9f, 60.5f, 31.3f, 59.9f);
        lineTo(path, 37.6f, 57.0f);
        closePath(path);
        // No fill type is set because fill type affects filled areas, not a stroke.
        drawPath(canvas, path, paint3);
        recycleForLooper(looper);
    }
}
