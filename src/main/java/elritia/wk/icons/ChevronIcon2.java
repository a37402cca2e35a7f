/*
 * Draws a 22 by 12 icon: one chevron outline filled with the first palette color. onChange takes
 * the canvas and looper from its arguments and builds a matrix, a fill paint and a path through
 * the base helpers with that looper. It then draws inside a canvas save and restore, and calls
 * resetPools with the same looper last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChevronIcon2 extends SvgNode {
    public ChevronIcon2() {
        this.alpha = 0;
        this.width = 22;
        this.height = 12;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xFF666666};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = ((Canvas) args[0]);
        Looper looper = ((Looper) args[1]);

        // The scale and the rotation sit between opposite translations by (10.9, 6); a rotation of
        // -270 degrees is a quarter turn, so the chevron laid out below along x ends up turned.
        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, 10.9f, 6f);
        matrix.preScale(1f, -1f);
        matrix.preRotate(-270f);
        translateMatrix(matrix, -10.9f, -6f);

        Paint fill = obtainPaint(looper);
        fill.setFlags(389);
        fill.setStyle(Paint.Style.FILL);

        // Saving before the concat and restoring after the draw keeps this transform off anything
        // the caller draws later.
        canvas.save();

        Paint param1 = obtainPaintCopy(looper, fill);
        param1.setColor(this.colors[0]);

        canvas.concat(matrix);

        Path path = obtainPath(looper);
        moveTo(path, 6.2f, 16f);
        cubicTo(path, 5.9f, 16f, 5.6f, 15.9f, 5.4f, 15.6f);
        cubicTo(path, 4.9f, 15.2f, 4.9f, 14.4f, 5.4f, 13.9f);
        lineTo(path, 13.2f, 6f);
        lineTo(path, 5.4f, -1.9f);
        cubicTo(path, 4.9f, -2.4f, 4.9f, -3.2f, 5.4f, -3.6f);
        cubicTo(path, 5.8f, -4.1f, 6.6f, -4.1f, 7.1f, -3.6f);
        lineTo(path, 16.8f, 6f);
        lineTo(path, 7.1f, 15.6f);
        cubicTo(path, 6.9f, 15.9f, 6.6f, 16f, 6.2f, 16f);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, param1);

        canvas.restore();

        resetPools(looper);
    }

}
