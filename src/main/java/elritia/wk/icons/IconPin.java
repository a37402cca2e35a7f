/*
 * Fills a single right-pointing chevron with rounded ends, in grey from colors, onto the Canvas
 * passed to onChange. The path is drawn inside one save, concat and restore around matrixG0.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconPin extends SvgNode {

    public IconPin() {
        alpha = 0;
        width = 48;
        height = 48;
        minSdkVersion = 0;
        colors = new int[]{
                0xff7b7b7b
        };
    }

    @Override
    public final void onChange(final Object... $) {
        final Canvas canvas = (Canvas) $[0];
        final Looper loop = (Looper) $[1];

        Matrix matrixG0 = __M(loop);
        // With offsets 15 and 4, the chevron's local y span of 0.6 to 39.4, centred on 20, moves
        // to centre on 24, the middle of the 48 height.
        translateMatrix(matrixG0, 15f, 4f);

        Paint paint = __P(loop);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

        Paint paintOrigin = __P(loop, paint);
        paintOrigin.setColor(colors[0]);

// draw g0
        canvas.save();
        canvas.concat(matrixG0);

        Paint paintG0 = __P(loop, paintOrigin);

        Path path_0 = __T(loop);
        // The outline starts at the inner corner (16.7, 20) and runs up-left to a rounded end near
        // (1, 1.4), then out to the rounded tip near x 21.7. It then runs down-left to a rounded
        // end near (1, 38.6) and back, so the arms meet at y 20.
        moveTo(path_0, 16.7f, 20f);
        lineTo(path_0, 1f, 4.3f);
        cubicTo(path_0, 0.2f, 3.5f, 0.2f, 2.2f, 1f, 1.4f);
        cubicTo(path_0, 1.7f, 0.6f, 3f, 0.6f, 3.8f, 1.4f);
        lineTo(path_0, 21f, 18.6f);
        cubicTo(path_0, 21.7f, 19.4f, 21.7f, 20.6f, 21f, 21.4f);
        lineTo(path_0, 3.8f, 38.6f);
        cubicTo(path_0, 3f, 39.4f, 1.7f, 39.4f, 1f, 38.6f);
        cubicTo(path_0, 0.2f, 37.8f, 0.2f, 36.5f, 1f, 35.7f);
        lineTo(path_0, 16.7f, 20f);
        path_0.close();
        path_0.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path_0, paintG0);

        canvas.restore();

        __R(loop);
    }
}
