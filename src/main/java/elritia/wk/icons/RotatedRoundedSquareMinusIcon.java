/*
 * Draws a 24 by 24 rounded square outline with two bars inside: a horizontal bar, and a copy of it
 * turned a quarter turn about the centre, which together make a cross. The outline uses a 2-wide
 * stroke paint, and the bars use one fill paint recoloured before the second draw. Only the second
 * bar is drawn under matrix0, inside a save and restore, so the rest of the drawing is
 * untransformed.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RotatedRoundedSquareMinusIcon extends SvgNode {

    public RotatedRoundedSquareMinusIcon() {
        alpha = 0;
        width = 24;
        height = 24;

        minSdkVersion = 0;
        colors = new int[]{-623831, -623831, -623831};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        final Matrix matrix0 = obtainMatrix(looper);
        // Shift to the centre (12, 12), turn, shift back, so the turn pivots on the box centre.
        // -270 degrees equals +90, so the bar at x 6 to 18 and y 11 to 13 becomes one at y 6 to 18
        // and x 11 to 13.
        translateMatrix(matrix0, 12.000000f, 12.000000f);
        matrix0.preRotate(-270.000000f);
        translateMatrix(matrix0, -12.000000f, -12.000000f);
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
            // Corners have radius 6. Each cubic control point sits 3.3 from its corner, about 0.55
            // of the radius, so 8 - 3.3 = 4.7. The 2-wide stroke centred on 2 and 22 reaches 1 and
            // 23, inside the box.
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
        final Paint style3 = obtainPaintCopy(looper, fillPaint);
        style3.setColor(colors[1]);        
        final Path path1 = obtainPath(looper);
        // The bar is 12 long and 2 high, from x 6 to 18 and y 11 to 13, with ends rounded to
        // radius 1.
        moveTo(path1, 6.000000f, 12.000000f);
        cubicTo(path1, 6.000000f, 11.400000f, 6.400000f, 11.000000f, 7.000000f, 11.000000f);
        lineTo(path1, 17.000000f, 11.000000f);
        cubicTo(path1, 17.600000f, 11.000000f, 18.000000f, 11.400000f, 18.000000f, 12.000000f);
        lineTo(path1, 18.000000f, 12.000000f);
        cubicTo(path1, 18.000000f, 12.600000f, 17.600000f, 13.000000f, 17.000000f, 13.000000f);
        lineTo(path1, 7.000000f, 13.000000f);
        cubicTo(path1, 6.400000f, 13.000000f, 6.000000f, 12.600000f, 6.000000f, 12.000000f);
        lineTo(path1, 6.000000f, 12.000000f);
        path1.close();
        canvas.drawPath(path1, style3);
        // Saved here and restored after the draw, so matrix0 affects only fillPath1.
        canvas.save();
        style3.setColor(colors[2]);
        canvas.concat(matrix0);
        final Path fillPath1 = obtainPath(looper);
        moveTo(fillPath1, 6.000000f, 12.000000f);
        cubicTo(fillPath1, 6.000000f, 11.400000f, 6.400000f, 11.000000f, 7.000000f, 11.000000f);
        lineTo(fillPath1, 17.000000f, 11.000000f);
        cubicTo(fillPath1, 17.600000f, 11.000000f, 18.000000f, 11.400000f, 18.000000f, 12.000000f);
        lineTo(fillPath1, 18.000000f, 12.000000f);
        cubicTo(fillPath1, 18.000000f, 12.600000f, 17.600000f, 13.000000f, 17.000000f, 13.000000f);
        lineTo(fillPath1, 7.000000f, 13.000000f);
        cubicTo(fillPath1, 6.400000f, 13.000000f, 6.000000f, 12.600000f, 6.000000f, 12.000000f);
        lineTo(fillPath1, 6.000000f, 12.000000f);
        fillPath1.close();
        canvas.drawPath(fillPath1, style3);
        canvas.restore();
        resetPools(looper);
    }
}
