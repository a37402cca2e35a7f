/*
 * Draws a 140 by 140 line drawing made of a stroked body, a filled and outlined shape on each
 * side, rows of round-capped lines, a plus sign and a small triangle mark with a triangular hole.
 * onChange pushes five saved translations and draws each part in order, so later parts cover
 * earlier ones. It then pops all five with restores and calls resetPools. Colors come from a
 * fourteen-entry table read by index, one entry per drawing step.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 140x140 grey outline drawing made of a rounded body, two side shapes,
 * several stroked lines and a small filled triangle mark.
 */
public final class VehicleIcon extends SvgNode {

    public VehicleIcon() {
        alpha = 0;
        width = 140;
        height = 140;
        minSdkVersion = 0;

        // Indices 1 and 3 fill the side shapes and the rest stroke lines or fill the mark; every
        // index from 0 to 13 is read once, so the array must keep all fourteen entries.
        colors = new int[]{0xFFB1B1BA, 0xFFFFFFFF, 0xFFB1B1BA, 0xFFFFFFFF, 0xFFB1B1BA, 0xFFB1B1BA, 0xFFB1B1BA, 0xFFB1B1BA, 0xFFD2D3D9, 0xFFD2D3D9, 0xFFD2D3D9, 0xFFD2D3D9, 0xFFD2D3D9, 0xFFD2D3D9};
    }

    @Override
    public final void onChange(Object... iArgs) {
        Canvas canvas = (Canvas) iArgs[0];
        Looper iLooper = (Looper) iArgs[1];
        // The translations sum to (4,17): x is -290 + 206 + 84 + 4 and y is -875 + 677 + 198 + 17.
        // The mark's right edge at x 134.3 ends at 138.3 after the shift. The lowest lines at y
        // 112, plus a 3-unit half stroke, reach 132. Both stay inside the 140 box.
        Matrix matrix_0 = obtainMatrix(iLooper);
        translateMatrix(matrix_0, -290.0f, -875.0f);
        Matrix matrix_1 = obtainMatrix(iLooper);
        translateMatrix(matrix_1, 0.0f, 677.0f);
        Matrix matrix_2 = obtainMatrix(iLooper);
        translateMatrix(matrix_2, 206.0f, 198.0f);
        Matrix matrix_3 = obtainMatrix(iLooper);
        translateMatrix(matrix_3, 84.0f, 0.0f);
        Matrix matrix_4 = obtainMatrix(iLooper);
        translateMatrix(matrix_4, 4.0f, 17.0f);
        Paint paint_default = obtainPaint(iLooper);
        paint_default.setFlags(389);
        paint_default.setStyle(Paint.Style.FILL);
        Paint paint_stroke = obtainPaint(iLooper);
        paint_stroke.setFlags(389);
        paint_stroke.setStyle(Paint.Style.STROKE);
        Paint strokeBase =  obtainPaintCopy(iLooper, paint_stroke);
        applyStrokeWidth(strokeBase, 1f);
        // Five saves, each followed by one concat, match the five restores at the end; they must
        // stay paired so the canvas returns to the state it had on entry.
        canvas.save();
        canvas.concat(matrix_0);
        canvas.save();
        canvas.concat(matrix_1);
        canvas.save();
        canvas.concat(matrix_2);
        canvas.save();
        canvas.concat(matrix_3);
        canvas.save();
        canvas.concat(matrix_4);
        // The body is a 6-unit stroked outline from x 22 to 110 and y 5 to 89, with top corners
        // rounded by about 8.1 units and a square bottom.
        Paint bodyPaint =  obtainPaintCopy(iLooper, strokeBase);
        bodyPaint.setColor(colors[0]);
        applyStrokeWidth(bodyPaint, 6.0f);
        Path bodyPath = obtainPath(iLooper);
        {
            moveTo(bodyPath, 110.0f, 89.0f);
            lineTo(bodyPath, 22.0f, 89.0f);
            lineTo(bodyPath, 22.0f, 13.1f);
            cubicTo(bodyPath, 22.0f, 8.6f, 25.6f, 5.0f, 30.1f, 5.0f);
            lineTo(bodyPath, 101.9f, 5.0f);
            cubicTo(bodyPath, 106.4f, 5.0f, 110.0f, 8.6f, 110.0f, 13.1f);
            lineTo(bodyPath, 110.0f, 89.0f);
            bodyPath.close();
        }
        canvas.drawPath(bodyPath, bodyPaint);
        // Filling the right shape after the body hides the body's right edge at x 110 where it
        // passes inside the shape, which spans x 100 to 132 and y 38 to 89. That is why this fill
        // comes after the body and before its own outline.
        Paint rightFillPaint =  obtainPaintCopy(iLooper, paint_default);
        rightFillPaint.setColor(colors[1]);
        // This contour is left open; filling closes it implicitly, while the outline copy below
        // calls close so its stroke joins back to the start.
        Path rightFillPath = obtainPath(iLooper);
        {
            moveTo(rightFillPath, 132.0f, 54.0f);
            cubicTo(rightFillPath, 132.0f, 44.9f, 124.4f, 37.6f, 115.2f, 38.0f);
            cubicTo(rightFillPath, 106.6f, 38.4f, 100.0f, 45.8f, 100.0f, 54.5f);
            lineTo(rightFillPath, 100.0f, 89.0f);
            lineTo(rightFillPath, 113.4f, 89.0f);
            cubicTo(rightFillPath, 117.0f, 89.0f, 120.0f, 86.0f, 120.0f, 82.4f);
            lineTo(rightFillPath, 120.0f, 69.5f);
            cubicTo(rightFillPath, 126.9f, 67.7f, 132.0f, 61.5f, 132.0f, 54.0f);
        }
        {
            rightFillPath.setFillType(Path.FillType.EVEN_ODD);
        }
        canvas.drawPath(rightFillPath, rightFillPaint);
        Paint rightOutlinePaint =  obtainPaintCopy(iLooper, strokeBase);
        rightOutlinePaint.setColor(colors[2]);
        applyStrokeWidth(rightOutlinePaint, 6.0f);
        Path rightOutlinePath = obtainPath(iLooper);
        {
            moveTo(rightOutlinePath, 132.0f, 54.0f);
            cubicTo(rightOutlinePath, 132.0f, 44.9f, 124.4f, 37.6f, 115.2f, 38.0f);
            cubicTo(rightOutlinePath, 106.6f, 38.4f, 100.0f, 45.8f, 100.0f, 54.5f);
            lineTo(rightOutlinePath, 100.0f, 89.0f);
            lineTo(rightOutlinePath, 113.4f, 89.0f);
            cubicTo(rightOutlinePath, 117.0f, 89.0f, 120.0f, 86.0f, 120.0f, 82.4f);
            lineTo(rightOutlinePath, 120.0f, 69.5f);
            cubicTo(rightOutlinePath, 126.9f, 67.7f, 132.0f, 61.5f, 132.0f, 54.0f);
            rightOutlinePath.close();
        }
        canvas.drawPath(rightOutlinePath, rightOutlinePaint);
        Paint leftFillPaint =  obtainPaintCopy(iLooper, paint_default);
        leftFillPaint.setColor(colors[3]);
        // The left shape mirrors the right one about x 66, the body's center line: each x becomes
        // 132 minus x, so 100 maps to 32 and 115.2 to 16.8.
        Path leftFillPath = obtainPath(iLooper);
        {
            moveTo(leftFillPath, 0.0f, 54.0f);
            cubicTo(leftFillPath, 0.0f, 44.9f, 7.6f, 37.6f, 16.8f, 38.0f);
            cubicTo(leftFillPath, 25.4f, 38.4f, 32.0f, 45.8f, 32.0f, 54.5f);
            lineTo(leftFillPath, 32.0f, 89.0f);
            lineTo(leftFillPath, 18.6f, 89.0f);
            cubicTo(leftFillPath, 15.0f, 89.0f, 12.0f, 86.0f, 12.0f, 82.4f);
            lineTo(leftFillPath, 12.0f, 69.5f);
            cubicTo(leftFillPath, 5.1f, 67.7f, 0.0f, 61.5f, 0.0f, 54.0f);
        }
        {
            leftFillPath.setFillType(Path.FillType.EVEN_ODD);
        }
        canvas.drawPath(leftFillPath, leftFillPaint);
        Paint leftOutlinePaint =  obtainPaintCopy(iLooper, strokeBase);
        leftOutlinePaint.setColor(colors[4]);
        applyStrokeWidth(leftOutlinePaint, 6.0f);
        Path leftOutlinePath = obtainPath(iLooper);
        {
            moveTo(leftOutlinePath, 0.0f, 54.0f);
            cubicTo(leftOutlinePath, 0.0f, 44.9f, 7.6f, 37.6f, 16.8f, 38.0f);
            cubicTo(leftOutlinePath, 25.4f, 38.4f, 32.0f, 45.8f, 32.0f, 54.5f);
            lineTo(leftOutlinePath, 32.0f, 89.0f);
            lineTo(leftOutlinePath, 18.6f, 89.0f);
            cubicTo(leftOutlinePath, 15.0f, 89.0f, 12.0f, 86.0f, 12.0f, 82.4f);
            lineTo(leftOutlinePath, 12.0f, 69.5f);
            cubicTo(leftOutlinePath, 5.1f, 67.7f, 0.0f, 61.5f, 0.0f, 54.0f);
            leftOutlinePath.close();
        }
        canvas.drawPath(leftOutlinePath, leftOutlinePaint);
        // One paint serves all eight line segments; each segment resets color, width and cap
        // before drawing, so segments can be reordered without one inheriting another's settings.
        Paint linePaint =  obtainPaintCopy(iLooper, strokeBase);
        linePaint.setColor(colors[5]);
        applyStrokeWidth(linePaint, 6.0f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        Path linePath1 = obtainPath(iLooper);
        {
            // Three segments on y 61 (32 to 40.3, 48.8 to 53.2 and 62 to 100) form a dashed row
            // across the body, with gaps between them.
            moveTo(linePath1, 62.0f, 61.0f);
            lineTo(linePath1, 100.0f, 61.0f);
        }
        canvas.drawPath(linePath1, linePaint);
        linePaint.setColor(colors[6]);
        applyStrokeWidth(linePaint, 6.0f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        Path linePath2 = obtainPath(iLooper);
        {
            moveTo(linePath2, 48.8f, 61.0f);
            lineTo(linePath2, 53.2f, 61.0f);
        }
        canvas.drawPath(linePath2, linePaint);
        linePaint.setColor(colors[7]);
        applyStrokeWidth(linePaint, 6.0f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        Path linePath3 = obtainPath(iLooper);
        {
            moveTo(linePath3, 32.0f, 61.0f);
            lineTo(linePath3, 40.3f, 61.0f);
        }
        canvas.drawPath(linePath3, linePaint);
        linePaint.setColor(colors[8]);
        applyStrokeWidth(linePaint, 6.0f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        Path linePath4 = obtainPath(iLooper);
        {
            // Three segments on y 112 (2 to 72, 83.5 to 91.3 and 102.5 to 129) run below the
            // body's bottom edge at y 89.
            moveTo(linePath4, 102.5f, 112.0f);
            lineTo(linePath4, 129.0f, 112.0f);
        }
        canvas.drawPath(linePath4, linePaint);
        linePaint.setColor(colors[9]);
        applyStrokeWidth(linePaint, 6.0f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        Path linePath5 = obtainPath(iLooper);
        {
            moveTo(linePath5, 83.5f, 112.0f);
            lineTo(linePath5, 91.3f, 112.0f);
        }
        canvas.drawPath(linePath5, linePaint);
        linePaint.setColor(colors[10]);
        applyStrokeWidth(linePaint, 6.0f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        Path linePath6 = obtainPath(iLooper);
        {
            moveTo(linePath6, 2.0f, 112.0f);
            lineTo(linePath6, 72.0f, 112.0f);
        }
        canvas.drawPath(linePath6, linePaint);
        linePaint.setColor(colors[11]);
        // Width drops to 5 for the last two segments, which cross at (8.5,4.5), the midpoint of
        // each, to form a plus sign.
        applyStrokeWidth(linePaint, 5.0f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        Path linePath7 = obtainPath(iLooper);
        {
            moveTo(linePath7, 4.0f, 4.5f);
            lineTo(linePath7, 13.0f, 4.5f);
        }
        canvas.drawPath(linePath7, linePaint);
        linePaint.setColor(colors[12]);
        applyStrokeWidth(linePaint, 5.0f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        Path linePath8 = obtainPath(iLooper);
        {
            moveTo(linePath8, 8.5f, 9.0f);
            lineTo(linePath8, 8.5f, 0.0f);
        }
        canvas.drawPath(linePath8, linePaint);
        Paint markPaint =  obtainPaintCopy(iLooper, paint_default);
        markPaint.setColor(colors[13]);
        Path markPath = obtainPath(iLooper);
        {
            // The first contour is a small rounded triangle from about x 125 to 128.2 and y 17.7
            // to 20.5, nested inside the second, which spans about x 118.9 to 134.3 and y 11.2 to
            // 24.5.
            moveTo(markPath, 125.4f, 20.5f);
            lineTo(markPath, 127.8f, 20.5f);
            cubicTo(markPath, 128.1f, 20.5f, 128.4f, 20.1f, 128.2f, 19.8f);
            lineTo(markPath, 127.0f, 17.7f);
            cubicTo(markPath, 126.8f, 17.4f, 126.3f, 17.4f, 126.2f, 17.7f);
            lineTo(markPath, 125.0f, 19.8f);
            cubicTo(markPath, 124.8f, 20.1f, 125.0f, 20.5f, 125.4f, 20.5f);
            moveTo(markPath, 133.0f, 24.5f);
            lineTo(markPath, 120.1f, 24.5f);
            cubicTo(markPath, 119.0f, 24.5f, 118.3f, 23.3f, 118.9f, 22.3f);
            lineTo(markPath, 125.3f, 11.2f);
            cubicTo(markPath, 125.9f, 10.2f, 127.3f, 10.2f, 127.8f, 11.2f);
            lineTo(markPath, 134.3f, 22.3f);
            cubicTo(markPath, 134.8f, 23.3f, 134.1f, 24.5f, 133.0f, 24.5f);
        }
        {
            // Even-odd filling makes the nested small triangle a hole in the larger one; both
            // contours are left open and the fill closes them.
            markPath.setFillType(Path.FillType.EVEN_ODD);
        }
        canvas.drawPath(markPath, markPaint);
        // Five restores undo the five saves above, and resetPools follows only after the last
        // draw.
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(iLooper);
    }
}
