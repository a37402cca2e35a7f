/*
 * Draws a 24 by 24 rounded square outline and a filled horizontal bar across its middle, with no
 * transform and no canvas save. The outline is stroked with a paint copied from the stroke base
 * and set 2 wide, and the bar uses a copy of the fill base. Each paint gets its colour just before
 * its own drawPath, so a path can be built before its paint, as the bar is.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RoundedSquareMinusIcon extends SvgNode {

    public RoundedSquareMinusIcon() {
        alpha = 0;
        width = 24;
        height = 24;
        minSdkVersion = 0;
        colors = new int[]{-623831, -623831};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        final Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        final Paint strokePaint = obtainPaint(looper);
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);
        final Paint style1 = obtainPaintCopy(looper, strokePaint);
        applyStrokeWidth(style1, 1.000000f);
        {
            final Paint style2 = obtainPaintCopy(looper, style1);
            style2.setColor(colors[0]);            
            applyStrokeWidth(style2, 2.000000f);
            final Path path = obtainPath(looper);
            // Corner radius 6, drawn with cubics whose control points sit 3.3 from each corner (8
            // - 3.3 = 4.7). The 2-wide stroke is centred on 2 and 22 in x and y, so it covers 1 to
            // 23.
            moveTo(path, 2.000000f, 8.000000f);
            cubicTo(path, 2.000000f, 4.700000f, 4.700000f, 2.000000f, 8.000000f, 2.000000f);
            lineTo(path, 16.000000f, 2.000000f);
            cubicTo(path, 19.300000f, 2.000000f, 22.000000f, 4.700000f, 22.000000f, 8.000000f);
            lineTo(path, 22.000000f, 16.000000f);
            cubicTo(path, 22.000000f, 19.300000f, 19.300000f, 22.000000f, 16.000000f, 22.000000f);
            lineTo(path, 8.000000f, 22.000000f);
            cubicTo(path, 4.700000f, 22.000000f, 2.000000f, 19.300000f, 2.000000f, 16.000000f);
            lineTo(path, 2.000000f, 8.000000f);
            path.close();
            canvas.drawPath(path, style2);
        }
        final Path fillPath0 = obtainPath(looper);
        // The bar runs from x 6 to 18 and y 11 to 13, centred on (12, 12), with ends rounded to
        // radius 1.
        moveTo(fillPath0, 6.000000f, 12.000000f);
        cubicTo(fillPath0, 6.000000f, 11.400000f, 6.400000f, 11.000000f, 7.000000f, 11.000000f);
        lineTo(fillPath0, 17.000000f, 11.000000f);
        cubicTo(fillPath0, 17.600000f, 11.000000f, 18.000000f, 11.400000f, 18.000000f, 12.000000f);
        lineTo(fillPath0, 18.000000f, 12.000000f);
        cubicTo(fillPath0, 18.000000f, 12.600000f, 17.600000f, 13.000000f, 17.000000f, 13.000000f);
        lineTo(fillPath0, 7.000000f, 13.000000f);
        cubicTo(fillPath0, 6.400000f, 13.000000f, 6.000000f, 12.600000f, 6.000000f, 12.000000f);
        lineTo(fillPath0, 6.000000f, 12.000000f);
        fillPath0.close();
        final Paint style3 = obtainPaintCopy(looper, fillPaint);
        style3.setColor(colors[1]);        
        canvas.drawPath(fillPath0, style3);
        resetPools(looper);
    }
}
