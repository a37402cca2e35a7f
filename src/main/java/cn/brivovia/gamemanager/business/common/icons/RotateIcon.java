/*
 * Draws a bent stroked line, one vertical segment and one horizontal, on the Canvas in args[0] at
 * 24 × 24 in iconColors[0], with args[1] cast to Looper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

/** A stroked corner line, rotated about (11.8, 9.8). */
public class RotateIcon extends e {

    public RotateIcon() {
        iconFlags = 0;
        iconWidth = 24;
        iconHeight = 24;
        iconMinSdk = 0;
        iconColors = new int[]{-12236979};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper head = (Looper) args[1];
        Matrix matrix2 = d(head);
        // The first two offset pairs cancel: -33 + 33 = 0 and -2275 + 2275 = 0.
        a(matrix2, -33.0f, -2275.0f);
        Matrix matrix3 = d(head);
        a(matrix3, 33.0f, 2275.0f);
        Matrix matrix4 = d(head);
        a(matrix4, 11.8f, 9.8f);
        drawIcon(matrix4, -315.0f);
        a(matrix4, -11.8f, -9.8f);
        Paint paint = b(head);
        a(paint, 389);
        a(paint, Paint.Style.STROKE);
        Paint paint2 = a(head, paint);
        a(paint2, 1.0f);
        a(canvas);
        a(canvas, matrix2);
        a(canvas);
        a(canvas, matrix3);
        a(canvas);
        Paint paint3 = a(head, paint2);
        b(paint3, iconColors[0]);
        a(paint3, 2.0f);
        a(paint3, Paint.Cap.ROUND);
        a(canvas, matrix4);
        Path path = c(head);
        // The line runs 16 units down from (16.2, 1.8) to (16.2, 17.8), then 8.8 units left to
        // (7.4, 17.8).
        a(path, 16.2f, 1.8f);
        c(path, 16.2f, 17.8f);
        c(path, 7.4f, 17.8f);
        a(path, Path.FillType.WINDING);
        a(canvas, path, paint3);
        // Three b(canvas) calls close the three one-argument a(canvas) calls.
        b(canvas);
        b(canvas);
        b(canvas);
        e(head);
    }
}
