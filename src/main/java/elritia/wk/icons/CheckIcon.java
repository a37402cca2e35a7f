/*
 * Strokes a check mark as one open polyline with round caps in a 24 by 24 box, nesting three
 * translations on the canvas and restoring all three before resetPools(looper) ends the pass.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CheckIcon extends SvgNode {

    public CheckIcon() {
        alpha = 0;

        width = 24;
        height = 24;
        minSdkVersion = 0;
        colors = new int[]{-10066330 /* #ff666666 */, };
    }

    @Override
    public final void onChange(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = ((Looper) objs[1]);
        Matrix matrix_0 = obtainMatrix(looper);
        // The net shift is zero: x is -16 + 16 + 0 and y is -12 + 9 + 3.
        translateMatrix(matrix_0, -16.0F, -12.0F);
        Matrix matrix_1 = obtainMatrix(looper);
        translateMatrix(matrix_1, 16.0F, 9.0F);
        Matrix matrix_2 = obtainMatrix(looper);
        translateMatrix(matrix_2, 0.0F, 3.0F);
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);
        //渲染规范样式
        Paint normalPaintStyle = obtainPaintCopy(looper, paint);
        // This base width of 1.0 is overridden to 1.8 on the copy that actually draws.
        applyStrokeWidth(normalPaintStyle, 1.0F);
        canvas.save();
        canvas.concat(matrix_0);
        canvas.save();
        canvas.concat(matrix_1);
        canvas.save();
        canvas.concat(matrix_2);

        {
            Paint paint_0 = obtainPaintCopy(looper, normalPaintStyle);
            paint_0.setColor(colors[0]);
            applyStrokeWidth(paint_0, 1.8F);
            paint_0.setStrokeCap(Paint.Cap.ROUND);

            Path path_0 = obtainPath(looper);
            // The long arm runs from (22.4, 5.6) down to the corner at (9.5, 18.5), and the short
            // arm runs back up to (1.6, 10.6). The path is left open so that the round caps finish
            // both ends.
            moveTo(path_0, 22.4F, 5.6F);
            lineTo(path_0, 9.5F, 18.5F);
            lineTo(path_0, 1.6F, 10.6F);
            path_0.setFillType(Path.FillType.WINDING);
            canvas.drawPath(path_0, paint_0);
        }

        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
