/*
 * Strokes three open paths in a 36 by 36 box, with no transform and no canvas save: a pen outline,
 * a short dash and an L-shaped baseline. One stroke paint, style2, is reused. Before each path its
 * colour, width, cap and join are set again, so each path's look depends only on the lines just
 * above its drawPath. All three colours hold the same value.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PenIcon extends SvgNode {

    public PenIcon() {
        alpha = 0;
        width = 36;
        height = 36;
        minSdkVersion = 0;
        colors = new int[]{-623831, -623831, -623831};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        final Paint strokePaint = obtainPaint(looper);
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);
        final Paint style1 = obtainPaintCopy(looper, strokePaint);
        applyStrokeWidth(style1, 1.000000f);
        final Paint style2 = obtainPaintCopy(looper, style1);
        style2.setColor(colors[0]);        
        applyStrokeWidth(style2, 2.000000f);
        style2.setStrokeCap(Paint.Cap.ROUND);
        style2.setStrokeJoin(Paint.Join.ROUND);
        final Path path = obtainPath(looper);
        // Starts with the rounded top end from (19.8, 3.9) to (23.5, 3.9), runs down the right
        // side to (14.3, 31.9), back up the left side to (3.1, 20.7), and ends with an inner line
        // from (17.6, 6.2) to (26.9, 15.5).
        moveTo(path, 19.800000f, 3.900000f);
        cubicTo(path, 20.800000f, 2.900000f, 22.500000f, 2.900000f, 23.500000f, 3.900000f);
        lineTo(path, 31.100000f, 11.500000f);
        cubicTo(path, 32.100000f, 12.500000f, 32.100000f, 14.100000f, 31.100000f, 15.200000f);
        lineTo(path, 14.300000f, 31.900000f);
        lineTo(path, 3.100000f, 20.700000f);
        lineTo(path, 17.600000f, 6.200000f);
        lineTo(path, 26.900000f, 15.500000f);
        canvas.drawPath(path, style2);
        style2.setColor(colors[1]);        
        applyStrokeWidth(style2, 2.000000f);
        style2.setStrokeCap(Paint.Cap.ROUND);
        style2.setStrokeJoin(Paint.Join.ROUND);
        final Path path0 = obtainPath(looper);
        // With width 2 and round caps, this 2-unit dash reaches 1 unit past each end, covering x
        // 29 to 33 at y 32.
        moveTo(path0, 30.000000f, 32.000000f);
        lineTo(path0, 32.000000f, 32.000000f);
        canvas.drawPath(path0, style2);
        style2.setColor(colors[2]);        
        applyStrokeWidth(style2, 2.000000f);
        style2.setStrokeCap(Paint.Cap.ROUND);
        style2.setStrokeJoin(Paint.Join.ROUND);
        final Path path1 = obtainPath(looper);
        moveTo(path1, 3.000000f, 21.000000f);
        lineTo(path1, 3.000000f, 32.000000f);
        lineTo(path1, 26.000000f, 32.000000f);
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1, style2);
        resetPools(looper);
    }
}
