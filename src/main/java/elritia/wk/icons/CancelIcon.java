/*
 * Draws a 50 by 50 icon: a stroked ring in colors[0] and two crossing strokes, the second being
 * the same segment drawn again through a mirroring matrix. Canvas and Looper come from params[0]
 * and params[1], and resetPools runs after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

// elritia.wk.icons.CancelIcon
public final class CancelIcon extends SvgNode {

    public CancelIcon() {
        alpha = 0;
        width = 50;
        height = 50;
        minSdkVersion = 0;
        colors = new int[]{
                0xffcccccc, 0xffcccccc, 0xffcccccc
        };
    }

    @Override
    public final void onChange(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Matrix matrix = obtainMatrix(looper);
        // Translate to the pivot (25.1, 25), flip x, translate back. When each step
        // pre-concatenates, as preScale does, this mirrors about the line x = 25.1, so (15.1, 15)
        // maps to (35.1, 15).
        translateMatrix(matrix, 25.1f, 25.0f);
        matrix.preScale(-1f, 1f);
        translateMatrix(matrix, -25.1f, -25.0f);

        Paint strokePaint = obtainPaint(looper);
        // anti-alias | dither | subpixel text | dev kern text
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);

        Paint strokeStrokePaint = obtainPaintCopy(looper, strokePaint);
        applyStrokeWidth(strokeStrokePaint, 1.0f);

        Paint strokePaintC3 = obtainPaintCopy(looper, strokeStrokePaint);
        strokePaintC3.setColor(colors[0]);
        applyStrokeWidth(strokePaintC3, 2.0f);
        Path pathPc4 = obtainPath(looper);
        // Radius 24 around (25, 25) at width 2, so the stroke's outer edge reaches 0 and 50,
        // exactly the icon size.
        moveTo(pathPc4, 25.0f, 1.0f);
        cubicTo(pathPc4, 38.3f, 1.0f, 49.0f, 11.7f, 49.0f, 25.0f);
        cubicTo(pathPc4, 49.0f, 38.3f, 38.3f, 49.0f, 25.0f, 49.0f);
        cubicTo(pathPc4, 11.7f, 49.0f, 1.0f, 38.3f, 1.0f, 25.0f);
        cubicTo(pathPc4, 1.0f, 11.7f, 11.7f, 1.0f, 25.0f, 1.0f);
        pathPc4.close();
        canvas.drawPath(pathPc4, strokePaintC3);

        Paint strokePaintC5 = obtainPaintCopy(looper, strokeStrokePaint);
        strokePaintC5.setColor(colors[1]);
        applyStrokeWidth(strokePaintC5, 2.0f);
        strokePaintC5.setStrokeCap(Paint.Cap.ROUND);
        Path pathPc6 = obtainPath(looper);
        moveTo(pathPc6, 15.1f, 15.0f);
        lineTo(pathPc6, 35.0f, 35.0f);
        canvas.drawPath(pathPc6, strokePaintC5);

        // Only this second segment is drawn through the matrix, and save and restore keep the flip
        // off anything drawn later; strokePaintC5 is reused with colors[2].
        canvas.save();
        strokePaintC5.setColor(colors[2]);
        applyStrokeWidth(strokePaintC5, 2.0f);
        strokePaintC5.setStrokeCap(Paint.Cap.ROUND);
        canvas.concat(matrix);
        Path pathPc7 = obtainPath(looper);
        moveTo(pathPc7, 15.1f, 15.0f);
        lineTo(pathPc7, 35.0f, 35.0f);
        canvas.drawPath(pathPc7, strokePaintC5);
        canvas.restore();

        resetPools(looper);
    }
}
