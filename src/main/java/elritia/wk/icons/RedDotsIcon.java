/*
 * Draws a coloured disc of diameter 100 with a row of three white dots across its middle, on the
 * Canvas given as the first onChange argument. The dots are three separate paths drawn in a frame
 * translated by 27,45, bracketed by canvas.save and canvas.restore. resetPools, given the second
 * argument named pools, ends the call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RedDotsIcon extends SvgNode {

    public RedDotsIcon() {
        this.alpha = 0;
        this.width = 100;
        this.height = 100;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xFF9A95A5, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper pools = (Looper) args[1];
        Matrix matrix = obtainMatrix(pools);
        // The dots have radius 5, with centres at 5, 23.2 and 41.2 across and 5 down. This
        // translation places them at 32, 50.2 and 68.2 across and 50 down, so the row spans 27 to
        // 73.2 around the disc's centre.
        translateMatrix(matrix, 27f, 45f);
        Paint paint = obtainPaint(pools);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint paint3 = obtainPaintCopy(pools, paint);
        // colors[0] fills the disc; paint3 switches to colors[1] only after the disc's draw call.
        paint3.setColor(colors[0]);
        Path path = obtainPath(pools);
        moveTo(path, 50f, 0f);
        cubicTo(path, 77.6f, 0f, 100f, 22.4f, 100f, 50f);
        cubicTo(path, 100f, 77.6f, 77.6f, 100f, 50f, 100f);
        cubicTo(path, 22.4f, 100f, 0f, 77.6f, 0f, 50f);
        cubicTo(path, 0f, 22.4f, 22.4f, 0f, 50f, 0f);
        path.close();
        canvas.drawPath(path, paint3);
        canvas.save();
        paint3.setColor(colors[1]);
        canvas.concat(matrix);
        Paint paint4 = obtainPaintCopy(pools, paint3);
        Path path2 = obtainPath(pools);
        // Each dot is four curves with control points 2.8 from their end points, about 0.56 of the
        // radius 5. This is the same circle approximation used for the disc.
        moveTo(path2, 10, 5);
        cubicTo(path2, 10, 7.8f, 7.8f, 10, 5, 10);
        cubicTo(path2, 2.2f, 10, 0, 7.8f, 0, 5);
        cubicTo(path2, 0, 2.2f, 2.2f, 0, 5, 0);
        cubicTo(path2, 7.8f, 0, 10, 2.2f, 10, 5);
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, paint4);
        Path path3 = obtainPath(pools);
        moveTo(path3, 28.2f, 5);
        cubicTo(path3, 28.2f, 7.8f, 25.9f, 10, 23.2f, 10);
        cubicTo(path3, 20.4f, 10, 18.2f, 7.8f, 18.2f, 5);
        cubicTo(path3, 18.2f, 2.2f, 20.4f, 0, 23.2f, 0);
        cubicTo(path3, 25.9f, 0, 28.2f, 2.2f, 28.2f, 5);
        path3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path3, paint4);
        Path path4 = obtainPath(pools);
        moveTo(path4, 46.2f, 5);
        cubicTo(path4, 46.2f, 7.8f, 43.9f, 10, 41.2f, 10);
        cubicTo(path4, 38.4f, 10, 36.2f, 7.8f, 36.2f, 5);
        cubicTo(path4, 36.2f, 2.2f, 38.4f, 0, 41.2f, 0);
        cubicTo(path4, 43.9f, 0, 46.2f, 2.2f, 46.2f, 5);
        path4.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path4, paint4);
        canvas.restore();
        resetPools(pools);
    }
}
