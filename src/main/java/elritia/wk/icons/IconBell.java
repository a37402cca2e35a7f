/*
 * Strokes an open, nearly elliptical outline with a short tail at its lower left, and two
 * horizontal bars inside it, onto the Canvas handed to onChange, in white from colors. onChange
 * reads the Canvas and Looper, then stacks three group transforms with save and concat. It draws
 * three paths with one shared paint and then unwinds the stack.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconBell extends SvgNode {

    /**
     * colors indices 0, 1 and 2 are each read once, for path_0, path_1 and path_2 in that order,
     * so the array needs at least three entries.
     */
    public IconBell() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xffffffff, 0xffffffff, 0xffffffff
        };
    }

    @Override
    public final void onChange(final Object... $) {
        // $[0] must be a Canvas and $[1] a Looper; an array shorter than two throws
        // ArrayIndexOutOfBoundsException, and an object of another type throws ClassCastException.
        final Canvas canvas = (Canvas) $[0];
        final Looper loop = (Looper) $[1];

        Matrix matrixG0 = __M(loop);
        translateMatrix(matrixG0, -640f, -48f);

        Matrix matrixG1 = __M(loop);
        // The g1 offsets are the exact negatives of the g0 offsets, so the two add to zero and
        // only g2's 14, 18 are left once all three are concatenated.
        translateMatrix(matrixG1, 640f, 48f);

        Matrix matrixG2 = __M(loop);
        translateMatrix(matrixG2, 14f, 18f);

        Paint paint = __P(loop);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);

// draw g0
        canvas.save();

        Paint paintOrigin = __P(loop, paint);
        applyStrokeWidth(paintOrigin, 1f);

        canvas.concat(matrixG0);

// draw g1
        canvas.save();
        canvas.concat(matrixG1);

// draw g2
        canvas.save();
        canvas.concat(matrixG2);

        Paint paintG2 = __P(loop, paintOrigin);
        paintG2.setColor(colors[0]);
        applyStrokeWidth(paintG2, 3f);
        paintG2.setStrokeCap(Paint.Cap.ROUND);
        paintG2.setStrokeJoin(Paint.Join.ROUND);

        Path path_0 = __T(loop);
        moveTo(path_0, 12.2f, 38.4f);
        cubicTo(path_0, 12.8f, 38.9f, 13.5f, 39.4f, 14.2f, 39.9f);
        cubicTo(path_0, 14.1f, 41.4f, 13.3f, 44.2f, 12f, 46.5f);
        cubicTo(path_0, 11.6f, 47.1f, 12.2f, 47.8f, 12.8f, 47.7f);
        cubicTo(path_0, 17.3f, 46.7f, 20.5f, 44.6f, 22.4f, 43.2f);
        cubicTo(path_0, 23.6f, 43.4f, 24.9f, 43.5f, 26.2f, 43.5f);
        cubicTo(path_0, 37.5f, 43.5f, 46.7f, 35f, 46.7f, 24.5f);
        cubicTo(path_0, 46.7f, 14f, 37.5f, 5.5f, 26.2f, 5.5f);
        cubicTo(path_0, 14.8f, 5.5f, 5.7f, 14f, 5.7f, 24.5f);
        // The outline stops at (8, 33.3) without close(), so the stretch back to the start at
        // (12.2, 38.4) is left unstroked and the round cap finishes both ends.
        cubicTo(path_0, 5.7f, 27.7f, 6.5f, 30.7f, 8f, 33.3f);
        canvas.drawPath(path_0, paintG2);

        paintG2.setColor(colors[1]);
        applyStrokeWidth(paintG2, 3f);
        paintG2.setStrokeCap(Paint.Cap.ROUND);
        paintG2.setStrokeJoin(Paint.Join.ROUND);

        Path path_1 = __T(loop);
        moveTo(path_1, 18.5f, 21.5f);
        lineTo(path_1, 33.5f, 21.5f);
        canvas.drawPath(path_1, paintG2);

        paintG2.setColor(colors[2]);
        applyStrokeWidth(paintG2, 3f);
        paintG2.setStrokeCap(Paint.Cap.ROUND);
        paintG2.setStrokeJoin(Paint.Join.ROUND);

        Path path_2 = __T(loop);
        moveTo(path_2, 18.5f, 28.5f);
        lineTo(path_2, 30f, 28.5f);
        canvas.drawPath(path_2, paintG2);

        // Three restores pair with the three saves above, so the Canvas leaves onChange with the
        // matrix it came in with.
        canvas.restore();

        canvas.restore();

        canvas.restore();

        __R(loop);
    }
}
