/*
 * Draws one left-pointing chevron as a round-capped open stroke in colors[0]. A translation matrix
 * is pushed onto the canvas with save and concat before the stroke and popped with restore before
 * resetPools, so later drawing on the same canvas is not shifted.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BackIcon2 extends SvgNode {


    public BackIcon2() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xFFFFFFFF,
        };
    }

    @Override
    public final void onChange(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Matrix matrix = obtainMatrix(looper);
        // Path points are given before the shift; with a (16, 20) shift the tip at (13.5, 24.5)
        // lands at (29.5, 44.5), and both arm ends land at x 48.5.
        translateMatrix(matrix, 16, 20);

        Paint paint = obtainPaint(looper);
        paint.setFlags((Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
                | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG));
        paint.setStyle(Paint.Style.STROKE);

        Paint pen = obtainPaintCopy(looper, paint);
        applyStrokeWidth(pen, 1);

        canvas.save();
        canvas.concat(matrix);

        // The drawing pen is a further copy of pen, so the colour, width 3 and round cap and join
        // are set on a separate Paint from the one given width 1.
        pen = obtainPaintCopy(looper, pen);
        pen.setColor(colors[0]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        Path path = obtainPath(looper);
        // Each arm spans 19 units in x and 19 in y, so both run at 45 degrees from the tip.
        moveTo(path, 32.5f, 43.5f);
        lineTo(path, 13.5f, 24.5f);
        lineTo(path, 32.5f, 5.5f);
        path.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path, pen);


        canvas.restore();
        resetPools(looper);
    }
}
