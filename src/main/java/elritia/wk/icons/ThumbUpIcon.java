/*
 * Strokes one path of two closed contours in colors[0] at width 1.6 in a 24 by 24 box, taking
 * Canvas and Looper from params and calling resetPools after the single draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

// elritia.wk.icons.ThumbUpIcon
public final class ThumbUpIcon extends SvgNode {

    public ThumbUpIcon() {
        alpha = 0;
        width = 24;
        height = 24;
        minSdkVersion = 0;
        colors = new int[]{
                0xffffffff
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
        applyStrokeWidth(strokePaintC3, 1.6f);
        Paint strokePaintC4 = obtainPaintCopy(looper, strokePaintC3);
        Path pathPc5 = obtainPath(looper);
        // First contour: an upright piece at x 2 to 5.3 and y 10 to 22, whose left corners are
        // rounded with radius 2 by cubic arcs, for example (2, 20) to (4, 22).
        moveTo(pathPc5, 2.0f, 12.0f);
        lineTo(pathPc5, 2.0f, 20.0f);
        cubicTo(pathPc5, 2.0f, 21.1f, 2.9f, 22.0f, 4.0f, 22.0f);
        lineTo(pathPc5, 5.3f, 22.0f);
        lineTo(pathPc5, 5.3f, 10.0f);
        lineTo(pathPc5, 4.0f, 10.0f);
        cubicTo(pathPc5, 2.9f, 10.0f, 2.0f, 10.9f, 2.0f, 12.0f);
        pathPc5.close();
        // Second contour starts at x 8, 2.7 right of the first, leaving 1.1 clear once each 1.6
        // stroke adds 0.8 per side. It has a slanted right edge, a flat base at y 22, and a top
        // rising to about y 2 near x 12.7.
        moveTo(pathPc5, 21.9f, 13.4f);
        lineTo(pathPc5, 20.2f, 19.9f);
        cubicTo(pathPc5, 19.9f, 21.1f, 18.8f, 22.0f, 17.5f, 22.0f);
        lineTo(pathPc5, 8.0f, 22.0f);
        lineTo(pathPc5, 8.0f, 10.0f);
        lineTo(pathPc5, 9.7f, 3.8f);
        cubicTo(pathPc5, 9.9f, 2.5f, 11.3f, 1.6f, 12.7f, 2.2f);
        cubicTo(pathPc5, 13.5f, 2.5f, 14.0f, 3.3f, 14.0f, 4.2f);
        lineTo(pathPc5, 14.0f, 9.0f);
        cubicTo(pathPc5, 14.0f, 9.6f, 14.4f, 10.0f, 15.0f, 10.0f);
        lineTo(pathPc5, 19.3f, 10.0f);
        cubicTo(pathPc5, 21.0f, 10.0f, 22.3f, 11.6f, 21.9f, 13.4f);
        pathPc5.close();
        // Both contours belong to one path, so this single call strokes them together.
        canvas.drawPath(pathPc5, strokePaintC4);

        resetPools(looper);
    }
}
