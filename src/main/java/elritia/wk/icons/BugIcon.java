/*
 * Draws a 36 by 36 icon onto the Canvas in params[0], taking matrix, paint and path objects
 * through the Looper in params[1]. A disc filled in colors[0] goes down first, untransformed.
 * Between canvas.save and canvas.restore the matrix is then concatenated, and a closed outline and
 * three short round-capped segments are drawn. Their paints derive from one set to colors[1] and
 * width 2.6. They come after the disc so they paint over it, and resetPools is the last call,
 * after every draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

// elritia.wk.icons.BugIcon
public final class BugIcon extends SvgNode {

    /**
     * colors[0] is read for the disc and colors[1] for the paint the later shapes derive from, so
     * a two-colour array is the least this method can index.
     */
    public BugIcon() {
        alpha = 0;
        width = 36;
        height = 36;
        minSdkVersion = 0;
        colors = new int[]{
                0xfffff4e2, 0xfff67b29
        };
    }

    @Override
    public final void onChange(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Matrix matrix = obtainMatrix(looper);
        // The matrix does nothing until canvas.concat applies it below, which is why the disc
        // drawn before that point sits at the canvas origin.
        translateMatrix(matrix, 7.0f, 9.0f);

        Paint fillPaint = obtainPaint(looper);
        // anti-alias | dither | subpixel text | dev kern text
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint strokePaint = obtainPaint(looper);
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);

        Paint strokeStrokePaint = obtainPaintCopy(looper, strokePaint);
        applyStrokeWidth(strokeStrokePaint, 1.0f);

        Paint fillPaintC3 = obtainPaintCopy(looper, fillPaint);
        fillPaintC3.setColor(colors[0]);
        Path pathPc4 = obtainPath(looper);
        // Circle of radius 18 centred on (18, 18), built from four cubic arcs whose control points
        // sit 9.9 from each anchor, 0.55 times the radius (27.9 - 18 = 9.9); it spans 0 to 36, the
        // full width and height.
        moveTo(pathPc4, 18.0f, 0.0f);
        cubicTo(pathPc4, 27.9f, 0.0f, 36.0f, 8.1f, 36.0f, 18.0f);
        cubicTo(pathPc4, 36.0f, 27.9f, 27.9f, 36.0f, 18.0f, 36.0f);
        cubicTo(pathPc4, 8.1f, 36.0f, 0.0f, 27.9f, 0.0f, 18.0f);
        cubicTo(pathPc4, 0.0f, 8.1f, 8.1f, 0.0f, 18.0f, 0.0f);
        pathPc4.close();
        canvas.drawPath(pathPc4, fillPaintC3);

        canvas.save();
        Paint strokePaintC5 = obtainPaintCopy(looper, strokeStrokePaint);
        strokePaintC5.setColor(colors[1]);
        // Width 2.6 overrides the 1.0 of the base stroke paint; colour and width are fixed here
        // before the two paints below are derived from this one.
        applyStrokeWidth(strokePaintC5, 2.6f);
        // Until restore, coordinates are in the shifted frame: if the matrix holds only the (7, 9)
        // offset, the outline's start (14.5, 9.4) lands at (21.5, 18.4).
        canvas.concat(matrix);

        Paint strokePaintC6 = obtainPaintCopy(looper, strokePaintC5);
        Path pathPc7 = obtainPath(looper);
        // Closed outline whose anchors span x 0.4 to 14.5 and y 0.8 to 18.0: a rounded box on the
        // left, straight edges widening to the right, and curved ends at x 11.9.
        moveTo(pathPc7, 14.5f, 9.4f);
        cubicTo(pathPc7, 14.5f, 7.7f, 13.4f, 6.3f, 11.9f, 5.9f);
        lineTo(pathPc7, 11.9f, 2.3f);
        cubicTo(pathPc7, 11.9f, 0.8f, 10.2f, -0.1f, 9.1f, 0.8f);
        lineTo(pathPc7, 4.0f, 4.9f);
        lineTo(pathPc7, 2.7f, 4.9f);
        cubicTo(pathPc7, 1.5f, 4.9f, 0.4f, 6.0f, 0.4f, 7.3f);
        lineTo(pathPc7, 0.4f, 11.6f);
        cubicTo(pathPc7, 0.4f, 12.9f, 1.5f, 14.0f, 2.7f, 14.0f);
        lineTo(pathPc7, 4.0f, 14.0f);
        lineTo(pathPc7, 9.1f, 18.0f);
        cubicTo(pathPc7, 10.2f, 19.0f, 11.9f, 18.1f, 11.9f, 16.6f);
        lineTo(pathPc7, 11.9f, 12.9f);
        cubicTo(pathPc7, 13.4f, 12.5f, 14.5f, 11.1f, 14.5f, 9.4f);
        pathPc7.close();
        canvas.drawPath(pathPc7, strokePaintC6);

        // A separate paint takes the round cap so the change does not land on strokePaintC6; the
        // three segments below all reuse it.
        Paint strokePaintC8 = obtainPaintCopy(looper, strokePaintC5);
        strokePaintC8.setStrokeCap(Paint.Cap.ROUND);
        Path pathPc9 = obtainPath(looper);
        // Three short segments right of the outline, starting at x 17.4 to 18.9: one level at y
        // 9.4, one rising to y 3.1, one falling to y 15.7.
        moveTo(pathPc9, 18.9f, 9.4f);
        lineTo(pathPc9, 22.0f, 9.4f);
        canvas.drawPath(pathPc9, strokePaintC8);
        strokePaintC8.setStrokeCap(Paint.Cap.ROUND);
        Path pathPc10 = obtainPath(looper);
        moveTo(pathPc10, 17.4f, 4.9f);
        lineTo(pathPc10, 20.0f, 3.1f);
        canvas.drawPath(pathPc10, strokePaintC8);
        strokePaintC8.setStrokeCap(Paint.Cap.ROUND);
        Path pathPc11 = obtainPath(looper);
        moveTo(pathPc11, 17.4f, 14.0f);
        lineTo(pathPc11, 20.0f, 15.7f);
        canvas.drawPath(pathPc11, strokePaintC8);
        // Drops the concatenated matrix so later drawing on this canvas is back in the caller's
        // frame.
        canvas.restore();

        resetPools(looper);
    }
}
