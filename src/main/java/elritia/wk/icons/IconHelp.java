/*
 * Fills a dot, a question mark and a ring with a gap at its lower right onto the Canvas passed to
 * onChange, in dark grey from colors. One group matrix, set between a single save and restore,
 * covers all three paths. paintOrigin takes the next colors entry before each path is drawn.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconHelp extends SvgNode {

    public IconHelp() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xff333333, 0xff333333, 0xff333333
        };
    }

    @Override
    public final void onChange(final Object... $) {
        final Canvas canvas = (Canvas) $[0];
        // $[0] must be a Canvas and $[1] a Looper; other types throw ClassCastException.
        final Looper loop = (Looper) $[1];

        Matrix matrixG0 = __M(loop);
        // With offsets 14 and 18, the ring's local centre (26, 26) lands on (40, 44), the middle
        // of the 80 by 88 size set in the constructor.
        translateMatrix(matrixG0, 14f, 18f);

        Paint paint = __P(loop);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

// draw g0
        canvas.save();
        canvas.concat(matrixG0);

        Paint paintOrigin = __P(loop, paint);
        paintOrigin.setColor(colors[0]);

        Path path_0 = __T(loop);
        // The dot is a circle of radius 1.5 centred on (26.5, 37.5), just below the question
        // mark's stem, which ends at y 34.
        moveTo(path_0, 26.5f, 36f);
        cubicTo(path_0, 27.3f, 36f, 28f, 36.7f, 28f, 37.5f);
        cubicTo(path_0, 28f, 38.3f, 27.3f, 39f, 26.5f, 39f);
        cubicTo(path_0, 25.7f, 39f, 25f, 38.3f, 25f, 37.5f);
        cubicTo(path_0, 25f, 36.7f, 25.7f, 36f, 26.5f, 36f);
        path_0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_0, paintOrigin);

        paintOrigin.setColor(colors[1]);

        Path path_1 = __T(loop);
        // The outline ends where it starts, at (26.5, 34), and traces both edges of the hook, so
        // filling it gives a band 3 units wide: the outer arc peaks at y 14.7 and the inner one at
        // y 17.7.
        moveTo(path_1, 26.5f, 34f);
        cubicTo(path_1, 25.7f, 34f, 25f, 33.3f, 25f, 32.5f);
        cubicTo(path_1, 25f, 29.2f, 27.1f, 27.6f, 28.8f, 26.3f);
        cubicTo(path_1, 30.5f, 25f, 31.4f, 24.3f, 31.4f, 22.6f);
        cubicTo(path_1, 31.4f, 19.9f, 29.2f, 17.7f, 26.5f, 17.7f);
        cubicTo(path_1, 23.9f, 17.7f, 21.6f, 19.9f, 21.6f, 22.6f);
        cubicTo(path_1, 21.6f, 23.4f, 21f, 24.1f, 20.1f, 24.1f);
        cubicTo(path_1, 19.3f, 24.1f, 18.6f, 23.4f, 18.6f, 22.6f);
        cubicTo(path_1, 18.6f, 18.2f, 22.2f, 14.7f, 26.5f, 14.7f);
        cubicTo(path_1, 30.9f, 14.7f, 34.4f, 18.2f, 34.4f, 22.6f);
        cubicTo(path_1, 34.4f, 25.8f, 32.3f, 27.4f, 30.7f, 28.7f);
        cubicTo(path_1, 29f, 30f, 28f, 30.8f, 28f, 32.5f);
        cubicTo(path_1, 28f, 33.3f, 27.4f, 34f, 26.5f, 34f);
        path_1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_1, paintOrigin);

        paintOrigin.setColor(colors[2]);

        Path path_2 = __T(loop);
        // The ring is filled, not stroked: around (26, 26) its outer edge has a radius of about 23
        // and its inner edge a radius of 20, and the rounded ends near (30, 47) and (37, 44) bound
        // the gap.
        moveTo(path_2, 30.7f, 46.9f);
        cubicTo(path_2, 30.5f, 46.2f, 29.8f, 45.7f, 29f, 45.8f);
        cubicTo(path_2, 28f, 45.9f, 27f, 46f, 26f, 46f);
        cubicTo(path_2, 14.6f, 46f, 5.4f, 36.4f, 6f, 24.9f);
        cubicTo(path_2, 6.6f, 14.8f, 14.8f, 6.6f, 24.9f, 6f);
        cubicTo(path_2, 36.4f, 5.4f, 46f, 14.6f, 46f, 26f);
        cubicTo(path_2, 46f, 32.9f, 42.5f, 39.2f, 36.7f, 42.9f);
        cubicTo(path_2, 36.1f, 43.3f, 35.9f, 44.2f, 36.3f, 44.8f);
        cubicTo(path_2, 36.7f, 45.6f, 37.7f, 45.9f, 38.4f, 45.4f);
        cubicTo(path_2, 45.3f, 40.9f, 49.7f, 32.9f, 48.9f, 23.9f);
        cubicTo(path_2, 48f, 13.1f, 39.2f, 4.2f, 28.4f, 3.1f);
        cubicTo(path_2, 13.8f, 1.7f, 1.7f, 13.8f, 3.1f, 28.4f);
        cubicTo(path_2, 4.2f, 39.3f, 13.1f, 48f, 24f, 48.9f);
        cubicTo(path_2, 25.9f, 49.1f, 27.7f, 49f, 29.4f, 48.7f);
        cubicTo(path_2, 30.3f, 48.6f, 30.9f, 47.8f, 30.7f, 46.9f);
        path_2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_2, paintOrigin);

        // This restore undoes the save above, so matrixG0 does not stay on the Canvas after
        // onChange returns.
        canvas.restore();

        __R(loop);
    }
}
