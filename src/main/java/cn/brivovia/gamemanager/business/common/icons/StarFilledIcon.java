/*
 * Fills a five-pointed star with rounded points in colors[0], drawn at its own coordinates in the
 * 80 by 88 box with no canvas transform; the path is one closed contour.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class StarFilledIcon extends SvgElement {
    public StarFilledIcon() {
        flags = 0; width = 80; height = 88; minSdk = 0;
        // The top byte 0xff makes the single fill colour fully opaque.
        colors = new int[]{0xffffcc34};
    }

    @Override
    public void draw(Object... objArr) {
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        Path path = obtainPath(looper);
        // The outline starts at the inner notch just left of bottom centre, (39.2, 58.4), and runs
        // through the lower-left, left, top, right and lower-right points. The top point peaks
        // near y 26, and the lower two reach about y 61.
        moveTo(path, 39.2f, 58.4f);
        lineTo(path, 32.9f, 61.2f);
        cubicTo(path, 30.7f, 62.2f, 28.1f, 61.2f, 27.1f, 59.0f);
        cubicTo(path, 26.8f, 58.3f, 26.7f, 57.5f, 26.7f, 56.7f);
        lineTo(path, 27.5f, 49.9f);
        cubicTo(path, 27.6f, 49.4f, 27.4f, 48.8f, 27.0f, 48.4f);
        lineTo(path, 22.4f, 43.3f);
        cubicTo(path, 20.7f, 41.5f, 20.9f, 38.7f, 22.7f, 37.1f);
        cubicTo(path, 23.3f, 36.5f, 24.0f, 36.2f, 24.8f, 36.0f);
        lineTo(path, 31.5f, 34.6f);
        cubicTo(path, 32.0f, 34.5f, 32.5f, 34.2f, 32.8f, 33.7f);
        lineTo(path, 36.2f, 27.7f);
        cubicTo(path, 37.4f, 25.6f, 40.1f, 24.9f, 42.2f, 26.1f);
        cubicTo(path, 42.9f, 26.5f, 43.4f, 27.0f, 43.8f, 27.7f);
        lineTo(path, 47.2f, 33.7f);
        cubicTo(path, 47.5f, 34.2f, 48.0f, 34.5f, 48.5f, 34.6f);
        lineTo(path, 55.2f, 36.0f);
        cubicTo(path, 57.6f, 36.5f, 59.2f, 38.8f, 58.7f, 41.2f);
        cubicTo(path, 58.5f, 42.0f, 58.1f, 42.7f, 57.6f, 43.3f);
        lineTo(path, 53.0f, 48.4f);
        cubicTo(path, 52.6f, 48.8f, 52.4f, 49.4f, 52.5f, 49.9f);
        lineTo(path, 53.3f, 56.7f);
        cubicTo(path, 53.5f, 59.1f, 51.8f, 61.3f, 49.4f, 61.6f);
        cubicTo(path, 48.6f, 61.7f, 47.8f, 61.6f, 47.1f, 61.2f);
        lineTo(path, 40.8f, 58.4f);
        cubicTo(path, 40.3f, 58.2f, 39.7f, 58.2f, 39.2f, 58.4f);
        closePath(path);
        // With one contour that does not cross itself, EVEN_ODD fills the same area WINDING would.
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint2);
        recycleForLooper(looper);
    }
}
