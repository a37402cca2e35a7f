/*
 * Draws a 40 by 40 alert glyph onto the given Canvas: a thick ring with a gap at the lower right,
 * a vertical rounded bar, and a down-pointing arrowhead below the bar. onChange reads a Canvas and
 * a Looper from its arguments and derives a fill paint. It then fills three paths, setting
 * colors[0], colors[1] and colors[2] before each one, so each piece can be recoloured separately.
 * Every Paint and Path comes from the looper-keyed obtain calls, and resetPools(looper) runs only
 * after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconAlertCircle extends SvgNode {

    public IconAlertCircle() {
        alpha = 0;
        width = 40;
        height = 40;
        minSdkVersion = 0;
        // One entry per drawn piece (ring, bar, arrowhead); onChange reads indexes 0 to 2, so a
        // shorter array throws ArrayIndexOutOfBoundsException.
        colors = new int[] {
                0xff000000,
                0xff000000,
                0xff000000,
        };
    }

    @Override
    public final void onChange(Object... params) {

        // Callers must pass a Canvas and then a Looper, in that order; fewer arguments throw
        // ArrayIndexOutOfBoundsException and other types throw ClassCastException.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);


        // All three paths draw with this derived paint, and only its colour changes between them.
        paint = obtainPaintCopy(looper, paint);


        paint.setColor(colors[0]);


        // The outer edge spans x 0 to 39 (radius 19.5 about x 19.5), and the inner edge spans 3.1
        // to 35.9 (radius 16.4), so the band is 3.1 thick. The contour goes round the outside,
        // turns through the rounded end near (30.7, 33.6), comes back round the inside, and leaves
        // through the end near (25.8, 38.9), which opens the gap at the lower right.
        Path path = obtainPath(looper);
        moveTo(path, 19.5000f, 40.0000f);
        cubicTo(path, 8.7000f, 40.0000f, 0.0000f, 31.3000f, 0.0000f, 20.5000f);
        cubicTo(path, 0.0000f, 9.7000f, 8.7000f, 1.0000f, 19.5000f, 1.0000f);
        cubicTo(path, 30.3000f, 1.0000f, 39.0000f, 9.7000f, 39.0000f, 20.5000f);
        cubicTo(path, 39.0000f, 25.9000f, 36.8000f, 31.1000f, 32.8000f, 34.7000f);
        cubicTo(path, 32.2000f, 35.3000f, 31.2000f, 35.3000f, 30.7000f, 34.7000f);
        cubicTo(path, 30.1000f, 34.0000f, 30.1000f, 33.1000f, 30.7000f, 32.5000f);
        cubicTo(path, 34.1000f, 29.3000f, 35.9000f, 25.1000f, 35.9000f, 20.5000f);
        cubicTo(path, 35.9000f, 11.4000f, 28.6000f, 4.1000f, 19.5000f, 4.1000f);
        cubicTo(path, 10.4000f, 4.1000f, 3.1000f, 11.4000f, 3.1000f, 20.5000f);
        cubicTo(path, 3.1000f, 29.6000f, 10.4000f, 36.9000f, 19.5000f, 36.9000f);
        cubicTo(path, 21.3000f, 36.9000f, 23.1000f, 36.6000f, 24.8000f, 36.0000f);
        cubicTo(path, 25.6000f, 35.8000f, 26.5000f, 36.2000f, 26.8000f, 37.0000f);
        cubicTo(path, 27.1000f, 37.8000f, 26.6000f, 38.7000f, 25.8000f, 38.9000f);
        cubicTo(path, 23.8000f, 39.6000f, 21.7000f, 40.0000f, 19.5000f, 40.0000f);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint);

        paint.setColor(colors[1]);


        // Bar 3 units wide (x 18 to 21) from y 10 to 28, with ends rounded to half its width.
        Path path0 = obtainPath(looper);
        moveTo(path0, 19.5000f, 28.0000f);
        cubicTo(path0, 18.7000f, 28.0000f, 18.0000f, 27.3000f, 18.0000f, 26.5000f);
        lineTo(path0, 18.0000f, 11.5000f);
        cubicTo(path0, 18.0000f, 10.7000f, 18.7000f, 10.0000f, 19.5000f, 10.0000f);
        cubicTo(path0, 20.3000f, 10.0000f, 21.0000f, 10.7000f, 21.0000f, 11.5000f);
        lineTo(path0, 21.0000f, 26.5000f);
        cubicTo(path0, 21.0000f, 27.3000f, 20.3000f, 28.0000f, 19.5000f, 28.0000f);
        path0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path0, paint);

        paint.setColor(colors[2]);


        // The tip sits at (19.5, 30), two units below the bar's lower end at y 28, and the arms
        // reach out to x 12.4 and 26.6.
        Path path1 = obtainPath(looper);
        moveTo(path1, 19.5000f, 30.0000f);
        lineTo(path1, 12.4000f, 22.9000f);
        cubicTo(path1, 11.9000f, 22.4000f, 11.9000f, 21.4000f, 12.4000f, 20.8000f);
        cubicTo(path1, 13.0000f, 20.2000f, 14.0000f, 20.2000f, 14.6000f, 20.8000f);
        lineTo(path1, 19.5000f, 25.8000f);
        lineTo(path1, 24.4000f, 20.8000f);
        cubicTo(path1, 25.0000f, 20.2000f, 26.0000f, 20.2000f, 26.6000f, 20.8000f);
        cubicTo(path1, 27.1000f, 21.4000f, 27.1000f, 22.4000f, 26.6000f, 22.9000f);
        lineTo(path1, 19.5000f, 30.0000f);
        path1.close();
        path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, paint);

        // This runs after the final drawPath, so nothing obtained above is used after the pools
        // are reset.
        resetPools(looper);

    }

}
