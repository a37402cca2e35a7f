/*
 * Draws a left-pointing chevron filled with the single colour in colors onto a caller-supplied
 * canvas. The two translations it stacks cancel out, so path coordinates land directly in the 80
 * by 88 box.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ChevronArrowIcon extends SvgElement {
    public ChevronArrowIcon() {
        flags = 0; width = 80; height = 88; minSdk = 0;
        colors = new int[]{0xffffffff};
    }

    @Override
    public void draw(Object... objArr) {
        // Callers must pass at least two arguments, a Canvas and then a Looper, or the casts and
        // indexing throw.
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Matrix matrix = obtainMatrix(looper);
        // The -48 and +48 vertical offsets are concatenated in turn, for a net shift of zero. The
        // tip near (31, 44) therefore sits on the box's vertical centre, 88 / 2.
        preTranslate(matrix, 0.0f, -48.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 48.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix2);
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        Path path = obtainPath(looper);
        moveTo(path, 48.6f, 24.6f);
        lineTo(path, 32.0f, 41.2f);
        cubicTo(path, 30.4f, 42.7f, 30.4f, 45.3f, 32.0f, 46.8f);
        lineTo(path, 48.6f, 63.4f);
        cubicTo(path, 49.4f, 64.2f, 50.6f, 64.2f, 51.4f, 63.4f);
        cubicTo(path, 52.2f, 62.6f, 52.2f, 61.4f, 51.4f, 60.6f);
        lineTo(path, 34.8f, 44.0f);
        lineTo(path, 51.4f, 27.4f);
        cubicTo(path, 52.2f, 26.6f, 52.2f, 25.4f, 51.4f, 24.6f);
        cubicTo(path, 50.6f, 23.8f, 49.4f, 23.8f, 48.6f, 24.6f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);
        restoreCanvas(canvas);

        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
