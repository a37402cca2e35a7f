/*
 * Strokes two crossing white diagonals in a 24 by 24 box, corner to corner of the square from 4 to
 * 20, with three nested translations around both draws. The first block creates the paint and the
 * second only recolours it, so the second block depends on the first having run.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CrossIcon2 extends SvgNode {

    public CrossIcon2() {
        alpha = 0;

        width = 24;
        height = 24;
        minSdkVersion = 0;
        colors = new int[]{-1 /* #ffffffff */, -1 /* #ffffffff */, };
    }

    @Override
    public final void onChange(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = ((Looper) objs[1]);
        Matrix matrix_0 = obtainMatrix(looper);
        // The offsets sum to zero on both axes: -636 + 120 + 516 = 0 and -63 + 31 + 32 = 0.
        translateMatrix(matrix_0, -636.0F, -63.0F);
        Matrix matrix_1 = obtainMatrix(looper);
        translateMatrix(matrix_1, 120.0F, 31.0F);
        Matrix matrix_2 = obtainMatrix(looper);
        translateMatrix(matrix_2, 516.0F, 32.0F);
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);
        //渲染规范样式
        Paint normalPaintStyle = obtainPaintCopy(looper, paint);
        applyStrokeWidth(normalPaintStyle, 1.0F);
        canvas.save();
        canvas.concat(matrix_0);
        canvas.save();
        canvas.concat(matrix_1);
        canvas.save();
        canvas.concat(matrix_2);

        // both strokes share one paint
        Paint paint_0;

        {
            paint_0 = obtainPaintCopy(looper, normalPaintStyle);
            paint_0.setColor(colors[0]);
            applyStrokeWidth(paint_0, 3.0F);
            paint_0.setStrokeCap(Paint.Cap.ROUND);

            Path path_0 = obtainPath(looper);
            moveTo(path_0, 20.0F, 4.0F);
            lineTo(path_0, 4.0F, 20.0F);
            canvas.drawPath(path_0, paint_0);
        }

        {
            // Colour, width and cap are set again here, so this stroke keeps its own values even
            // if the first block's settings are later changed.
            paint_0.setColor(colors[1]);
            applyStrokeWidth(paint_0, 3.0F);
            paint_0.setStrokeCap(Paint.Cap.ROUND);

            Path path_0 = obtainPath(looper);
            moveTo(path_0, 4.0F, 4.0F);
            lineTo(path_0, 20.0F, 20.0F);
            canvas.drawPath(path_0, paint_0);
        }

        // There are three restores for the three saves above.
        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
