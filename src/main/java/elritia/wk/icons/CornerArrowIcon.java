/*
 * Strokes one L-shaped line, two 10-unit legs meeting at a right angle, 2 wide with round caps,
 * inside a 24 by 12 box. CornerArrowLightIcon strokes the same path with the same -45 degree turn;
 * this one adds matrix2, a further -270 degree turn, which is why its box is 24 wide and 12 high
 * rather than 12 by 24. Four saves are matched by four restores, so the caller's canvas state
 * comes back unchanged.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CornerArrowIcon extends SvgNode {

    public CornerArrowIcon() {
        alpha = 0;
        width = 24;
        height = 12;
        minSdkVersion = 0;
        colors = new int[]{-10066330};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        final Matrix matrix0 = obtainMatrix(looper);
        // matrix0 and matrix1 are plain shifts that together move the drawing by (-435 + 28, -1822
        // + 1807) = (-407, -15).
        translateMatrix(matrix0, -435.000000f, -1822.000000f);
        final Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, 28.000000f, 1807.000000f);
        final Matrix matrix2 = obtainMatrix(looper);
        translateMatrix(matrix2, 419.000000f, 19.000000f);
        matrix2.preRotate(-270.000000f);
        translateMatrix(matrix2, -419.000000f, -19.000000f);
        translateMatrix(matrix2, 411.000000f, 7.000000f);
        final Matrix matrix3 = obtainMatrix(looper);
        // The pivot (7.1, 12.1) is the midpoint between the path's ends (12.1, 7.1) and (2.1,
        // 17.1), so the turn keeps the L centred on that point.
        translateMatrix(matrix3, 7.100000f, 12.100000f);
        matrix3.preRotate(-45.000000f);
        translateMatrix(matrix3, -7.100000f, -12.100000f);
        final Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.STROKE);

        canvas.save();
        final Paint style0 = obtainPaintCopy(looper, fillPaint);
        applyStrokeWidth(style0, 1.000000f);
        canvas.concat(matrix0);
        canvas.save();
        canvas.concat(matrix1);
        canvas.save();
        canvas.concat(matrix2);
        canvas.save();
        // style1 copies style0 and then replaces its width, so the line is drawn 2 wide.
        final Paint style1 = obtainPaintCopy(looper, style0);
        style1.setColor(colors[0]);        
        applyStrokeWidth(style1, 2.000000f);
        style1.setStrokeCap(Paint.Cap.ROUND);
        canvas.concat(matrix3);
        final Path fillPath0 = obtainPath(looper);
        moveTo(fillPath0, 12.100000f, 7.100000f);
        lineTo(fillPath0, 12.100000f, 17.100000f);
        lineTo(fillPath0, 2.100000f, 17.100000f);
        fillPath0.setFillType(Path.FillType.WINDING);
        canvas.drawPath(fillPath0, style1);
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
