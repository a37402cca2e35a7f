/*
 * Draws a 90 by 90 figure onto a Canvas as five filled layers, each painted with the next entry of
 * colors. onChange reads the Canvas from args[0] and the Looper from args[1], and passes the
 * Looper to every obtain call and finally to resetPools, so that call stays last. One fill paint
 * is copied once and recoloured before each path, so each setColor must come before the drawPath
 * it serves. matrix0 shifts everything by (4, 5), and the third shape gets an extra (62, 34)
 * inside a nested save and restore.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CharacterIcon extends SvgNode {

    public CharacterIcon() {
        alpha = 0;
        width = 90;
        height = 90;
        minSdkVersion = 0;
        // Entries 1 to 3 hold the same value. Indexes 0 to 4 are each read once below, so a
        // shorter array makes onChange throw.
        colors = new int[]{-1315861, -2039584, -2039584, -2039584, -3223858};
    }

    @Override
    public final void onChange(Object... args) {
        // A wrong type or fewer than two arguments throws here, before anything is drawn.
        Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];

        final Matrix matrix0 = obtainMatrix(looper);
        translateMatrix(matrix0, 4.000000f, 5.000000f);
        final Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, 62.000000f, 34.000000f);
        // Matched by the final restore, so the shift from matrix0 does not stay on the caller's
        // canvas.
        canvas.save();
        final Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        canvas.concat(matrix0);
        final Paint style0 = obtainPaintCopy(looper, fillPaint);
        style0.setColor(colors[0]);            
        // Body shape: flat bottom at y 69 from x 13 to 70.7, straight sides up to y 34, and a dome
        // whose control points reach y 0. With the (4, 5) shift the bottom lands at canvas y 74.
        final Path fillPath0 = obtainPath(looper);
        moveTo(fillPath0, 70.700000f, 34.000000f);
        lineTo(fillPath0, 70.700000f, 69.000000f);
        lineTo(fillPath0, 42.000000f, 69.000000f);
        lineTo(fillPath0, 13.000000f, 69.000000f);
        lineTo(fillPath0, 13.000000f, 34.000000f);
        cubicTo(fillPath0, 13.000000f, 34.000000f, 7.500000f, 0.000000f, 42.000000f, 0.000000f);
        cubicTo(fillPath0, 76.100000f, 0.000000f, 70.700000f, 34.000000f, 70.700000f, 34.000000f);
        fillPath0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(fillPath0, style0);
        style0.setColor(colors[1]);            
        // Left side shape, about x 0 to 22 and y 34 to 81 in shifted space, ending in a narrow
        // stem between x 13 and 16.
        final Path fillPath1 = obtainPath(looper);
        moveTo(fillPath1, 21.000000f, 66.000000f);
        cubicTo(fillPath1, 20.400000f, 69.400000f, 19.600000f, 72.500000f, 16.000000f, 73.300000f);
        lineTo(fillPath1, 16.000000f, 79.500000f);
        cubicTo(fillPath1, 16.000000f, 80.300000f, 15.300000f, 81.000000f, 14.500000f, 81.000000f);
        cubicTo(fillPath1, 13.700000f, 81.000000f, 13.000000f, 80.300000f, 13.000000f, 79.500000f);
        lineTo(fillPath1, 13.000000f, 73.500000f);
        cubicTo(fillPath1, 12.100000f, 73.400000f, 11.100000f, 73.200000f, 10.000000f, 73.000000f);
        cubicTo(fillPath1, 6.500000f, 72.200000f, 7.000000f, 67.000000f, 7.000000f, 67.000000f);
        lineTo(fillPath1, 7.000000f, 57.000000f);
        cubicTo(fillPath1, 7.000000f, 52.800000f, 3.000000f, 50.000000f, 3.000000f, 50.000000f);
        lineTo(fillPath1, 3.200000f, 49.900000f);
        cubicTo(fillPath1, 1.200000f, 48.200000f, 0.000000f, 45.800000f, 0.000000f, 43.000000f);
        cubicTo(fillPath1, 0.000000f, 38.000000f, 4.000000f, 34.000000f, 9.000000f, 34.000000f);
        cubicTo(fillPath1, 12.600000f, 34.000000f, 15.700000f, 36.100000f, 17.100000f, 39.200000f);
        cubicTo(fillPath1, 19.200000f, 41.500000f, 22.800000f, 55.200000f, 21.000000f, 66.000000f);
        fillPath1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(fillPath1, style0);
        // Saves the (4, 5) state so matrix1 applies only to fillPath2; the restore after it
        // returns to the (4, 5) shift for the last two shapes.
        canvas.save();
        canvas.concat(matrix1);
        style0.setColor(colors[2]);            
        // Right side shape in matrix1 space: its top point (13.2, 0) lands at (4 + 62 + 13.2, 5 +
        // 34) = (79.2, 39) on the canvas, and its lowest edge, y 47, reaches 86, inside the 90
        // high box.
        final Path fillPath2 = obtainPath(looper);
        moveTo(fillPath2, 18.900000f, 15.900000f);
        lineTo(fillPath2, 19.100000f, 16.000000f);
        cubicTo(fillPath2, 19.100000f, 16.000000f, 15.200000f, 18.800000f, 15.200000f, 23.000000f);
        lineTo(fillPath2, 15.200000f, 33.000000f);
        cubicTo(fillPath2, 15.200000f, 33.000000f, 15.700000f, 38.200000f, 12.200000f, 39.000000f);
        cubicTo(fillPath2, 11.100000f, 39.200000f, 10.200000f, 39.400000f, 9.300000f, 39.500000f);
        lineTo(fillPath2, 9.300000f, 45.500000f);
        cubicTo(fillPath2, 9.300000f, 46.300000f, 8.700000f, 47.000000f, 7.800000f, 47.000000f);
        lineTo(fillPath2, 7.800000f, 47.000000f);
        cubicTo(fillPath2, 7.000000f, 47.000000f, 6.400000f, 46.300000f, 6.400000f, 45.500000f);
        lineTo(fillPath2, 6.400000f, 39.300000f);
        cubicTo(fillPath2, 2.800000f, 38.500000f, 2.100000f, 35.400000f, 1.500000f, 32.000000f);
        cubicTo(fillPath2, -0.300000f, 21.200000f, 3.200000f, 7.600000f, 5.200000f, 5.200000f);
        cubicTo(fillPath2, 6.600000f, 2.100000f, 9.700000f, 0.000000f, 13.200000f, 0.000000f);
        cubicTo(fillPath2, 18.100000f, 0.000000f, 22.000000f, 4.000000f, 22.000000f, 9.000000f);
        cubicTo(fillPath2, 22.000000f, 11.700000f, 20.800000f, 14.200000f, 18.900000f, 15.900000f);
        fillPath2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(fillPath2, style0);
        canvas.restore();
        style0.setColor(colors[3]);        
        // Two closed halves meeting on x 42.5 between y 49 and 69, forming a band with a curved
        // top across the lower body.
        final Path path = obtainPath(looper);
        moveTo(path, 16.500000f, 56.000000f);
        cubicTo(path, 16.500000f, 56.000000f, 27.900000f, 49.000000f, 42.500000f, 49.000000f);
        lineTo(path, 42.500000f, 69.000000f);
        lineTo(path, 16.500000f, 69.000000f);
        lineTo(path, 16.500000f, 56.000000f);
        path.close();
        moveTo(path, 68.500000f, 56.000000f);
        lineTo(path, 68.500000f, 69.000000f);
        lineTo(path, 42.500000f, 69.000000f);
        lineTo(path, 42.500000f, 49.000000f);
        cubicTo(path, 57.100000f, 49.000000f, 68.500000f, 56.000000f, 68.500000f, 56.000000f);
        path.close();
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, style0);
        style0.setColor(colors[4]);        
        // Three subpaths: discs of radius 4 around (33, 23) and (51, 23), and between them a bowl
        // with a flat top at y 31 from x 34 to 50 curving down to (42, 39).
        final Path path0 = obtainPath(looper);
        moveTo(path0, 33.000000f, 27.000000f);
        cubicTo(path0, 30.800000f, 27.000000f, 29.000000f, 25.200000f, 29.000000f, 23.000000f);
        cubicTo(path0, 29.000000f, 20.800000f, 30.800000f, 19.000000f, 33.000000f, 19.000000f);
        cubicTo(path0, 35.200000f, 19.000000f, 37.000000f, 20.800000f, 37.000000f, 23.000000f);
        cubicTo(path0, 37.000000f, 25.200000f, 35.200000f, 27.000000f, 33.000000f, 27.000000f);
        moveTo(path0, 42.000000f, 39.000000f);
        cubicTo(path0, 35.600000f, 39.000000f, 34.000000f, 31.000000f, 34.000000f, 31.000000f);
        lineTo(path0, 42.000000f, 31.000000f);
        lineTo(path0, 50.000000f, 31.000000f);
        cubicTo(path0, 50.000000f, 31.000000f, 48.400000f, 39.000000f, 42.000000f, 39.000000f);
        moveTo(path0, 51.000000f, 27.000000f);
        cubicTo(path0, 48.800000f, 27.000000f, 47.000000f, 25.200000f, 47.000000f, 23.000000f);
        cubicTo(path0, 47.000000f, 20.800000f, 48.800000f, 19.000000f, 51.000000f, 19.000000f);
        cubicTo(path0, 53.200000f, 19.000000f, 55.000000f, 20.800000f, 55.000000f, 23.000000f);
        cubicTo(path0, 55.000000f, 25.200000f, 53.200000f, 27.000000f, 51.000000f, 27.000000f);
        path0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path0, style0);
        canvas.restore();
        // Kept after the last drawPath, so every object obtained with this Looper has been used
        // before the call.
        resetPools(looper);
    }
}
