/*
 * Strokes two full circles and a three-quarter arc, stacked in a column, onto the Canvas passed to
 * onChange, in white from colors. Six group matrices are concatenated in nested saves. paintG4
 * takes the colour, paintG5 the stroke width for both circles, and paintPath_2 a round cap for the
 * arc. Six restores then unwind the nesting.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconGridShapes extends SvgNode {

    public IconGridShapes() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xffffffff
        };
    }

    @Override
    public final void onChange(final Object... $) {
        final Canvas canvas = (Canvas) $[0];
        final Looper loop = (Looper) $[1];

        Matrix matrixG0 = __M(loop);
        translateMatrix(matrixG0, -2328f, -1818f);

        Matrix matrixG1 = __M(loop);
        translateMatrix(matrixG1, 168f, 501f);

        Matrix matrixG2 = __M(loop);
        translateMatrix(matrixG2, 1520f, 1269f);

        Matrix matrixG3 = __M(loop);
        translateMatrix(matrixG3, 640f, 48f);

        Matrix matrixG4 = __M(loop);
        translateMatrix(matrixG4, 14f, 18f);

        // The six x offsets sum to 35 (−2328 + 168 + 1520 + 640 + 14 + 21) and the six y offsets
        // sum to 23 (−1818 + 501 + 1269 + 48 + 18 + 5), so the large values cancel one another.
        Matrix matrixG5 = __M(loop);
        translateMatrix(matrixG5, 21f, 5f);

        Paint paint = __P(loop);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);

        Paint paintOrigin = __P(loop, paint);
        applyStrokeWidth(paintOrigin, 1f);

// draw g0
        canvas.save();
        canvas.concat(matrixG0);

// draw g1
        canvas.save();
        canvas.concat(matrixG1);

// draw g2
        canvas.save();
        canvas.concat(matrixG2);

// draw g3
        canvas.save();
        canvas.concat(matrixG3);

// draw g4
        canvas.save();

        Paint paintG4 = __P(loop, paintOrigin);
        paintG4.setColor(colors[0]);

        canvas.concat(matrixG4);

// draw g5
        canvas.save();
        canvas.concat(matrixG5);

        Paint paintG5 = __P(loop, paintG4);
        applyStrokeWidth(paintG5, 3f);

        Path path_0 = __T(loop);
        // Centred on (5, 5) with radius 4.5, this circle lies 16 units above the next one at (5,
        // 21).
        moveTo(path_0, 9.5f, 5f);
        cubicTo(path_0, 9.5f, 7.5f, 7.5f, 9.5f, 5f, 9.5f);
        cubicTo(path_0, 2.5f, 9.5f, 0.5f, 7.5f, 0.5f, 5f);
        cubicTo(path_0, 0.5f, 2.5f, 2.5f, 0.5f, 5f, 0.5f);
        cubicTo(path_0, 7.5f, 0.5f, 9.5f, 2.5f, 9.5f, 5f);
        path_0.close();
        canvas.drawPath(path_0, paintG5);

        // paintG5 is given width 3 again before path_1, and nothing else changes in between, so
        // both circles are stroked alike.
        applyStrokeWidth(paintG5, 3f);

        Path path_1 = __T(loop);
        moveTo(path_1, 9.5f, 21f);
        cubicTo(path_1, 9.5f, 23.5f, 7.5f, 25.5f, 5f, 25.5f);
        cubicTo(path_1, 2.5f, 25.5f, 0.5f, 23.5f, 0.5f, 21f);
        cubicTo(path_1, 0.5f, 18.5f, 2.5f, 16.5f, 5f, 16.5f);
        cubicTo(path_1, 7.5f, 16.5f, 9.5f, 18.5f, 9.5f, 21f);
        path_1.close();
        canvas.drawPath(path_1, paintG5);

        Paint paintPath_2 = __P(loop, paintG4);
        applyStrokeWidth(paintPath_2, 3f);
        // Only paintPath_2 has its cap set to ROUND here; paintG5's cap is never set in this
        // method.
        paintPath_2.setStrokeCap(Paint.Cap.ROUND);

        Path path_2 = __T(loop);
        // Centred on (5, 37) with radius 4.5, the arc runs from the bottom through the left and
        // top to the right and stops there, leaving the lower-right quarter open.
        moveTo(path_2, 5f, 41.5f);
        cubicTo(path_2, 2.5f, 41.5f, 0.5f, 39.5f, 0.5f, 37f);
        cubicTo(path_2, 0.5f, 34.5f, 2.5f, 32.5f, 5f, 32.5f);
        cubicTo(path_2, 7.5f, 32.5f, 9.5f, 34.5f, 9.5f, 37f);
        canvas.drawPath(path_2, paintPath_2);

        canvas.restore();

        canvas.restore();

        canvas.restore();

        canvas.restore();

        canvas.restore();

        // Six restores pair with the six saves, one for each group.
        canvas.restore();

        __R(loop);
    }
}
