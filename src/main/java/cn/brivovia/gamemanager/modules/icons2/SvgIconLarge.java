/*
 * Draws a 112 by 112 icon onto the Canvas in args[0], getting every Matrix, Paint and Path from
 * inherited helpers that take the Looper in args[1]. The constructor sets the size and a
 * four-colour table, prepareIcon fills iconShadows, and drawIcon reads both. drawIcon nests four
 * offset levels and draws a shadowed 88-unit circle. It draws the same circle again, filled and
 * outlined, then adds a fifth level and fills one path holding a bubble ring and a smile. Finally
 * it unwinds the levels and calls e(looper).
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;
import cn.elravo.svg.GeneratedShadowParams;

public class SvgIconLarge extends e {

    /**
     * drawIcon reads iconColors[0] for the shadowed circle, [1] and [2] for the second circle's
     * fill and outline, and [3] for the bubble, so reordering these entries recolours those
     * shapes.
     */
    public SvgIconLarge() {
        iconFlags = 0;
        iconWidth = 112;
        iconHeight = 112;
        iconMinSdk = -1;

        iconColors = new int[]{
                0xFF000000,
                0xFFFFFFFF,
                0xFFEBEBEB,
                0xFF45474D,
        };
    }

    @Override
    protected void prepareIcon() {

        // iconShadows[0] supplies the four values passed to paint_4 for the first circle, so this array
        // needs at least one entry before drawing.
        this.iconShadows = new GeneratedShadowParams[] {
                a(4.0f, 0.0f, 4.0f, 0x4CC2C5CC),
        };
    }

    @Override
    public void drawIcon(Object... args) {
        // args must hold at least two entries, a Canvas first and a Looper second; a shorter array
        // throws ArrayIndexOutOfBoundsException and other types throw ClassCastException.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // Each matrix takes two floats. The four pairs used before the circles sum to (-550 + 524
        // + 26 + 12, -689 + 689 + 0 + 12) = (12, 12), and 12 + 88 + 12 equals the 112 set as
        // iconWidth and iconHeight. matrix_4 adds (20, 20), for a running sum of (32, 32) at the
        // bubble.
        final Matrix matrix_0 = d(looper);
        a(matrix_0, -550.0000f, -689.0000f);

        final Matrix matrix_1 = d(looper);
        a(matrix_1, 524.0000f, 689.0000f);

        final Matrix matrix_2 = d(looper);
        a(matrix_2, 26.0000f, 0.0000f);

        final Matrix matrix_3 = d(looper);
        a(matrix_3, 12.0000f, 12.0000f);

        final Matrix matrix_4 = d(looper);
        a(matrix_4, 20.0000f, 20.0000f);

        // Every later Paint is built by passing paint_0 (FILL) or paint_1 (STROKE), so the base a
        // shape starts from sets its style; 389 is passed to both as given.
        final Paint paint_0 = b(looper);
        a(paint_0, 389);
        a(paint_0, Paint.Style.FILL);

        final Paint paint_1 = b(looper);
        a(paint_1, 389);
        a(paint_1, Paint.Style.STROKE);

        final Paint paint_2 = a(looper, paint_1);
        a(paint_2, 1.0000f);

        // Five single-argument a(canvas) calls, four here and one just before matrix_4, are
        // matched by five b(canvas) calls at the end; an added level needs one of each to keep the
        // counts equal.
        a(canvas);
        a(canvas, matrix_0);
        a(canvas);
        a(canvas, matrix_1);
        a(canvas);
        a(canvas, matrix_2);
        a(canvas);
        a(canvas, matrix_3);

        // circular background with drop shadow
        final Paint paint_3 = a(looper, paint_0);
        b(paint_3, iconColors[0]);
        final Paint paint_4 = a(looper, paint_3);
        // The four six-float calls end at (88, 44), (44, 88), (0, 44) and back at (44, 0), so the
        // shape is 88 units across with its centre at (44, 44).
        final Path path_4 = c(looper);
        a(path_4, 44.0000f, 0.0000f);
        a(path_4, 68.3000f, 0.0000f, 88.0000f, 19.7000f, 88.0000f, 44.0000f);
        a(path_4, 88.0000f, 68.3000f, 68.3000f, 88.0000f, 44.0000f, 88.0000f);
        a(path_4, 19.7000f, 88.0000f, 0.0000f, 68.3000f, 0.0000f, 44.0000f);
        a(path_4, 0.0000f, 19.7000f, 19.7000f, 0.0000f, 44.0000f, 0.0000f);
        a(path_4);
        // Only this first copy of the circle takes the iconShadows[0] values, so they affect the first
        // circle alone.
        a(paint_4, iconShadows[0].shadowRadius, iconShadows[0].shadowDx, iconShadows[0].shadowDy, iconShadows[0].shadowColor);

        a(canvas, path_4, paint_4);


        // same circle, filled and outlined
        final Paint paint_5 = a(looper, paint_0);
        final Paint paint_6 = a(looper, paint_2);
        b(paint_5, iconColors[1]);
        b(paint_6, iconColors[2]);
        a(paint_6, 1.0f);
        final Paint paint_7 = a(looper, paint_5);
        final Paint paint_8 = a(looper, paint_6);
        // path_8 repeats path_4's coordinates exactly, so the filled and outlined circle lands on
        // the shadowed one.
        final Path path_8 = c(looper);
        a(path_8, 44.0000f, 0.0000f);
        a(path_8, 68.3000f, 0.0000f, 88.0000f, 19.7000f, 88.0000f, 44.0000f);
        a(path_8, 88.0000f, 68.3000f, 68.3000f, 88.0000f, 44.0000f, 88.0000f);
        a(path_8, 19.7000f, 88.0000f, 0.0000f, 68.3000f, 0.0000f, 44.0000f);
        a(path_8, 0.0000f, 19.7000f, 19.7000f, 0.0000f, 44.0000f, 0.0000f);
        a(path_8);

        // The fill is drawn before the outline so the 1-unit outline in iconColors[2] stays visible on top.
        a(canvas, path_8, paint_7);
        a(canvas, path_8, paint_8);

        // This level comes after both circle draws, so matrix_4 is set up only for the bubble
        // drawn next.
        a(canvas);
        a(canvas, matrix_4);
        // speech bubble outline with a smile
        final Paint paint_10 = a(looper, paint_0);
        b(paint_10, iconColors[3]);
        // path_11 holds three closed contours filled with WINDING. The outer bubble edge starts at
        // (39, 4) heading to (45, 10), and the inner edge starts at (39, 8) heading the other way
        // to (8, 8). Because the two edges run in opposite directions their counts cancel inside
        // the inner one, leaving a 4-unit ring; reversing either edge would fill the bubble solid.
        final Path path_11 = c(looper);

        a(path_11, 39.0000f, 4.0000f);
        a(path_11, 42.3000f, 4.0000f, 45.0000f, 6.7000f, 45.0000f, 10.0000f);
        c(path_11, 45.0000f, 10.0000f);
        c(path_11, 45.0000f, 33.5000f);
        a(path_11, 45.0000f, 36.8000f, 42.3000f, 39.5000f, 39.0000f, 39.5000f);
        c(path_11, 39.0000f, 39.5000f);
        c(path_11, 31.8000f, 39.5000f);
        c(path_11, 25.6000f, 45.7000f);
        a(path_11, 24.6000f, 46.7000f, 23.0000f, 46.9000f, 21.8000f, 46.1000f);
        c(path_11, 21.8000f, 46.1000f);
        c(path_11, 21.7000f, 46.0000f);
        c(path_11, 21.6000f, 45.9000f);
        c(path_11, 21.5000f, 45.8000f);
        c(path_11, 21.4000f, 45.7000f);
        c(path_11, 15.2000f, 39.5000f);
        c(path_11, 8.0000f, 39.5000f);
        a(path_11, 4.8000f, 39.5000f, 2.1000f, 36.9000f, 2.0000f, 33.7000f);
        c(path_11, 2.0000f, 33.7000f);
        c(path_11, 2.0000f, 33.5000f);
        c(path_11, 2.0000f, 10.0000f);
        a(path_11, 2.0000f, 6.7000f, 4.7000f, 4.0000f, 8.0000f, 4.0000f);
        c(path_11, 8.0000f, 4.0000f);
        a(path_11);

        a(path_11, 39.0000f, 8.0000f);
        c(path_11, 8.0000f, 8.0000f);
        a(path_11, 6.9000f, 8.0000f, 6.0000f, 8.9000f, 6.0000f, 10.0000f);
        c(path_11, 6.0000f, 10.0000f);
        c(path_11, 6.0000f, 33.5000f);
        a(path_11, 6.0000f, 34.6000f, 6.9000f, 35.5000f, 8.0000f, 35.5000f);
        c(path_11, 8.0000f, 35.5000f);
        c(path_11, 16.0000f, 35.5000f);
        a(path_11, 16.5000f, 35.5000f, 17.0000f, 35.7000f, 17.4000f, 36.1000f);
        c(path_11, 17.4000f, 36.1000f);
        c(path_11, 23.5000f, 42.2000f);
        c(path_11, 29.6000f, 36.1000f);
        a(path_11, 29.9000f, 35.8000f, 30.4000f, 35.5000f, 30.8000f, 35.5000f);
        c(path_11, 30.8000f, 35.5000f);
        c(path_11, 31.0000f, 35.5000f);
        c(path_11, 39.0000f, 35.5000f);
        a(path_11, 40.1000f, 35.5000f, 41.0000f, 34.6000f, 41.0000f, 33.5000f);
        c(path_11, 41.0000f, 33.5000f);
        c(path_11, 41.0000f, 10.0000f);
        a(path_11, 41.0000f, 8.9000f, 40.1000f, 8.0000f, 39.0000f, 8.0000f);
        c(path_11, 39.0000f, 8.0000f);
        a(path_11);

        // The smile lies inside the inner edge, between x 15.3 and 32.8 and y 24.8 and 31.9, where
        // the two edges cancel, so its own contour gives it a nonzero count and it is filled.
        a(path_11, 19.0000f, 25.6000f);
        a(path_11, 20.3000f, 27.1000f, 22.1000f, 27.9000f, 24.1000f, 27.9000f);
        a(path_11, 26.1000f, 27.9000f, 27.9000f, 27.1000f, 29.2000f, 25.7000f);
        a(path_11, 29.9000f, 24.9000f, 31.2000f, 24.9000f, 32.0000f, 25.7000f);
        a(path_11, 32.8000f, 26.4000f, 32.8000f, 27.7000f, 32.1000f, 28.5000f);
        a(path_11, 30.0000f, 30.6000f, 27.2000f, 31.9000f, 24.1000f, 31.9000f);
        a(path_11, 21.0000f, 31.9000f, 18.1000f, 30.6000f, 16.0000f, 28.4000f);
        a(path_11, 15.3000f, 27.5000f, 15.3000f, 26.3000f, 16.1000f, 25.5000f);
        a(path_11, 17.0000f, 24.8000f, 18.2000f, 24.8000f, 19.0000f, 25.6000f);
        a(path_11);
        a(path_11, Path.FillType.WINDING);

        a(canvas, path_11, paint_10);
        // Pairs with the a(canvas) made just before matrix_4.
        b(canvas);


        // These four match the a(canvas) calls made with matrix_0 through matrix_3.
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);

        e(looper);
    }
}
