/*
 * Strokes a pencil outline, a short line across it and a baseline under it, all in light grey.
 * Only the middle stroke is drawn through a rotation matrix, inside its own save and restore, so
 * the pencil and the baseline stay unrotated. The first two strokes share one paint, and the third
 * gets a fresh copy with round caps.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class EditIcon extends SvgNode {

    public EditIcon() {
        alpha = 0;

        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[]{-4473925 /* #ffbbbbbb */, -4473925 /* #ffbbbbbb */, -4473925 /* #ffbbbbbb */, };
    }

    @Override
    public final void onChange(Object... objs) {
        Canvas canvas = ((Canvas) objs[0]);
        Looper looper = ((Looper) objs[1]);
        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, 29.0F, 11.0F);
        // A turn of -315 degrees is the same as +45 degrees. The pivot (29, 11) used by the
        // surrounding translations is the midpoint of the segment from (24, 11) to (34, 11) that
        // is drawn below.
        matrix.preRotate(-315.0F);
        translateMatrix(matrix, -29.0F, -11.0F);
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);
        //渲染规范样式
        Paint normalPaintStyle = obtainPaintCopy(looper, paint);
        applyStrokeWidth(normalPaintStyle, 1.0F);

        // the pencil body and the rotated line share one paint
        Paint paint_0;

        {
            paint_0 = obtainPaintCopy(looper, normalPaintStyle);
            paint_0.setColor(colors[0]);
            applyStrokeWidth(paint_0, 3.0F);
            paint_0.setStrokeJoin(Paint.Join.ROUND);

            Path path_0 = obtainPath(looper);
            moveTo(path_0, 31.9F, 3.1F);
            lineTo(path_0, 36.9F, 8.1F);
            cubicTo(path_0, 37.7F, 8.8F, 37.7F, 10.1F, 36.9F, 10.9F);
            lineTo(path_0, 14.0F, 33.7F);
            lineTo(path_0, 2.6F, 37.4F);
            lineTo(path_0, 6.3F, 26.0F);
            lineTo(path_0, 29.1F, 3.1F);
            // The last curve ends back at (31.9, 3.1) before close, which rounds the pencil's top
            // corner.
            cubicTo(path_0, 29.9F, 2.3F, 31.2F, 2.3F, 31.9F, 3.1F);
            path_0.close();
            canvas.drawPath(path_0, paint_0);
        }

        {
            // The save comes before concat, so the restore at the end of this block removes the
            // rotation before the baseline is drawn.
            canvas.save();
            paint_0.setColor(colors[1]);
            applyStrokeWidth(paint_0, 3.0F);
            paint_0.setStrokeJoin(Paint.Join.ROUND);
            canvas.concat(matrix);

            Path path_1 = obtainPath(looper);
            moveTo(path_1, 24.0F, 11.0F);
            lineTo(path_1, 34.0F, 11.0F);
            canvas.drawPath(path_1, paint_0);
            canvas.restore();
        }

        {
            Paint paint_1 = obtainPaintCopy(looper, normalPaintStyle);
            paint_1.setColor(colors[2]);
            applyStrokeWidth(paint_1, 3.0F);
            paint_1.setStrokeCap(Paint.Cap.ROUND);
            paint_1.setStrokeJoin(Paint.Join.ROUND);

            Path path_0 = obtainPath(looper);
            moveTo(path_0, 22.0F, 37.5F);
            lineTo(path_0, 37.0F, 37.5F);
            canvas.drawPath(path_0, paint_1);
        }

        resetPools(looper);
    }
}
