/*
 * Draws a 100 by 100 icon: a white disc with a faint outline and a star outline stroked in
 * iconColors[2], with the shadow values of iconShadows[0] set on all three paints. prepareIcon
 * supplies that single shadow entry and must have run before drawIcon reads it. Five a(canvas)
 * calls, each followed by a matrix, are balanced by five b(canvas) calls at the end.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.e;
import cn.elravo.svg.GeneratedShadowParams;

/**
 * White circle with a thin outline and a stroked star outline inside.
 */
public class StarCircleIcon extends e {
    public StarCircleIcon() {
        iconFlags = 0;
        iconWidth = 100;
        iconHeight = 100;
        iconMinSdk = -1;
        // Same palette as DeleteIcon: a white disc, an outline at alpha 0x14 (20 of 255), and the
        // star stroke at index 2.
        iconColors = new int[] {
            0xFFFFFFFF,
            0x14000000,
            0xFF616366,
        };
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // The five offsets add up to (0, 0): x is -30 + 0 + 0 + 0 + 30 and y is -981 + 674 + 95 +
        // 190 + 22.
        Matrix matrix0 = d(looper);
        a(matrix0, -30f, -981f);
        Matrix matrix1 = d(looper);
        a(matrix1, 0f, 674f);
        Matrix matrix2 = d(looper);
        a(matrix2, 0f, 95f);
        Matrix matrix3 = d(looper);
        a(matrix3, 0f, 190f);
        Matrix matrix4 = d(looper);
        a(matrix4, 30f, 22f);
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
        a(canvas);
        a(canvas, matrix4);
        Paint paint4 = a(looper, paint1);
        Paint paint5 = a(looper, paint3);
        b(paint4, iconColors[0]);
        b(paint5, iconColors[1]);
        Path path = c(looper);
        // The disc is centred at (50,50) with radius 49.5, spanning 0.5 to 99.5 on both axes.
        a(path, 50f, 0.5f);
        a(path, 77.3f, 0.5f, 99.5f, 22.7f, 99.5f, 50f);
        a(path, 99.5f, 77.3f, 77.3f, 99.5f, 50f, 99.5f);
        a(path, 22.7f, 99.5f, 0.5f, 77.3f, 0.5f, 50f);
        a(path, 0.5f, 22.7f, 22.7f, 0.5f, 50f, 0.5f);
        a(path);
        // The same iconShadows[0] settings are applied to the fill, the outline and the star.
        a(paint4, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);
        a(paint5, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);
        a(canvas, path, paint4);
        a(canvas, path, paint5);
        // paint6 is built from the 1f outline paint paint3, then takes the value 4f and round caps
        // and joins.
        Paint paint6 = a(looper, paint3);
        b(paint6, iconColors[2]);
        a(paint6, 4f);
        a(paint6, Paint.Cap.ROUND);
        a(paint6, Paint.Join.ROUND);
        Path path1 = c(looper);
        // The ten points alternate between tips and inner corners: the top (50,26), side tips
        // (27.2,42.6) and (72.8,42.6), and feet (35.9,69.4) and (64.1,69.4), each pair mirrored
        // about x = 50.
        a(path1, 50f, 62f);
        c(path1, 35.9f, 69.4f);
        c(path1, 38.6f, 53.7f);
        c(path1, 27.2f, 42.6f);
        c(path1, 42.9f, 40.3f);
        c(path1, 50f, 26f);
        c(path1, 57.1f, 40.3f);
        c(path1, 72.8f, 42.6f);
        c(path1, 61.4f, 53.7f);
        c(path1, 64.1f, 69.4f);
        a(path1);
        a(path1, Path.FillType.WINDING);
        a(paint6, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);
        a(canvas, path1, paint6);
        // Five b(canvas) calls, one for each a(canvas) above.
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);
        e(looper);
    }

    @Override
    protected void prepareIcon() {
        iconShadows = new GeneratedShadowParams[] {
            a(1f, 0f, 0f, 0xFF333333),
        };
    }
}
