/*
 * Fills a chevron that is rotated into a 22 by 12 box. onChange first builds a matrix that rotates
 * about (10.9, 6), the centre of that box. It then saves the canvas, applies the matrix, fills a
 * chevron path whose raw coordinates reach beyond the box, and restores the canvas. The looper's
 * pools are reset last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconPlugBadge extends SvgNode {

    public IconPlugBadge() {
        alpha = 0;
        width = 22;
        height = 12;
        minSdkVersion = 0;
        // Single fill colour for the chevron.
        colors = new int[] {
                0xff666666,
        };
    }

    @Override
    public final void onChange(Object... params) {

        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Matrix matrix = obtainMatrix(looper);
        // Moving to (10.9, 6), rotating, and moving back makes the rotation turn about the box
        // centre rather than the origin. A turn of -270 degrees ends where +90 does.
        translateMatrix(matrix, 10.9000f, 6.0000f);
        matrix.preRotate(-270.0f);
        translateMatrix(matrix, -10.9000f, -6.0000f);


        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);


        // The save is paired with the restore below, so the concatenated rotation affects only
        // this path and not later drawing on the same Canvas.
        canvas.save();

        paint = obtainPaintCopy(looper, paint);

        paint.setColor(colors[0]);

        canvas.concat(matrix);


        // Raw points range from y -4.1 to 16, outside the 12-unit height; the rotation brings them
        // inside. For example, the tip (16.8, 6) is 5.9 right of the centre and ends up 5.9 below
        // it at (10.9, 11.9), so the chevron points down.
        Path path = obtainPath(looper);
        moveTo(path, 6.2000f, 16.0000f);
        cubicTo(path, 5.9000f, 16.0000f, 5.6000f, 15.9000f, 5.4000f, 15.6000f);
        cubicTo(path, 4.9000f, 15.2000f, 4.9000f, 14.4000f, 5.4000f, 13.9000f);
        lineTo(path, 13.2000f, 6.0000f);
        lineTo(path, 5.4000f, -1.9000f);
        cubicTo(path, 4.9000f, -2.4000f, 4.9000f, -3.2000f, 5.4000f, -3.6000f);
        cubicTo(path, 5.8000f, -4.1000f, 6.6000f, -4.1000f, 7.1000f, -3.6000f);
        lineTo(path, 16.8000f, 6.0000f);
        lineTo(path, 7.1000f, 15.6000f);
        cubicTo(path, 6.9000f, 15.9000f, 6.6000f, 16.0000f, 6.2000f, 16.0000f);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint);

        canvas.restore();

        resetPools(looper);

    }

}
