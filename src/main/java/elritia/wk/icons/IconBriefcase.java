/*
 * Strokes a rounded box with a handle on top, a horizontal divider and a small clasp onto the
 * Canvas passed to onChange, all in dark grey from colors. One group matrix is concatenated
 * between a single save and restore. The shared paintG0 is set again to the same width, cap and
 * join before each of the four paths, and each path takes the next colors entry.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconBriefcase extends SvgNode {

    public IconBriefcase() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xff333333, 0xff333333, 0xff333333, 0xff333333
        };
    }

    @Override
    public final void onChange(final Object... $) {
        // $[0] must be a Canvas and $[1] a Looper; a shorter array throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
        final Canvas canvas = (Canvas) $[0];
        final Looper loop = (Looper) $[1];

        Matrix matrixG0 = __M(loop);
        translateMatrix(matrixG0, 16f, 20f);

        Paint paint = __P(loop);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);

        Paint paintOrigin = __P(loop, paint);
        applyStrokeWidth(paintOrigin, 1f);

// draw g0
        canvas.save();
        canvas.concat(matrixG0);

        Paint paintG0 = __P(loop, paintOrigin);
        paintG0.setColor(colors[0]);
        applyStrokeWidth(paintG0, 3f);
        paintG0.setStrokeCap(Paint.Cap.ROUND);
        paintG0.setStrokeJoin(Paint.Join.ROUND);

        Path path_0 = __T(loop);
        // The body runs clockwise from (45.5, 29.5) around corners of radius 4 (6.5 − 2.5) and
        // ends at (45.5, 23.5) without closing, which leaves a gap six units tall in the right
        // edge beside the clasp.
        moveTo(path_0, 45.5f, 29.5f);
        lineTo(path_0, 45.5f, 39.5f);
        cubicTo(path_0, 45.5f, 41.7f, 43.7f, 43.5f, 41.5f, 43.5f);
        lineTo(path_0, 6.5f, 43.5f);
        cubicTo(path_0, 4.3f, 43.5f, 2.5f, 41.7f, 2.5f, 39.5f);
        lineTo(path_0, 2.5f, 14.5f);
        cubicTo(path_0, 2.5f, 12.3f, 4.3f, 10.5f, 6.5f, 10.5f);
        lineTo(path_0, 41.5f, 10.5f);
        cubicTo(path_0, 43.7f, 10.5f, 45.5f, 12.3f, 45.5f, 14.5f);
        lineTo(path_0, 45.5f, 23.5f);
        canvas.drawPath(path_0, paintG0);

        paintG0.setColor(colors[1]);
        applyStrokeWidth(paintG0, 3f);
        paintG0.setStrokeCap(Paint.Cap.ROUND);
        paintG0.setStrokeJoin(Paint.Join.ROUND);

        Path path_1 = __T(loop);
        moveTo(path_1, 34.5f, 10.5f);
        lineTo(path_1, 13.5f, 10.5f);
        lineTo(path_1, 14.5f, 7f);
        cubicTo(path_1, 15.1f, 4.9f, 17f, 3.5f, 19.2f, 3.5f);
        lineTo(path_1, 28.8f, 3.5f);
        cubicTo(path_1, 31f, 3.5f, 32.9f, 4.9f, 33.5f, 7f);
        lineTo(path_1, 34.5f, 10.5f);
        // close() joins the handle back to its start at (34.5, 10.5), which equals the last point,
        // so the corner there gets the round join instead of two caps.
        path_1.close();
        canvas.drawPath(path_1, paintG0);

        paintG0.setColor(colors[2]);
        applyStrokeWidth(paintG0, 3f);
        paintG0.setStrokeCap(Paint.Cap.ROUND);
        paintG0.setStrokeJoin(Paint.Join.ROUND);

        Path path_2 = __T(loop);
        moveTo(path_2, 2.5f, 23.5f);
        lineTo(path_2, 45.5f, 23.5f);
        canvas.drawPath(path_2, paintG0);

        paintG0.setColor(colors[3]);
        applyStrokeWidth(paintG0, 3f);
        paintG0.setStrokeCap(Paint.Cap.ROUND);
        paintG0.setStrokeJoin(Paint.Join.ROUND);

        Path path_3 = __T(loop);
        moveTo(path_3, 24f, 30.5f);
        // The clasp hangs from the divider at y 23.5 down to y 30.5; its sides at x 18.5 and 29.5
        // centre it on x 24, and each corner curve spans 3 units.
        cubicTo(path_3, 21f, 30.5f, 18.5f, 28f, 18.5f, 25f);
        lineTo(path_3, 18.5f, 23.5f);
        lineTo(path_3, 29.5f, 23.5f);
        lineTo(path_3, 29.5f, 25f);
        cubicTo(path_3, 29.5f, 28f, 27f, 30.5f, 24f, 30.5f);
        path_3.close();
        canvas.drawPath(path_3, paintG0);

        // This single restore matches the one save above; without it matrixG0 would stay applied
        // to whatever the Canvas draws next.
        canvas.restore();

        __R(loop);
    }
}
