/*
 * Draws a 100 by 100 icon: a white disc with a faint outline, then a trash can made of four
 * stroked paths in iconColors[2]. prepareIcon fills iconShadows with one entry, and drawIcon reads
 * iconShadows[0] six times, so prepareIcon must have run first; a null or empty array would make
 * those reads throw. Six a(canvas) calls, five followed at once by a matrix and one whose matrix5
 * comes later, are balanced by six b(canvas) calls at the end.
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
 * White circle with a thin outline and a stroked trash can inside.
 */
public class DeleteIcon extends e {
    public DeleteIcon() {
        iconFlags = 0;
        iconWidth = 100;
        iconHeight = 100;
        iconMinSdk = -1;
        // Index 0 is the white disc, 1 is the outline at alpha 0x14 (20 of 255), and 2 is the
        // trash-can stroke.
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
        Matrix matrix0 = d(looper);
        a(matrix0, -510f, -981f);
        Matrix matrix1 = d(looper);
        a(matrix1, 0f, 674f);
        Matrix matrix2 = d(looper);
        a(matrix2, 0f, 95f);
        Matrix matrix3 = d(looper);
        a(matrix3, 483f, 189f);
        Matrix matrix4 = d(looper);
        a(matrix4, 24f, 23f);
        Matrix matrix5 = d(looper);
        a(matrix5, 29f, 28f);
        Paint paint1 = b(looper);
        a(paint1, 389);
        a(paint1, Paint.Style.FILL);
        Paint paint2 = b(looper);
        a(paint2, 389);
        a(paint2, Paint.Style.STROKE);
        // paint3 is built from the STROKE paint2 with the value 1f; paint5 is built from it for
        // the disc outline, and paint6 for the can.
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
        // The disc spans y 4.5 to 103.5 instead of 0.5 to 99.5, so it sits 4 units lower than the
        // one in StarCircleIcon while keeping the 49.5 radius.
        a(path, 50f, 4.5f);
        a(path, 77.3f, 4.5f, 99.5f, 26.7f, 99.5f, 54f);
        a(path, 99.5f, 81.3f, 77.3f, 103.5f, 50f, 103.5f);
        a(path, 22.7f, 103.5f, 0.5f, 81.3f, 0.5f, 54f);
        a(path, 0.5f, 26.7f, 22.7f, 4.5f, 50f, 4.5f);
        a(path);
        // Shadow values from iconShadows[0] are set on both the disc fill and its outline before
        // either is drawn.
        a(paint4, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);
        a(paint5, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);
        a(canvas, path, paint4);
        a(canvas, path, paint5);
        // This a(canvas) has no matrix right after it; matrix5 is passed only once paint6 is set
        // up, and this call still counts toward the six b(canvas) calls.
        a(canvas);
        Paint paint6 = a(looper, paint3);
        b(paint6, iconColors[2]);
        // paint6 replaces paint3's 1f with 4f and sets round caps and joins; paint7 is built from
        // it and shared by all four can paths.
        a(paint6, 4f);
        a(paint6, Paint.Cap.ROUND);
        a(paint6, Paint.Join.ROUND);
        a(canvas, matrix5);
        Paint paint7 = a(looper, paint6);
        Path path1 = c(looper);
        // path1 is the can body: it runs from (38,8) down to y 46 and back up to (4,8), and its x
        // range 4 to 38 is centred on 21.
        a(path1, 38f, 8f);
        c(path1, 37.1f, 42.1f);
        a(path1, 37f, 44.3f, 35.3f, 46f, 33.1f, 46f);
        c(path1, 8.9f, 46f);
        a(path1, 6.7f, 46f, 5f, 44.3f, 4.9f, 42.1f);
        c(path1, 4f, 8f);
        // The same shadow values are set on paint7 again before each of the four draws, so every
        // stroke gets identical settings even though paint7 is never rebuilt.
        a(paint7, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);
        a(canvas, path1, paint7);
        Path path2 = c(looper);
        // path2 runs from x 13 to 29 at y 1, and path3 from x 0 to 42 at y 7.5; both are centred
        // on x 21, like the body.
        a(path2, 13f, 1f);
        c(path2, 29f, 1f);
        a(paint7, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);
        a(canvas, path2, paint7);
        Path path3 = c(looper);
        a(path3, 0f, 7.5f);
        c(path3, 42f, 7.5f);
        a(paint7, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);
        a(canvas, path3, paint7);
        Path path4 = c(looper);
        // Two inner lines at x 15.5 and 26 each go from y 19 to 35 and back, with an a(path4) call
        // after each.
        a(path4, 15.5f, 19f);
        c(path4, 15.5f, 35f);
        c(path4, 15.5f, 19f);
        a(path4);
        a(path4, 26f, 19f);
        c(path4, 26f, 35f);
        c(path4, 26f, 19f);
        a(path4);
        a(paint7, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);
        a(canvas, path4, paint7);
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
        // This is the only entry; drawIcon reads only index 0, with values 1f, 0f, 0f and color
        // 0xFF333333.
        iconShadows = new GeneratedShadowParams[] {
            a(1f, 0f, 0f, 0xFF333333),
        };
    }
}
