/*
 * Fills a 24 by 24 rounded square with a star cut out of it, using one path and one colour.
 * onChange reads a Canvas and a Looper, derives a fill paint coloured with colors[0], and adds two
 * closed contours to a single Path. The even-odd rule turns the inner contour into a hole. The
 * pools are reset after the draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconStarBadge extends SvgNode {

    public IconStarBadge() {
        alpha = 0;
        width = 24;
        height = 24;
        minSdkVersion = 0;
        colors = new int[] {
                0xfff67b29,
        };
    }

    @Override
    public final void onChange(Object... params) {

        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);


        paint = obtainPaintCopy(looper, paint);



        // The colour is set before the next copy and is not set again, so the fill below relies on
        // that copy keeping it.
        paint.setColor(colors[0]);


        paint = obtainPaintCopy(looper, paint);


        // Outer contour: a square from 0 to 24 whose corners are rounded with radius 6.
        Path path = obtainPath(looper);
        moveTo(path, 6.0000f, 0.0000f);
        lineTo(path, 18.0000f, 0.0000f);
        cubicTo(path, 21.3000f, 0.0000f, 24.0000f, 2.7000f, 24.0000f, 6.0000f);
        lineTo(path, 24.0000f, 18.0000f);
        cubicTo(path, 24.0000f, 21.3000f, 21.3000f, 24.0000f, 18.0000f, 24.0000f);
        lineTo(path, 6.0000f, 24.0000f);
        cubicTo(path, 2.7000f, 24.0000f, 0.0000f, 21.3000f, 0.0000f, 18.0000f);
        lineTo(path, 0.0000f, 6.0000f);
        cubicTo(path, 0.0000f, 2.7000f, 2.7000f, 0.0000f, 6.0000f, 0.0000f);
        path.close();
        // Inner contour: a ten-point star centred near x 12, with its top point at (12, 4) and
        // lower points at y 18.5.
        moveTo(path, 12.0000f, 16.0000f);
        lineTo(path, 16.7000f, 18.5000f);
        lineTo(path, 15.8000f, 13.2000f);
        lineTo(path, 19.6000f, 9.5000f);
        lineTo(path, 14.4000f, 8.8000f);
        lineTo(path, 12.0000f, 4.0000f);
        lineTo(path, 9.6000f, 8.8000f);
        lineTo(path, 4.4000f, 9.5000f);
        lineTo(path, 8.2000f, 13.2000f);
        lineTo(path, 7.3000f, 18.5000f);
        lineTo(path, 12.0000f, 16.0000f);
        path.close();
        // The star lies entirely inside the square. Under EVEN_ODD, points inside the star are
        // enclosed by two contours and stay unfilled, so the star shows as a hole in the square.
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint);

        resetPools(looper);

    }

}
