/*
 * Strokes three grey shapes stacked in a 30 by 30 box: a closed four-sided outline on top and two
 * open chevrons below it, each 3 units wide. The translations of -391, -28 and +391, +28 cancel,
 * so path coordinates are used as given. The two saves are matched by the two restores at the end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class StrokedLineIcon extends SvgNode {
    public StrokedLineIcon() {
        alpha = 0;
        width = 30;
        height = 30;
        minSdkVersion = 0;
        colors = new int[]{
            0xFF666666, 0xFF666666, 0xFF666666
        };
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, -391f, -28f);
        Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, 391f, 28f);
        Paint paint = obtainPaint(looper);
        paint.setFlags((1|4|128|256));
        paint.setStyle(Paint.Style.STROKE);
        Paint paint1 = obtainPaintCopy(looper, paint);
        applyStrokeWidth(paint1, 1.0f);
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix1);
        Paint paint2 = obtainPaintCopy(looper, paint1);
        paint2.setColor(colors[0]); // stroke #666666
        applyStrokeWidth(paint2, 3f);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        Path path = obtainPath(looper);
        moveTo(path, 14.9f, 13.7f);
        lineTo(path, 2f,8f);
        lineTo(path, 15.1f,2f);
        lineTo(path, 28f,7.7f);
        // Closing the contour makes every corner use the round join, so no cap is ever drawn on
        // this shape.
        path.close();
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, paint2);
        Paint paint3 = obtainPaintCopy(looper, paint1);
        paint3.setColor(colors[1]); // stroke #666666
        applyStrokeWidth(paint3, 3f);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setStrokeJoin(Paint.Join.ROUND);
        Path path1 = obtainPath(looper);
        // Each chevron runs from x = 28 to x = 2 with its point at x = 14.9. The round cap at
        // width 3 extends 1.5 past the ends, to 29.5 and 0.5.
        moveTo(path1, 28f, 15f);
        lineTo(path1, 14.9f, 21f);
        lineTo(path1, 2f, 15.3f);
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1, paint3);
        // paint3 is reused, so the third chevron already has its cap, join and width. These calls
        // restate them and change only the colour, to colors[2].
        paint3.setColor(colors[2]); // stroke #666666
        applyStrokeWidth(paint3, 3f);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setStrokeJoin(Paint.Join.ROUND);
        Path path2 = obtainPath(looper);
        moveTo(path2, 28f, 22f);
        lineTo(path2, 14.9f, 28f);
        lineTo(path2, 2f, 22.3f);
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint3);
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
