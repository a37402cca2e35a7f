/*
 * Draws a 30 by 30 outline icon onto the caller's canvas. onChange takes the canvas and looper
 * from its arguments, builds three translations and a stroke paint, traces one closed outline and
 * strokes it 3 units wide with round caps and joins. It restores the canvas and calls resetPools
 * last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BagOutlineIcon extends SvgNode {

    public BagOutlineIcon() {
        alpha = 0;
        width = 30;
        height = 30;
        minSdkVersion = 0;

        colors = new int[]{
                0xFF666666,
        };
    }

    @Override
    public final void onChange(final Object... params) {
        // Callers must pass a Canvas first and a Looper second; a shorter array or other types
        // make these casts throw.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // transform matrices
        final Matrix matrixIdentity = obtainMatrix(looper);
        // The three offsets cancel on each axis (x: -30 + 0 + 30 = 0, y: -161 + 136 + 25 = 0), so
        // the path coordinates below are used as written.
        translateMatrix(matrixIdentity, -30f, -161f);
        final Matrix matrix0 = obtainMatrix(looper);
        translateMatrix(matrix0, 0f, 136f);
        final Matrix matrix1 = obtainMatrix(looper);
        translateMatrix(matrix1, 30f, 25f);
        // styles
        final Paint stroke = obtainPaint(looper);
        stroke.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        final Paint styleStroke0 = obtainPaintCopy(looper, stroke);
        applyStrokeWidth(styleStroke0, 1f);
        canvas.save();
        canvas.concat(matrixIdentity);
        canvas.save();
        canvas.concat(matrix0);
        canvas.save();
        canvas.concat(matrix1);
        final Paint stroke0 = obtainPaintCopy(looper, styleStroke0);
        stroke0.setColor(colors[0]);
        // Width 3 replaces the 1 copied from styleStroke0, and its half, 1.5, is the outline's
        // inset: the stroke's outer edge spans 1.5 - 1.5 = 0 to 28.5 + 1.5 = 30.
        applyStrokeWidth(stroke0, 3f);
        stroke0.setStrokeCap(Paint.Cap.ROUND);
        stroke0.setStrokeJoin(Paint.Join.ROUND);
        // shapes
        final Path path = obtainPath(looper);
        // The outline starts as a bar 6 units tall (y 1.5 to 7.5) with half-round ends of radius
        // 3. Its lower edge narrows at 45 degrees into a stem 7 wide (x 11.5 to 18.5), whose left
        // side ends at y 28.5 and right side at y 24.5.
        moveTo(path, 25.5f, 1.5f);
        lineTo(path, 4.5f, 1.5f);
        cubicTo(path, 2.8f, 1.5f, 1.5f, 2.8f, 1.5f, 4.5f);
        cubicTo(path, 1.5f, 6.2f, 2.8f, 7.5f, 4.5f, 7.5f);
        lineTo(path, 6f, 7.5f);
        lineTo(path, 11.5f, 13f);
        lineTo(path, 11.5f, 28.5f);
        lineTo(path, 18.5f, 24.5f);
        lineTo(path, 18.5f, 13f);
        lineTo(path, 24f, 7.5f);
        lineTo(path, 25.5f, 7.5f);
        cubicTo(path, 27.2f, 7.5f, 28.5f, 6.2f, 28.5f, 4.5f);
        cubicTo(path, 28.5f, 2.8f, 27.2f, 1.5f, 25.5f, 1.5f);
        path.close();
        canvas.drawPath(path, stroke0);
        // These three restores pair with the three saves, so the translations do not reach later
        // drawing on the same canvas.
        canvas.restore();
        canvas.restore();
        canvas.restore();

        resetPools(looper);
    }
}
