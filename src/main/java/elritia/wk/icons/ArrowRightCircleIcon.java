/*
 * Draws a filled circle with a right-pointing chevron cut out of it, in one colour, into the
 * Canvas passed first to onChange, taking every matrix, paint and path from helpers keyed on the
 * Looper passed second. Four nested translations are concatenated around the single draw and
 * undone by four restores, and resetPools(looper) runs last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ArrowRightCircleIcon extends SvgNode {

    public ArrowRightCircleIcon() {
        alpha = 0;

        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[]{-10066330 /* #ff666666 */, };
    }

    @Override
    public final void onChange(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        Matrix matrix = obtainMatrix(looper);
        // The four offsets cancel out: x is -620 + 0 + 54 + 566 = 0 and y is -1212 + 998 + 174 +
        // 40 = 0, so the stacked concatenations leave the path at its own coordinates.
        translateMatrix(matrix, -620.0F, -1212.0F);

        Matrix matrix2 = obtainMatrix(looper);
        translateMatrix(matrix2, 0.0F, 998.0F);

        Matrix matrix3 = obtainMatrix(looper);
        translateMatrix(matrix3, 54.0F, 174.0F);

        Matrix matrix4 = obtainMatrix(looper);
        translateMatrix(matrix4, 566.0F, 40.0F);

        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

        // Each save pairs with one of the four restores below, so adding or dropping a concat
        // needs a matching change there to hand the caller's canvas back unchanged.
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix2);
        canvas.save();
        canvas.concat(matrix3);
        canvas.save();
        canvas.concat(matrix4);

        {
            Paint paint_0 = obtainPaintCopy(looper, paint);
            paint_0.setColor(colors[0]);

            Path path_0 = obtainPath(looper);
            moveTo(path_0, 18.6F, 28.2F);
            cubicTo(path_0, 18.2F, 28.6F, 17.7F, 28.8F, 17.2F, 28.8F);
            cubicTo(path_0, 16.7F, 28.8F, 16.2F, 28.6F, 15.8F, 28.2F);
            cubicTo(path_0, 15.0F, 27.4F, 15.0F, 26.1F, 15.8F, 25.4F);
            lineTo(path_0, 21.2F, 20.0F);
            lineTo(path_0, 15.8F, 14.6F);
            cubicTo(path_0, 15.0F, 13.9F, 15.0F, 12.6F, 15.8F, 11.8F);
            cubicTo(path_0, 16.6F, 11.0F, 17.9F, 11.0F, 18.6F, 11.8F);
            lineTo(path_0, 26.8F, 20.0F);
            lineTo(path_0, 18.6F, 28.2F);
            path_0.close();
            moveTo(path_0, 20.0F, 1.0F);
            cubicTo(path_0, 9.5F, 1.0F, 1.0F, 9.5F, 1.0F, 20.0F);
            cubicTo(path_0, 1.0F, 30.5F, 9.5F, 39.0F, 20.0F, 39.0F);
            cubicTo(path_0, 30.5F, 39.0F, 39.0F, 30.5F, 39.0F, 20.0F);
            cubicTo(path_0, 39.0F, 9.5F, 30.5F, 1.0F, 20.0F, 1.0F);
            path_0.close();
            // The chevron subpath spans x 15 to 26.8 and lies inside the circle of radius 19
            // centred on (20, 20), so even-odd filling leaves it as a hole instead of painting
            // over it.
            path_0.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(path_0, paint_0);
        }

        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        resetPools(looper);
    }
}
