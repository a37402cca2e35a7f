/*
 * Draws a 100 by 100 icon: a white disc with a faint outline, then a filled star in iconColors[2].
 * It has no prepareIcon override and reads neither iconShadows nor iconShaders, so drawIcon
 * depends only on the constructor's colors. Four a(canvas) and matrix pairs are balanced by four
 * b(canvas) calls at the end.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;

/**
 * White circle with a thin outline and a filled star inside.
 */
public class StarIcon extends e {
    public StarIcon() {
        iconFlags = 0;
        iconWidth = 100;
        iconHeight = 100;
        iconMinSdk = 0;
        // Index 1's alpha byte 0x14 gives the outline 20 of 255 opacity; index 2 colors the star.
        iconColors = new int[] {
            0xFFFFFFFF,
            0x14000000,
            0xFFFFBE22,
        };
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // The four offsets add up to (0, 0): x is -1157 + 47 + 1080 + 30 and y is -252 + 40 + 190
        // + 22.
        Matrix matrix0 = d(looper);
        a(matrix0, -1157f, -252f);
        Matrix matrix1 = d(looper);
        a(matrix1, 47f, 40f);
        Matrix matrix2 = d(looper);
        a(matrix2, 1080f, 190f);
        Matrix matrix3 = d(looper);
        a(matrix3, 30f, 22f);
        Paint paint1 = b(looper);
        a(paint1, 389);
        a(paint1, Paint.Style.FILL);
        Paint paint2 = b(looper);
        a(paint2, 389);
        a(paint2, Paint.Style.STROKE);
        Paint paint3 = a(looper, paint2);
        a(paint3, 1f);
        a(canvas);
        a(canvas, matrix0);
        a(canvas);
        a(canvas, matrix1);
        a(canvas);
        a(canvas, matrix2);
        a(canvas);
        a(canvas, matrix3);
        Paint paint4 = a(looper, paint1);
        Paint paint5 = a(looper, paint3);
        b(paint4, iconColors[0]);
        b(paint5, iconColors[1]);
        Path path = c(looper);
        a(path, 50f, 0.5f);
        a(path, 77.3f, 0.5f, 99.5f, 22.7f, 99.5f, 50f);
        a(path, 99.5f, 77.3f, 77.3f, 99.5f, 50f, 99.5f);
        a(path, 22.7f, 99.5f, 0.5f, 77.3f, 0.5f, 50f);
        a(path, 0.5f, 22.7f, 22.7f, 0.5f, 50f, 0.5f);
        a(path);
        a(canvas, path, paint4);
        a(canvas, path, paint5);
        // The star is filled from paint1, not stroked, and no iconShadows[0] settings are applied to it in
        // this class.
        Paint paint6 = a(looper, paint1);
        b(paint6, iconColors[2]);
        Path path1 = c(looper);
        // These points reach further than the star in StarCircleIcon: the top is at y 23 instead
        // of 26, and the side tips at x 24.3 and 75.7 are 25.7 from the centre 50 instead of 22.8.
        a(path1, 50f, 63.5f);
        c(path1, 34.1f, 71.8f);
        c(path1, 37.2f, 54.2f);
        c(path1, 24.3f, 41.7f);
        c(path1, 42.1f, 39.1f);
        c(path1, 50f, 23f);
        c(path1, 57.9f, 39.1f);
        c(path1, 75.7f, 41.7f);
        c(path1, 62.8f, 54.2f);
        c(path1, 65.9f, 71.8f);
        a(path1);
        a(path1, Path.FillType.WINDING);
        a(canvas, path1, paint6);
        // Four b(canvas) calls, one for each a(canvas) above.
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        e(looper);
    }
}
