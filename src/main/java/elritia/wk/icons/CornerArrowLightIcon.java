/*
 * Strokes an L-shaped line, two 10-unit legs meeting at (12.1, 17.1), 2 wide with round caps,
 * turned -45 degrees and shifted 4 units left inside a 12 by 24 box. Two saves are matched by two
 * restores, so the canvas leaves in the state it came in.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CornerArrowLightIcon extends SvgNode {

    public CornerArrowLightIcon() {
        alpha = 0;
        width = 12;
        height = 24;
        minSdkVersion = 0;
        colors = new int[]{-6842473};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        final Matrix matrix0 = obtainMatrix(looper);
        translateMatrix(matrix0, -4.000000f, 0.000000f);
        final Matrix matrix1 = obtainMatrix(looper);
        // The pivot is the midpoint of the path ends (12.1, 7.1) and (2.1, 17.1): (12.1 + 2.1) / 2
        // = 7.1 and (7.1 + 17.1) / 2 = 12.1.
        translateMatrix(matrix1, 7.100000f, 12.100000f);
        matrix1.preRotate(-45.000000f);
        translateMatrix(matrix1, -7.100000f, -12.100000f);
        final Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.STROKE);

        canvas.save();
        final Paint style0 = obtainPaintCopy(looper, fillPaint);
        applyStrokeWidth(style0, 1.000000f);
        canvas.concat(matrix0);
        canvas.save();
        final Paint style1 = obtainPaintCopy(looper, style0);
        style1.setColor(colors[0]);        
        applyStrokeWidth(style1, 2.000000f);
        style1.setStrokeCap(Paint.Cap.ROUND);
        canvas.concat(matrix1);
        final Path fillPath0 = obtainPath(looper);
        moveTo(fillPath0, 12.100000f, 7.100000f);
        lineTo(fillPath0, 12.100000f, 17.100000f);
        lineTo(fillPath0, 2.100000f, 17.100000f);
        fillPath0.setFillType(Path.FillType.WINDING);
        canvas.drawPath(fillPath0, style1);
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
