/*
 * Draws a 22 by 22 icon: a rounded square filled through the shader from prepareIcon, with a star
 * in iconColors[0] on top. drawIcon needs iconShaders[0], so prepareIcon must have run before it.
 * Seven a(canvas) calls, each followed by one of matrix0 to matrix6, are balanced by seven
 * b(canvas) calls at the end. paint2 and paint3 are both built from the same FILL paint1.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.e;

/**
 * Rounded square with a diagonal gradient fill and a white star on top.
 */
public class RoundedSquareIcon extends e {
    public RoundedSquareIcon() {
        iconFlags = 0;
        iconWidth = 22;
        iconHeight = 22;
        iconMinSdk = 0;
        // Only one color is listed because the square takes its fill from iconShaders[0], not from
        // this array.
        iconColors = new int[] {
            0xFFFFFFFF
        };
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // The seven offsets add up to (0, 0): x is -204 + 16 + 0 + 20 + 28 + 140 + 0 and y is -443
        // + 297 + 35 + 52 + 0 + 13 + 46.
        Matrix matrix0 = d(looper);
        a(matrix0, -204f, -443f);
        Matrix matrix1 = d(looper);
        a(matrix1, 16f, 297f);
        Matrix matrix2 = d(looper);
        a(matrix2, 0f, 35f);
        Matrix matrix3 = d(looper);
        a(matrix3, 20f, 52f);
        Matrix matrix4 = d(looper);
        a(matrix4, 28f, 0f);
        Matrix matrix5 = d(looper);
        a(matrix5, 140f, 13f);
        Matrix matrix6 = d(looper);
        a(matrix6, 0f, 46f);
        Paint paint1 = b(looper);
        a(paint1, 389);
        a(paint1, Paint.Style.FILL);
        a(canvas);
        a(canvas, matrix0);
        a(canvas);
        a(canvas, matrix1);
        a(canvas);
        a(canvas, matrix2);
        a(canvas);
        a(canvas, matrix3);
        a(canvas);
        a(canvas, matrix4);
        a(canvas);
        a(canvas, matrix5);
        a(canvas);
        a(canvas, matrix6);
        Paint paint2 = a(looper, paint1);
        Path path = c(looper);
        // Edges run from 4 to 18 on each side of the 22-unit box, leaving 4 units for each corner
        // segment, which uses the values 1.8 and 20.2, each 2.2 short of that corner's tangent
        // ends.
        a(path, 0f, 4f);
        a(path, 0f, 1.8f, 1.8f, 0f, 4f, 0f);
        c(path, 18f, 0f);
        a(path, 20.2f, 0f, 22f, 1.8f, 22f, 4f);
        c(path, 22f, 18f);
        a(path, 22f, 20.2f, 20.2f, 22f, 18f, 22f);
        c(path, 4f, 22f);
        a(path, 1.8f, 22f, 0f, 20.2f, 0f, 18f);
        c(path, 0f, 4f);
        a(path);
        // prepareIcon defines the gradient on the unit span (0,0) to (1,1), while the square spans
        // 0 to 22; matrix7, given 0,0 and then 22,22, is passed with the shader before that shader
        // is set on paint2.
        Matrix matrix7 = d(looper);
        a(matrix7, 0f, 0f);
        b(matrix7, 22f, 22f);
        // The one Shader at iconShaders[0] is given matrix7 on every drawIcon call, so this state
        // is shared across calls.
        a(iconShaders[0], matrix7);
        a(paint2, iconShaders[0]);
        a(canvas, path, paint2);
        Paint paint3 = a(looper, paint1);
        b(paint3, iconColors[0]);
        Path path1 = c(looper);
        // The star outline starts and ends at (10.1,15.5) and keeps all its points within x 4.8 to
        // 17.2 and y 4.5 to 16.6, inside the 22-unit square.
        a(path1, 10.1f, 15.5f);
        c(path1, 8.6f, 16.2f);
        a(path1, 8f, 16.6f, 7.2f, 16.3f, 6.9f, 15.7f);
        a(path1, 6.7f, 15.4f, 6.7f, 15.1f, 6.7f, 14.9f);
        c(path1, 7f, 13.3f);
        a(path1, 7.1f, 12.6f, 6.9f, 12f, 6.4f, 11.5f);
        c(path1, 5.3f, 10.4f);
        a(path1, 4.8f, 9.9f, 4.8f, 9f, 5.3f, 8.5f);
        a(path1, 5.5f, 8.3f, 5.7f, 8.2f, 6f, 8.1f);
        c(path1, 7.6f, 7.9f);
        a(path1, 8.3f, 7.8f, 8.8f, 7.4f, 9.1f, 6.8f);
        c(path1, 9.8f, 5.4f);
        a(path1, 10.1f, 4.7f, 10.9f, 4.5f, 11.6f, 4.8f);
        a(path1, 11.8f, 4.9f, 12f, 5.1f, 12.2f, 5.4f);
        c(path1, 12.9f, 6.8f);
        a(path1, 13.2f, 7.4f, 13.7f, 7.8f, 14.4f, 7.9f);
        c(path1, 16f, 8.1f);
        a(path1, 16.7f, 8.3f, 17.2f, 8.9f, 17.1f, 9.6f);
        a(path1, 17f, 9.9f, 16.9f, 10.2f, 16.7f, 10.4f);
        c(path1, 15.6f, 11.5f);
        a(path1, 15.1f, 12f, 14.9f, 12.6f, 15f, 13.3f);
        c(path1, 15.3f, 14.9f);
        a(path1, 15.4f, 15.6f, 14.9f, 16.2f, 14.2f, 16.4f);
        a(path1, 13.9f, 16.4f, 13.6f, 16.4f, 13.4f, 16.2f);
        c(path1, 11.9f, 15.5f);
        a(path1, 11.3f, 15.2f, 10.7f, 15.2f, 10.1f, 15.5f);
        a(path1);
        // With only one closed outline in path1, EVEN_ODD fills the same area as WINDING unless
        // the outline crosses itself.
        a(path1, Path.FillType.EVEN_ODD);
        a(canvas, path1, paint3);
        // Seven b(canvas) calls, one for each a(canvas) above.
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        e(looper);
    }

    @Override
    protected void prepareIcon() {
        // Two colors are paired with the positions 0.0 and 1.0 along the span (0,0) to (1,1);
        // CLAMP extends the end colors past that span.
        iconShaders = new Shader[] {
            a(0.0f, 0.0f, 1.0f, 1.0f, 
                new int[] {
                    0xFF3299FF,
                    0xFF0D6CF2,
                },
                new float[] {
                    0.0f,
                    1.0f,
                }, Shader.TileMode.CLAMP)
        };
    }
}
