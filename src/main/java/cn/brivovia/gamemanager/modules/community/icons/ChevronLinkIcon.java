/*
 * Draws a 32x32 right-pointing chevron filled with the opaque colour in colors[0]. draw stacks
 * four translations on the canvas, each behind its own save, builds one closed path and fills it,
 * then restores all four saves before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChevronLinkIcon extends SvgElement {
    public ChevronLinkIcon() {
        flags = 0;
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[] {
            0xffc2c5cc,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // The four offsets cancel: x −664+0+32+632 = 0 and y −2723+2679+39+5 = 0, so the path's
        // own coordinates already sit inside the 32x32 box.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -664.0000f, -2723.0000f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0000f, 2679.0000f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32.0000f, 39.0000f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 632.0000f, 5.0000f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1;
        Path path;

        // Each of these four saveCanvas calls is matched by one restoreCanvas after the draw, so
        // adding or removing a transform level means changing both calls together.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        path = obtainPath(looper);
        // The outline is a band: its outer edge reaches the tip near x 22, its inner edge turns at
        // (18.7,16), and short curves round off both arm ends at x 10.4.
        moveTo(path, 10.4000f, 23.8000f);
        cubicTo(path, 9.9000f, 24.3000f, 9.9000f, 25.1000f, 10.4000f, 25.6000f);
        cubicTo(path, 10.9000f, 26.1000f, 11.8000f, 26.1000f, 12.4000f, 25.6000f);
        lineTo(path, 21.6000f, 16.9000f);
        cubicTo(path, 22.1000f, 16.4000f, 22.1000f, 15.6000f, 21.6000f, 15.1000f);
        lineTo(path, 12.4000f, 6.4000f);
        cubicTo(path, 11.8000f, 5.9000f, 10.9000f, 5.9000f, 10.4000f, 6.4000f);
        cubicTo(path, 9.9000f, 6.9000f, 9.9000f, 7.7000f, 10.4000f, 8.2000f);
        lineTo(path, 18.7000f, 16.0000f);
        lineTo(path, 10.4000f, 23.8000f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
