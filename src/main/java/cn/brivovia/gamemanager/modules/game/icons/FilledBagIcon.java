/*
 * Paints one gradient-filled shape at 32 by 32 on the Canvas in args[0]. Matrices, paints and
 * paths come from calls that take the Looper in args[1], and that Looper goes to e() at the end.
 * prepareIcon builds the linear gradient once into iconShaders, and drawIcon gives that shared
 * shader a fresh matrix each call before filling the path with it, so prepareIcon must have run
 * first. The five offset pairs sum to (0, 0): -316 + 240 + 76 and -699 + 32 + 643 + 24. Five
 * single-argument a(canvas) calls are paired with five b(canvas) calls.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

/**
 * Filled thumbs-up, 32 by 32, with the same gradient as GiftIcon applied through iconShaders[0].
 */
public class FilledBagIcon extends cn.elravo.svg.e {

    public FilledBagIcon() {
        iconFlags = 0;
        this.iconWidth = 32;
        this.iconHeight = 32;
        iconMinSdk = 0;
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix utilMatrix = d(looper);
        a(utilMatrix, -316f, -699f);

        Matrix utilMatrix2 = d(looper);
        a(utilMatrix2, 0f, 32f);

        Matrix group9Copy2 = d(looper);
        a(group9Copy2, 0f, 643f);

        Matrix utilMatrix3 = d(looper);
        a(utilMatrix3, 240f, 0f);

        Matrix group2Copy = d(looper);
        a(group2Copy, 76f, 24f);

        Paint utilPaint = b(looper);
        a(utilPaint, 389);
        a(utilPaint, Paint.Style.FILL);

        a(canvas);
        a(canvas, utilMatrix);
        a(canvas);

        a(canvas, utilMatrix2);
        a(canvas);

        a(canvas, group9Copy2);
        a(canvas);

        a(canvas, utilMatrix3);
        a(canvas);

        a(canvas, group2Copy);

        Paint fill = a(looper, utilPaint);
        Path utilPath = c(looper);
        // The first closed part is a narrow strip from x 2.5 to 7 and y 9.6 to 30.3, with rounded
        // left corners.
        a(utilPath, 7f, 9.6f);
        c(utilPath, 7f, 30.3f);
        c(utilPath, 6.8f, 30.3f);
        a(utilPath, 4.5f, 30.3f, 2.6f, 28.4f, 2.5f, 26f);
        c(utilPath, 2.5f, 25.8f);
        c(utilPath, 2.5f, 14f);
        a(utilPath, 2.5f, 11.6f, 4.4f, 9.6f, 6.8f, 9.6f);
        c(utilPath, 6.8f, 9.6f);
        c(utilPath, 7f, 9.6f);
        a(utilPath);
        // The second part runs from x 10 up to a rounded top near (18, 1.1) and out to x 29.9. The
        // gap from x 7 to 10 keeps it apart from the strip.
        a(utilPath, 15.2f, 2.7f);
        a(utilPath, 16.6f, 1.2f, 18.8f, 1.1f, 20.4f, 2.3f);
        a(utilPath, 21.6f, 3.3f, 22.1f, 4.7f, 21.7f, 6.5f);
        a(utilPath, 21.7f, 6.7f, 21.6f, 6.9f, 21.6f, 7.2f);
        a(utilPath, 21.4f, 7.8f, 21.1f, 8.6f, 20.7f, 9.5f);
        c(utilPath, 20.7f, 9.5f);
        c(utilPath, 20.7f, 9.6f);
        c(utilPath, 24.9f, 9.6f);
        a(utilPath, 27.6f, 9.6f, 29.8f, 11.8f, 29.9f, 14.5f);
        c(utilPath, 29.9f, 14.5f);
        c(utilPath, 29.9f, 14.8f);
        a(utilPath, 29.9f, 15.1f, 29.9f, 15.5f, 29.8f, 15.9f);
        c(utilPath, 29.8f, 15.9f);
        c(utilPath, 27.1f, 26.1f);
        a(utilPath, 26.6f, 28.5f, 24.5f, 30.3f, 22.1f, 30.3f);
        c(utilPath, 22.1f, 30.3f);
        c(utilPath, 10f, 30.3f);
        c(utilPath, 10f, 8.1f);
        a(utilPath);

        Matrix utilMatrix5 = d(looper);
        // The pairs (2, 1) and (28, 30) bracket the path: 2 + 28 = 30 and 1 + 30 = 31 enclose its
        // x range of 2.5 to 29.9 and its y range of 1.1 to 30.3.
        a(utilMatrix5, 2f, 1f);
        b(utilMatrix5, 28f, 30f);

        // iconShaders[0] is shared across draws, so its matrix is set again here on every call.
        a(iconShaders[0], utilMatrix5);
        a(fill, iconShaders[0]);
        a(utilPath, Path.FillType.WINDING);
        a(canvas, utilPath, fill);

        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);

        b(canvas);

        e(looper);
    }

    @Override
    protected void prepareIcon() {
        // Colours run from 0xffff7f2a at position 0 to 0xffff5244 at position 1, and CLAMP extends
        // the end colours beyond that range. GiftIcon keeps its own copy of the same values, so
        // editing one leaves the other unchanged.
        iconShaders = new Shader[]{
                a(0f, 0f, 1f, 1f, new int[]{0xffff7f2a, 0xffff5244}, new float[]{0, 1}, Shader.TileMode.CLAMP),
        };
    }


}
