/*
 * Draws two crossing round-capped strokes of width 3 in a 60 by 60 box, using colors[0] then
 * colors[1] on one reused paint, and calls resetPools after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

// elritia.wk.icons.CrossLinesIcon
public final class CrossLinesIcon extends SvgNode {

    public CrossLinesIcon() {
        alpha = 0;
        width = 60;
        height = 60;
        minSdkVersion = 0;
        colors = new int[]{
                0xffbbbbbb, 0xffbbbbbb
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

        Paint strokePaintC4 = obtainPaintCopy(looper, strokeStrokePaint);
        strokePaintC4.setColor(colors[0]);
        applyStrokeWidth(strokePaintC4, 3.0f);
        strokePaintC4.setStrokeCap(Paint.Cap.ROUND);
        Path pathPc5 = obtainPath(looper);
        // Each diagonal runs from 21.5 to 38.5 on both axes, centred on (30, 30), so the X fills
        // only the middle 17 units; the round caps add 1.5 at each end.
        moveTo(pathPc5, 38.5f, 21.5f);
        lineTo(pathPc5, 21.5f, 38.5f);
        canvas.drawPath(pathPc5, strokePaintC4);
        // The paint from the first stroke is reused, so its colour is set again before the second
        // diagonal.
        strokePaintC4.setColor(colors[1]);
        applyStrokeWidth(strokePaintC4, 3.0f);
        strokePaintC4.setStrokeCap(Paint.Cap.ROUND);
        Path pathPc6 = obtainPath(looper);
        moveTo(pathPc6, 21.5f, 21.5f);
        lineTo(pathPc6, 38.5f, 38.5f);
        canvas.drawPath(pathPc6, strokePaintC4);

        resetPools(looper);
    }
}
