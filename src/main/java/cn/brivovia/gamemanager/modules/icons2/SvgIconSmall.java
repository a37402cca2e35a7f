/*
 * Draws a 32 by 32 icon as one filled shape onto the Canvas in args[0], getting each Matrix, Paint
 * and Path from inherited helpers that take the Looper in args[1]. The constructor sets the size
 * and a one-entry colour table that drawIcon reads. drawIcon nests four offset levels and builds
 * one path of five closed contours. It fills that path once with EVEN_ODD, so nesting decides the
 * holes, then unwinds the levels and calls e(looper). No shadow values are prepared or read.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.e;

public class SvgIconSmall extends e {

    public SvgIconSmall() {
        iconFlags = 0;
        iconWidth = 32;
        iconHeight = 32;
        iconMinSdk = 0;

        // iconColors holds the single colour for the only shape. iconMinSdk here is 0, where the large icon uses -1.
        iconColors = new int[]{
                0xFFFFFFFF,
        };
    }

    @Override
    public void drawIcon(Object... args) {
        // args must hold at least two entries, a Canvas first and a Looper second; a shorter array
        // throws ArrayIndexOutOfBoundsException and other types throw ClassCastException.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The four offset pairs add up to (-42 + 30 + 12 + 1, -1004 + 992 + 12 + 6) = (1, 6). Path
        // coordinates reach about x 29.6 and y 20.6, so the shape ends near (30.6, 26.6), inside
        // the 32 by 32 area.
        final Matrix matrix_0 = d(looper);
        a(matrix_0, -42.0000f, -1004.0000f);

        final Matrix matrix_1 = d(looper);
        a(matrix_1, 30.0000f, 992.0000f);

        final Matrix matrix_2 = d(looper);
        a(matrix_2, 12.0000f, 12.0000f);

        final Matrix matrix_3 = d(looper);
        a(matrix_3, 1.0000f, 6.0000f);

        // paint_0 is the only base paint and uses FILL, so every contour of the single path is
        // filled rather than outlined; 389 is passed as given.
        final Paint paint_0 = b(looper);
        a(paint_0, 389);
        a(paint_0, Paint.Style.FILL);

        // Four single-argument a(canvas) calls are matched by four b(canvas) calls after the draw;
        // an added level needs one of each to keep the counts equal.
        a(canvas);
        a(canvas, matrix_0); // g transform="translate(-42 -1004)"
        a(canvas);
        a(canvas, matrix_1); // g  transform="translate(30 992)"
        a(canvas);
        a(canvas, matrix_2); // g transform="translate(12 12)"
        a(canvas);
        a(canvas, matrix_3); // g transform="translate(1 6)"

        final Paint paint_1 = a(looper, paint_0);
        b(paint_1, iconColors[0]);
        final Paint paint_2 = a(looper, paint_1);
        // path_2 gathers five closed contours, each ended by a no-argument a(path_2): an outer
        // outline, a second outline inside it, two small shapes to its left, and a shape inside
        // the second outline.
        final Path path_2 = c(looper);
        // The first contour starts at (12.3, 0) and spans roughly x 2.3 to 29.6 and y 0 to 20.6,
        // so it encloses the second and fourth contours.
        a(path_2, 12.3000f, 0.0000f);
        a(path_2, 11.9000f, 0.0000f, 11.5000f, 0.3000f, 11.3000f, 0.7000f);
        c(path_2, 11.3000f, 0.7000f);
        c(path_2, 10.7000f, 2.4000f);
        c(path_2, 6.8000f, 2.4000f);
        a(path_2, 6.5000f, 2.4000f, 6.1000f, 2.6000f, 5.9000f, 2.9000f);
        c(path_2, 5.9000f, 2.9000f);
        a(path_2, 5.7000f, 3.0000f, 5.5000f, 3.3000f, 5.4000f, 3.5000f);
        c(path_2, 5.4000f, 3.5000f);
        a(path_2, 5.2000f, 4.1000f, 5.5000f, 4.5000f, 6.1000f, 4.6000f);
        c(path_2, 6.1000f, 4.6000f);
        a(path_2, 6.1000f, 4.6000f, 7.4000f, 4.6000f, 7.4000f, 4.6000f);
        c(path_2, 7.4000f, 4.6000f);
        a(path_2, 7.9000f, 4.6000f, 8.1000f, 5.0000f, 8.0000f, 5.5000f);
        c(path_2, 8.0000f, 5.5000f);
        c(path_2, 7.9000f, 5.6000f);
        a(path_2, 7.8000f, 6.1000f, 7.2000f, 6.5000f, 6.7000f, 6.5000f);
        c(path_2, 6.7000f, 6.5000f);
        c(path_2, 5.2000f, 6.5000f);
        c(path_2, 5.2000f, 6.5000f); 
        c(path_2, 3.9000f, 6.5000f);
        a(path_2, 3.4000f, 6.5000f, 2.8000f, 6.9000f, 2.7000f, 7.4000f);
        c(path_2, 2.7000f, 7.4000f);
        c(path_2, 2.6000f, 7.5000f);
        a(path_2, 2.5000f, 8.0000f, 2.7000f, 8.4000f, 3.2000f, 8.4000f);
        c(path_2, 3.2000f, 8.4000f);
        c(path_2, 4.7000f, 8.4000f);
        c(path_2, 4.7000f, 8.4000f);
        c(path_2, 6.1000f, 8.4000f);
        a(path_2, 6.6000f, 8.4000f, 6.8000f, 8.8000f, 6.7000f, 9.3000f);
        c(path_2, 6.7000f, 9.3000f);
        c(path_2, 6.6000f, 9.4000f);
        a(path_2, 6.5000f, 9.9000f, 5.9000f, 10.3000f, 5.4000f, 10.3000f);
        c(path_2, 5.4000f, 10.3000f);
        c(path_2, 4.4000f, 10.3000f);
        c(path_2, 4.4000f, 10.3000f);
        c(path_2, 3.7000f, 10.3000f);
        a(path_2, 3.2000f, 10.3000f, 2.7000f, 10.7000f, 2.5000f, 11.2000f);
        c(path_2, 2.5000f, 11.2000f);
        c(path_2, 2.5000f, 11.3000f);
        a(path_2, 2.3000f, 11.8000f, 2.6000f, 12.2000f, 3.1000f, 12.2000f);
        c(path_2, 3.1000f, 12.2000f);
        c(path_2, 7.3000f, 12.2000f);
        a(path_2, 7.3000f, 12.2000f, 7.3000f, 12.3000f, 7.4000f, 12.3000f);
        c(path_2, 7.4000f, 12.3000f);
        c(path_2, 6.8000f, 13.8000f);
        a(path_2, 6.8000f, 13.9000f, 4.6000f, 13.9000f, 4.6000f, 13.9000f);
        c(path_2, 4.6000f, 13.9000f);
        a(path_2, 4.1000f, 13.9000f, 3.6000f, 14.3000f, 3.4000f, 14.8000f);
        c(path_2, 3.4000f, 14.8000f);
        c(path_2, 3.4000f, 14.9000f);
        a(path_2, 3.2000f, 15.4000f, 3.5000f, 15.8000f, 4.0000f, 15.8000f);
        c(path_2, 4.0000f, 15.8000f);
        c(path_2, 6.2000f, 15.8000f);
        c(path_2, 6.1000f, 16.0000f);
        a(path_2, 5.8000f, 16.8000f, 5.9000f, 17.6000f, 6.4000f, 18.2000f);
        c(path_2, 6.4000f, 18.2000f);
        a(path_2, 6.8000f, 18.8000f, 7.5000f, 19.1000f, 8.3000f, 19.1000f);
        c(path_2, 8.3000f, 19.1000f);
        c(path_2, 22.3000f, 19.1000f);
        a(path_2, 22.1000f, 19.7000f, 22.4000f, 20.3000f, 23.0000f, 20.5000f);
        c(path_2, 23.0000f, 20.5000f);
        a(path_2, 23.1000f, 20.6000f, 23.2000f, 20.6000f, 23.3000f, 20.6000f);
        c(path_2, 23.3000f, 20.6000f);
        a(path_2, 23.8000f, 20.6000f, 24.2000f, 20.3000f, 24.4000f, 19.9000f);
        c(path_2, 24.4000f, 19.9000f);
        c(path_2, 24.6000f, 19.1000f);
        c(path_2, 25.8000f, 19.1000f);
        a(path_2, 26.4000f, 19.1000f, 26.9000f, 18.6000f, 26.9000f, 18.0000f);
        c(path_2, 26.9000f, 18.0000f);
        a(path_2, 26.9000f, 17.4000f, 26.4000f, 16.9000f, 25.8000f, 16.9000f);
        c(path_2, 25.8000f, 16.9000f);
        c(path_2, 25.4000f, 16.9000f);
        c(path_2, 29.3000f, 5.6000f);
        a(path_2, 29.6000f, 4.8000f, 29.5000f, 3.9000f, 29.1000f, 3.3000f);
        c(path_2, 29.1000f, 3.3000f);
        a(path_2, 28.7000f, 2.7000f, 28.0000f, 2.4000f, 27.2000f, 2.4000f);
        c(path_2, 27.2000f, 2.4000f);
        c(path_2, 13.1000f, 2.4000f);
        c(path_2, 13.4000f, 1.5000f);
        a(path_2, 13.6000f, 0.9000f, 13.3000f, 0.3000f, 12.7000f, 0.1000f);
        c(path_2, 12.7000f, 0.1000f);
        a(path_2, 12.6000f, 0.0000f, 12.5000f, 0.0000f, 12.4000f, 0.0000f);
        c(path_2, 12.4000f, 0.0000f);
        c(path_2, 12.3000f, 0.0000f);
        a(path_2);

        // This contour lies wholly inside the first, so under EVEN_ODD its interior is inside two
        // contours and stays empty. For example, (10, 15) is inside both: the edge from (8.2,
        // 16.7) to (12.3, 4.6) crosses y = 15 near x 8.8, left of 10, giving a count of 2, which
        // is even.
        a(path_2, 8.2000f, 16.7000f);
        c(path_2, 12.3000f, 4.6000f);
        c(path_2, 27.2000f, 4.6000f);
        a(path_2, 27.2000f, 4.6000f, 27.2000f, 4.6000f, 27.2000f, 4.6000f);
        c(path_2, 27.2000f, 4.6000f);
        a(path_2, 27.3000f, 4.6000f, 27.3000f, 4.6000f, 27.3000f, 4.6000f);
        c(path_2, 27.3000f, 4.6000f);
        a(path_2, 27.3000f, 4.6000f, 27.3000f, 4.7000f, 27.3000f, 4.8000f);
        c(path_2, 27.3000f, 4.8000f);
        c(path_2, 23.0000f, 16.9000f);
        c(path_2, 8.3000f, 16.9000f);
        a(path_2, 8.2000f, 16.9000f, 8.2000f, 16.9000f, 8.2000f, 16.9000f);
        c(path_2, 8.2000f, 16.9000f);
        a(path_2, 8.1000f, 16.9000f, 8.1000f, 16.8000f, 8.2000f, 16.7000f);
        c(path_2, 8.2000f, 16.7000f);
        a(path_2);

        // This small shape spans x 0.2 to 2.4 and y 6.6 to 8.5, left of the first contour, so its
        // count is 1 and it is filled on its own.
        a(path_2, 0.4000f, 7.6000f);
        a(path_2, 0.2000f, 8.1000f, 0.5000f, 8.5000f, 1.0000f, 8.5000f);
        c(path_2, 1.0000f, 8.5000f);
        a(path_2, 1.5000f, 8.5000f, 2.1000f, 8.1000f, 2.3000f, 7.6000f);
        c(path_2, 2.3000f, 7.6000f);
        a(path_2, 2.4000f, 7.1000f, 2.2000f, 6.6000f, 1.7000f, 6.6000f);
        c(path_2, 1.7000f, 6.6000f);
        a(path_2, 1.1000f, 6.6000f, 0.6000f, 7.1000f, 0.4000f, 7.6000f);
        c(path_2, 0.4000f, 7.6000f);
        a(path_2);

        // This contour sits inside the second, so its points have a count of 3 and are filled
        // again. For example, (18, 10) lies inside it and inside the first two contours, so it is
        // drawn while the area around it stays empty.
        a(path_2, 16.1000f, 7.4000f);
        c(path_2, 14.1000f, 13.3000f);
        a(path_2, 13.8000f, 14.2000f, 14.8000f, 15.1000f, 15.6000f, 14.6000f);
        c(path_2, 15.6000f, 14.6000f);
        c(path_2, 20.8000f, 11.6000f);
        a(path_2, 21.4000f, 11.3000f, 21.5000f, 10.4000f, 21.0000f, 9.9000f);
        c(path_2, 21.0000f, 9.9000f);
        c(path_2, 17.9000f, 7.0000f);
        a(path_2, 17.6000f, 6.8000f, 17.4000f, 6.7000f, 17.1000f, 6.7000f);
        c(path_2, 17.1000f, 6.7000f);
        a(path_2, 16.7000f, 6.7000f, 16.3000f, 7.0000f, 16.1000f, 7.4000f);
        c(path_2, 16.1000f, 7.4000f);
        a(path_2);

        // Another small shape, x 0 to 2.1 and y 10.4 to 12.2, just left of the first contour's
        // edge near (2.3, 11.8), so it too is filled on its own.
        a(path_2, 0.1000f, 11.3000f);
        a(path_2, 0.0000f, 11.4000f, 0.0000f, 11.5000f, 0.0000f, 11.6000f);
        c(path_2, 0.0000f, 11.6000f);
        c(path_2, 0.0000f, 11.6000f);
        a(path_2, 0.0000f, 12.0000f, 0.3000f, 12.2000f, 0.7000f, 12.2000f);
        c(path_2, 0.7000f, 12.2000f);
        a(path_2, 1.2000f, 12.2000f, 1.7000f, 11.8000f, 1.9000f, 11.3000f);
        c(path_2, 1.9000f, 11.3000f);
        a(path_2, 2.1000f, 10.8000f, 1.8000f, 10.4000f, 1.3000f, 10.4000f);
        c(path_2, 1.3000f, 10.4000f);
        a(path_2, 0.8000f, 10.4000f, 0.2000f, 10.8000f, 0.1000f, 11.3000f);
        c(path_2, 0.1000f, 11.3000f);
        a(path_2); 
        // EVEN_ODD lets nesting depth, not contour direction, decide what is filled, so the order
        // in which each contour's points are listed does not affect the holes; WINDING would make
        // them depend on direction.
        a(path_2, Path.FillType.EVEN_ODD);

        // paint_2 is derived from paint_1, which carries iconColors[0]. The whole shape is drawn in that
        // one colour in a single call.
        a(canvas, path_2, paint_2);

        // These match the four a(canvas) calls made with matrix_0 through matrix_3.
        b(canvas);
        b(canvas);
        b(canvas);
        b(canvas);

        e(looper);
    }
}
