/*
 * Draws a ring and a short diagonal bar with stroke paints on the Canvas in args[0]. Each helper
 * object comes from a call that takes the Looper in args[1], and that Looper is passed to e() at
 * the end. The three offset pairs sum to (0, 0), and three single-argument a(canvas) calls match
 * three b(canvas) calls.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/**
 * Draws a 32 by 32 magnifier: a stroked circle and a round-capped handle, both in the colours of
 * iconColors.
 */
public class SearchIcon extends cn.elravo.svg.e {

    public SearchIcon() {
        iconFlags = 0;
        this.iconWidth = 32;
        this.iconHeight = 32;
        iconMinSdk = 0;

        iconColors = new int[]{0xffc2c5cc, 0xffc2c5cc};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix utilMatrix = d(looper);
        a(utilMatrix, -47f, -270f);

        Matrix utilMatrix2 = d(looper);
        a(utilMatrix2, 22f, 249f);

        Matrix group3Copy = d(looper);
        a(group3Copy, 25f, 21f);

        Paint utilPaint = b(looper);
        a(utilPaint, 389);
        a(utilPaint, Paint.Style.STROKE);

        // utilPaint2 is the common base for both paints below; each is copied from it and then
        // given its own colour slot.
        Paint utilPaint2 = a(looper, utilPaint);
        a(utilPaint2, 1f);

        a(canvas);

        a(canvas, utilMatrix);
        a(canvas);

        a(canvas, utilMatrix2);

        a(canvas);

        a(canvas, group3Copy);

        Paint stroke = a(looper, utilPaint2);
        b(stroke, iconColors[0]);
        a(stroke, 4f);

        Path circle = c(looper);
        // The four curves trace a circle of radius 11 about (15.8, 15.8), each starting and ending
        // 11 units from the centre, for example (26.8, 15.8) to (15.8, 26.8).
        a(circle, 26.8f, 15.8f);
        a(circle, 26.8f, 21.9f, 21.9f, 26.8f, 15.8f, 26.8f);
        a(circle, 9.7f, 26.8f, 4.8f, 21.9f, 4.8f, 15.8f);
        a(circle, 4.8f, 9.7f, 9.7f, 4.8f, 15.8f, 4.8f);
        a(circle, 21.9f, 4.8f, 26.8f, 9.7f, 26.8f, 15.8f);
        a(circle);

        a(canvas, circle, stroke);

        Paint stroke3 = a(looper, utilPaint2);
        b(stroke3, iconColors[1]);
        a(stroke3, 4f);
        a(stroke3, Paint.Cap.ROUND);

        Path line = c(looper);
        // The bar starts at (24.6, 24.6), about 8.8 × √2 ≈ 12.4 from the centre and so just past
        // the ring's radius of 11, and ends at (28.2, 28.2).
        a(line, 24.6f, 24.6f);
        c(line, 28.2f, 28.2f);
        a(canvas, line, stroke3);

        b(canvas);
        b(canvas);
        b(canvas);

        e(looper);
    }

}
