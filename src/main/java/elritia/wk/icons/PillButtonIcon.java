/*
 * Paints a 100 by 30 pill-shaped button: a fill with a square left end and a round right end, then
 * a 1-wide outline of the same shape in colors[1]. The fill and the outline each use their own
 * copy of a base paint. The two nested saves are undone by the two restores at the end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PillButtonIcon extends SvgNode {

    public PillButtonIcon() {
        alpha = 0;
        width = 100;
        height = 30;
        minSdkVersion = 0;
        colors = new int[]{-1552, 1291221801};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        final Matrix matrix0 = obtainMatrix(looper);
        // The two shifts add up to (0 + -1, -520 + 520) = (-1, 0), so everything moves one unit
        // left.
        translateMatrix(matrix0, 0.000000f, -520.000000f);
        final Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, -1.000000f, 520.000000f);
        final Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        final Paint strokePaint = obtainPaint(looper);
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.save();
        final Paint style1 = obtainPaintCopy(looper, strokePaint);
        applyStrokeWidth(style1, 1.000000f);
        canvas.concat(matrix0);
        canvas.save();
        canvas.concat(matrix1);
        {
            final Paint style2 = obtainPaintCopy(looper, fillPaint);
            style2.setColor(colors[0]);            
            final Paint style3 = obtainPaintCopy(looper, style2);
            final Path path = obtainPath(looper);
            moveTo(path, 0.000000f, 0.000000f);
            lineTo(path, 86.000000f, 0.000000f);
            // The right end is a half circle of radius 15 centred on (86, 15): 86 + 15 = 101, and
            // after the -1 shift the fill spans x -1 to 100.
            cubicTo(path, 94.300000f, 0.000000f, 101.000000f, 6.700000f, 101.000000f, 15.000000f);
            lineTo(path, 101.000000f, 15.000000f);
            cubicTo(path, 101.000000f, 23.300000f, 94.300000f, 30.000000f, 86.000000f, 30.000000f);
            lineTo(path, 0.000000f, 30.000000f);
            lineTo(path, 0.000000f, 0.000000f);
            path.close();
            path.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path, style3);
        }
        final Paint style4 = obtainPaintCopy(looper, style1);
        style4.setColor(colors[1]);        
        applyStrokeWidth(style4, 1.000000f);
        final Path path0 = obtainPath(looper);
        // Inset by half the stroke width, 0.5, so the 1-wide line sits on the fill's edge. Its
        // right end has radius 14.5, reaching 86 + 14.5 = 100.5, or 99.5 after the shift.
        moveTo(path0, 0.500000f, 0.500000f);
        lineTo(path0, 0.500000f, 29.500000f);
        lineTo(path0, 86.000000f, 29.500000f);
        cubicTo(path0, 94.000000f, 29.500000f, 100.500000f, 23.000000f, 100.500000f, 15.000000f);
        cubicTo(path0, 100.500000f, 7.000000f, 94.000000f, 0.500000f, 86.000000f, 0.500000f);
        lineTo(path0, 0.500000f, 0.500000f);
        path0.close();
        canvas.drawPath(path0, style4);
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
