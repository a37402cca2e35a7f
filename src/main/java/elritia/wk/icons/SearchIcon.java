/*
 * Draws a 40 by 40 ring with a handle: a stroked circle in colors[0] and a round-capped diagonal
 * in colors[1], both width 3, with resetPools called after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

// elritia.wk.icons.SearchIcon
public final class SearchIcon extends SvgNode {

    public SearchIcon() {
        alpha = 0;
        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[]{
                0xff999999, 0xff999999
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
        Path pathPc4 = obtainPath(looper);
        // Circle of radius 12 around (18, 18); control points lie 6.6 from each anchor, 0.55 of
        // the radius (24.6 - 18 = 6.6).
        moveTo(pathPc4, 30.0f, 18.0f);
        cubicTo(pathPc4, 30.0f, 24.6f, 24.6f, 30.0f, 18.0f, 30.0f);
        cubicTo(pathPc4, 11.4f, 30.0f, 6.0f, 24.6f, 6.0f, 18.0f);
        cubicTo(pathPc4, 6.0f, 11.4f, 11.4f, 6.0f, 18.0f, 6.0f);
        cubicTo(pathPc4, 24.6f, 6.0f, 30.0f, 11.4f, 30.0f, 18.0f);
        pathPc4.close();
        canvas.drawPath(pathPc4, strokePaintC3);

        Paint strokePaintC5 = obtainPaintCopy(looper, strokeStrokePaint);
        strokePaintC5.setColor(colors[1]);
        applyStrokeWidth(strokePaintC5, 3.0f);
        strokePaintC5.setStrokeCap(Paint.Cap.ROUND);
        Path pathPc6 = obtainPath(looper);
        // The handle lies on the 45 degree line through the centre. Its start is about 12.4 from
        // (18, 18), inside the ring's 10.5 to 13.5 stroke band, so the two strokes join. Its far
        // cap reaches 36.8 on each axis, within 40.
        moveTo(pathPc6, 26.8f, 26.8f);
        lineTo(pathPc6, 35.3f, 35.3f);
        canvas.drawPath(pathPc6, strokePaintC5);

        resetPools(looper);
    }
}
