/*
 * Strokes a single rounded square outline, 2 units wide, in colors[0] across a 38 by 38 box, then
 * calls resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RoundedFrameIcon extends SvgNode {

    public RoundedFrameIcon() {
        alpha = 0;
        width = 38;
        height = 38;
        minSdkVersion = 0;

        colors = new int[]{
                0xFFCCCCCC,
        };
    }

    @Override
    public final void onChange(final Object... params) {
        // Expects a Canvas at params[0] and a Looper at params[1]; a shorter array or other types
        // make the casts throw.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // styles
        final Paint stroke = obtainPaint(looper);
        stroke.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        final Paint style0 = obtainPaintCopy(looper, stroke);
        style0.setColor(colors[0]);
        applyStrokeWidth(style0, 2f);
        // shapes
        final Path rounded__rect = obtainPath(looper);
        // Square inset by 1 with corners of radius 4, so with half the stroke width (1) the outer
        // edge spans 0 to 38. CheckCircleIcon draws the same frame with radius 3.8.
        moveTo(rounded__rect, 5f, 1f);
        lineTo(rounded__rect, 33f, 1f);
        cubicTo(rounded__rect, 35.2f, 1f, 37f, 2.8f, 37f, 5f);
        lineTo(rounded__rect, 37f, 33f);
        cubicTo(rounded__rect, 37f, 35.2f, 35.2f, 37f, 33f, 37f);
        lineTo(rounded__rect, 5f, 37f);
        cubicTo(rounded__rect, 2.8f, 37f, 1f, 35.2f, 1f, 33f);
        lineTo(rounded__rect, 1f, 5f);
        cubicTo(rounded__rect, 1f, 2.8f, 2.8f, 1f, 5f, 1f);
        rounded__rect.close();
        canvas.drawPath(rounded__rect, style0);

        resetPools(looper);
    }
}
