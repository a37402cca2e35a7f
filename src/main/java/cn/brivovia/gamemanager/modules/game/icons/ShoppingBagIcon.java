/*
 * Fills a single three-contour path in one colour on the Canvas in args[0]. Each helper object
 * comes from a call that takes the Looper in args[1], and that Looper is passed to e() once
 * drawing ends. The fill paint is coloured from iconColors[0] before the offset matrices are
 * handed to the canvas, and fill2 is copied from it afterwards for the draw. The offset pairs sum
 * to zero on both axes (-556 + 480 + 76 and -603 + 32 + 547 + 24). Five single-argument a(canvas)
 * calls are balanced by five b(canvas) calls.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/**
 * Draws a 32 by 32 outlined thumbs-up shape in one grey from iconColors[0], using three closed subpaths.
 */
public class ShoppingBagIcon extends cn.elravo.svg.e {

    public ShoppingBagIcon() {
        iconFlags = 0;
        this.iconWidth = 32;
        this.iconHeight = 32;
        iconMinSdk = 0;

        iconColors = new int[]{0xff919499};
    }

    @Override
    public void drawIcon(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix utilMatrix = d(looper);
        a(utilMatrix, -556f, -603f);

        Matrix utilMatrix2 = d(looper);
        a(utilMatrix2, 0f, 32f);

        Matrix group9Copy2 = d(looper);
        a(group9Copy2, 0f, 547f);

        Matrix utilMatrix3 = d(looper);
        a(utilMatrix3, 480f, 0f);

        Matrix group2Copy = d(looper);
        a(group2Copy, 76f, 24f);

        Paint utilPaint = b(looper);
        a(utilPaint, 389);
        a(utilPaint, Paint.Style.FILL);

        a(canvas);

        Paint fill = a(looper, utilPaint);
        // The constructor gives iconColors one entry, so a new part reading iconColors[1] would
        // throw ArrayIndexOutOfBoundsException unless the array is extended.
        b(fill, iconColors[0]);

        a(canvas, utilMatrix);
        a(canvas);

        a(canvas, utilMatrix2);
        a(canvas);

        a(canvas, group9Copy2);
        a(canvas);

        a(canvas, utilMatrix3);
        a(canvas);

        a(canvas, group2Copy);

        Paint fill2 = a(looper, fill);
        Path utilPath = c(looper);
        // Outer contour: its points run right across the top, down the right side, left along the
        // bottom at y 30 and up the left side at x 2.8, ending at (8.8, 9.8).
        a(utilPath, 15.4f, 2.8f);
        a(utilPath, 16.6f, 1.5f, 18.8f, 1.4f, 20.2f, 2.5f);
        a(utilPath, 21.4f, 3.4f, 21.8f, 4.8f, 21.5f, 6.4f);
        a(utilPath, 21.4f, 6.6f, 21.4f, 6.9f, 21.3f, 7.1f);
        a(utilPath, 21.1f, 7.8f, 20.8f, 8.7f, 20.3f, 9.8f);
        c(utilPath, 20.3f, 9.8f);
        c(utilPath, 20.3f, 9.8f);
        c(utilPath, 24.9f, 9.8f);
        a(utilPath, 27.5f, 9.8f, 29.5f, 11.9f, 29.7f, 14.5f);
        c(utilPath, 29.7f, 14.5f);
        c(utilPath, 29.7f, 14.8f);
        a(utilPath, 29.7f, 15.1f, 29.6f, 15.4f, 29.5f, 15.9f);
        c(utilPath, 29.5f, 15.9f);
        c(utilPath, 26.8f, 26.1f);
        a(utilPath, 26.4f, 28.4f, 24.4f, 30f, 22.1f, 30f);
        c(utilPath, 22.1f, 30f);
        c(utilPath, 6.8f, 30f);
        a(utilPath, 4.6f, 30f, 2.8f, 28.1f, 2.8f, 25.8f);
        c(utilPath, 2.8f, 25.8f);
        c(utilPath, 2.8f, 14f);
        a(utilPath, 2.8f, 11.7f, 4.6f, 9.8f, 6.8f, 9.8f);
        c(utilPath, 6.8f, 9.8f);
        c(utilPath, 8.8f, 9.8f);
        a(utilPath);
        // Inner strip from x 5.3 to 7.4 and y 12.3 to 27.5. Its points run left, down, right and
        // then up, which is the opposite turn to the outer contour.
        a(utilPath, 7.4f, 12.3f);
        c(utilPath, 6.8f, 12.3f);
        a(utilPath, 6f, 12.3f, 5.3f, 13.1f, 5.3f, 14f);
        c(utilPath, 5.3f, 14f);
        c(utilPath, 5.3f, 25.8f);
        a(utilPath, 5.3f, 26.8f, 6f, 27.5f, 6.8f, 27.5f);
        c(utilPath, 6.8f, 27.5f);
        c(utilPath, 7.4f, 27.5f);
        c(utilPath, 7.4f, 12.3f);
        a(utilPath);
        // The third contour spans x 9.9 to 27.2 and y 4.2 to 27.5, and it also turns opposite to
        // the outer contour.
        a(utilPath, 18.6f, 4.4f);
        a(utilPath, 18.1f, 4.2f, 17.5f, 4.2f, 17.2f, 4.6f);
        c(utilPath, 17.2f, 4.6f);
        c(utilPath, 9.9f, 12.2f);
        c(utilPath, 9.9f, 27.5f);
        c(utilPath, 22.1f, 27.5f);
        a(utilPath, 23.1f, 27.5f, 24f, 26.8f, 24.3f, 25.7f);
        c(utilPath, 24.4f, 25.5f);
        c(utilPath, 27.1f, 15.3f);
        a(utilPath, 27.1f, 15.1f, 27.2f, 14.9f, 27.2f, 14.8f);
        a(utilPath, 27.2f, 13.4f, 26.1f, 12.3f, 24.9f, 12.3f);
        c(utilPath, 24.9f, 12.3f);
        c(utilPath, 19.2f, 12.3f);
        a(utilPath, 19f, 12.3f, 18.7f, 12.3f, 18.5f, 12.2f);
        a(utilPath, 17.6f, 11.8f, 17.2f, 10.8f, 17.6f, 9.9f);
        a(utilPath, 18.2f, 8.4f, 18.7f, 7.2f, 18.9f, 6.4f);
        a(utilPath, 19f, 6.2f, 19f, 6.1f, 19f, 5.9f);
        a(utilPath, 19.2f, 5.2f, 19.1f, 4.8f, 18.7f, 4.5f);
        c(utilPath, 18.7f, 4.5f);
        a(utilPath);

        // Under WINDING, the two inner contours wound against the outer one bring the winding
        // count back to zero inside them. Only the band between the contours is filled, and
        // reversing either inner contour would fill it solid.
        a(utilPath, Path.FillType.WINDING);
        a(canvas, utilPath, fill2);

        b(canvas);
        b(canvas);
        b(canvas);

        b(canvas);
        b(canvas);

        e(looper);
    }

}
