/*
 * Fills one closed chevron pointing right, in colors[0], inside a 12 by 24 box. Two nested saves
 * apply matrix0 and then matrix1, and two restores undo them, so the canvas returns as it came.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class TwinSlashIcon extends SvgNode {

    public TwinSlashIcon() {
        alpha = 0;
        width = 12;
        height = 24;
        minSdkVersion = 0;
        colors = new int[]{-623831};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        final Matrix matrix0 = obtainMatrix(looper);
        // The shifts cancel: -475 + 475 = 0 and -1375 + 1375 = 0, so the path draws at its own
        // coordinates.
        translateMatrix(matrix0, -475.000000f, -1375.000000f);
        final Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, 475.000000f, 1375.000000f);
        final Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        canvas.save();
        canvas.concat(matrix0);
        canvas.save();
        canvas.concat(matrix1);
        final Paint style0 = obtainPaintCopy(looper, fillPaint);
        style0.setColor(colors[0]);        
        final Path fillPath0 = obtainPath(looper);
        // The outline runs from near (2.4, 21.8) up the inner edge of the lower arm to the inner
        // vertex (8.8, 12) and on to (2.3, 3.6). It rounds the top end, goes down the outer edge
        // to a tip at x 10.9 around y 12, and returns along the lower arm to the start.
        moveTo(fillPath0, 2.400000f, 21.800000f);
        cubicTo(fillPath0, 1.900000f, 21.400000f, 1.900000f, 20.800000f, 2.200000f, 20.400000f);
        lineTo(fillPath0, 8.800000f, 12.000000f);
        lineTo(fillPath0, 2.300000f, 3.600000f);
        cubicTo(fillPath0, 2.000000f, 3.200000f, 2.000000f, 2.500000f, 2.500000f, 2.200000f);
        cubicTo(fillPath0, 2.900000f, 1.900000f, 3.500000f, 2.000000f, 3.900000f, 2.400000f);
        lineTo(fillPath0, 10.900000f, 11.400000f);
        cubicTo(fillPath0, 11.100000f, 11.700000f, 11.100000f, 12.300000f, 10.900000f, 12.600000f);
        lineTo(fillPath0, 3.800000f, 21.600000f);
        cubicTo(fillPath0, 3.600000f, 21.900000f, 3.300000f, 22.000000f, 3.000000f, 22.000000f);
        cubicTo(fillPath0, 2.800000f, 22.000000f, 2.600000f, 21.900000f, 2.400000f, 21.800000f);
        fillPath0.close();
        fillPath0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(fillPath0, style0);
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
