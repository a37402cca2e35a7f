/*
 * Draws a 40 by 40 X from two round-capped strokes of width 3, colors[0] then colors[1], on the
 * Canvas in params[0], with pooled objects tied to the Looper in params[1] and resetPools called
 * last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

// elritia.wk.icons.CrossIcon
public final class CrossIcon extends SvgNode {

    public CrossIcon() {
        alpha = 0;
        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[]{
                0xffffffff, 0xffffffff
        };
    }

    @Override
    public final void onChange(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Paint strokePaint = obtainPaint(looper);
        // anti-alias | dither | subpixel text | dev kern text
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);

        Paint strokeStrokePaint = obtainPaintCopy(looper, strokePaint);
        applyStrokeWidth(strokeStrokePaint, 1.0f);

        Paint strokePaintC3 = obtainPaintCopy(looper, strokeStrokePaint);
        strokePaintC3.setColor(colors[0]);
        applyStrokeWidth(strokePaintC3, 3.0f);
        strokePaintC3.setStrokeCap(Paint.Cap.ROUND);
        Path pathPc4 = obtainPath(looper);
        // Top-right to bottom-left diagonal; the round cap reaches 1.5 past each end, so the
        // stroke spans 2.5 to 37.5, inside the 40 unit box.
        moveTo(pathPc4, 36.0f, 4.0f);
        lineTo(pathPc4, 4.0f, 36.0f);
        canvas.drawPath(pathPc4, strokePaintC3);
        // The same paint serves both diagonals, so its colour is switched to colors[1] before the
        // second one is drawn.
        strokePaintC3.setColor(colors[1]);
        applyStrokeWidth(strokePaintC3, 3.0f);
        strokePaintC3.setStrokeCap(Paint.Cap.ROUND);
        Path pathPc5 = obtainPath(looper);
        moveTo(pathPc5, 4.0f, 4.0f);
        lineTo(pathPc5, 36.0f, 36.0f);
        canvas.drawPath(pathPc5, strokePaintC3);

        resetPools(looper);
    }
}
