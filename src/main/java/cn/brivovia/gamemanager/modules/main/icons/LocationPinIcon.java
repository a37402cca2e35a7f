/*
 * Strokes a 48 by 48 outline in colors[0], all under one (10, 5) translate bracketed by saveCanvas
 * and restoreCanvas. First comes a closed contour at width 4, then an open curve at width 3 with
 * round caps. Both stroke paints are copies of paint2, so both use round joins.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class LocationPinIcon extends SvgElement {
    public LocationPinIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{0xFF45474D};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrix = obtainMatrix(looper);
        // The outline spans x 0 to 28 and y 0 to 38, so after this shift it covers 10 to 38 and 5
        // to 43, a 10-unit margin on each side horizontally.
        preTranslate(matrix, 10f, 5f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        Paint paint1 = copyPaint(looper, paint);
        setStrokeWidth(paint1, 1f);
        saveCanvas(canvas);
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        // The join is set on paint2 before paint3 and paint4 are copied from it, so both strokes
        // inherit it; setting it after the copies would not reach them.
        setStrokeJoin(paint2, Paint.Join.ROUND);
        concatCanvas(canvas, matrix);
        Paint paint3 = copyPaint(looper, paint2);
        // Width is set on the copy, so paint2 keeps width 1 for the next copy.
        setStrokeWidth(paint3, 4f);
        Path path = obtainPath(looper);
        // A single closed contour: a rounded top from y 0 to 18, then a base edge along y 38;
        // closePath joins the last curve back to this start.
        moveTo(path, 20.2f, 30.5f);
        cubicTo(path, 21.8f, 31.2f, 23.1f, 32.4f, 24f, 34f);
        lineTo(path, 24.5f, 35.1f);
        cubicTo(path, 25f, 36.1f, 24.6f, 37.3f, 23.6f, 37.8f);
        cubicTo(path, 23.4f, 37.9f, 23.1f, 38f, 22.7f, 38f);
        lineTo(path, 5.3f, 38f);
        cubicTo(path, 4.2f, 38f, 3.3f, 37.1f, 3.3f, 36f);
        cubicTo(path, 3.3f, 35.7f, 3.3f, 35.4f, 3.5f, 35.1f);
        lineTo(path, 4f, 34f);
        cubicTo(path, 4.9f, 32.4f, 6.2f, 31.2f, 7.8f, 30.5f);
        cubicTo(path, 3.2f, 28.3f, 0f, 23.5f, 0f, 18f);
        lineTo(path, 0f, 14f);
        cubicTo(path, 0f, 6.3f, 6.3f, 0f, 14f, 0f);
        cubicTo(path, 21.7f, 0f, 28f, 6.3f, 28f, 14f);
        lineTo(path, 28f, 18f);
        cubicTo(path, 28f, 23.5f, 24.8f, 28.3f, 20.2f, 30.5f);
        closePath(path);
        drawPath(canvas, path, paint3);
        Paint paint4 = copyPaint(looper, paint2);
        setStrokeWidth(paint4, 3f);
        setStrokeCap(paint4, Paint.Cap.ROUND);
        Path path1 = obtainPath(looper);
        // The path is left open (no closePath), so the round cap set on paint4 shapes both ends.
        moveTo(path1, 11f, 22f);
        cubicTo(path1, 11.7f, 22.9f, 12.8f, 23.5f, 14f, 23.5f);
        cubicTo(path1, 15.2f, 23.5f, 16.3f, 23f, 17f, 22.1f);
        drawPath(canvas, path1, paint4);
        // Pops the translate before the looper objects are recycled.
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
