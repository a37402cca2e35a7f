/*
 * Draws one circle twice in a 66 by 66 box: first filled in colors[0], then stroked 4 units wide
 * in colors[1]. resetPools runs after both draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RoundBadgeIcon extends SvgNode {

    public RoundBadgeIcon() {
        alpha = 0;
        width = 66;
        height = 66;
        minSdkVersion = 0;

        colors = new int[]{
                0xFFFFFFFF,
                0xFFBBBBBB,
        };
    }

    @Override
    public final void onChange(final Object... params) {
        // Expects a Canvas at params[0] and a Looper at params[1]; a shorter array or other types
        // make the casts throw.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // styles
        final Paint fill = obtainPaint(looper);
        fill.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        fill.setStyle(Paint.Style.FILL);
        final Paint stroke = obtainPaint(looper);
        stroke.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        final Paint styleStroke0 = obtainPaintCopy(looper, stroke);
        applyStrokeWidth(styleStroke0, 1f);
        final Paint style2 = obtainPaintCopy(looper, fill);
        final Paint style3 = obtainPaintCopy(looper, styleStroke0);
        style2.setColor(colors[0]);
        style3.setColor(colors[1]);
        applyStrokeWidth(style3, 4f);
        final Paint style0 = obtainPaintCopy(looper, style2);
        final Paint style1 = obtainPaintCopy(looper, style3);
        // shapes
        final Path circle = obtainPath(looper);
        // Radius 31 centered at (33, 33). With half the stroke, 2, the ring's outer edge reaches
        // 33 + 31 + 2 = 66 and 33 - 31 - 2 = 0, filling the box exactly.
        moveTo(circle, 33f, 2f);
        cubicTo(circle, 50.1f, 2f, 64f, 15.9f, 64f, 33f);
        cubicTo(circle, 64f, 50.1f, 50.1f, 64f, 33f, 64f);
        cubicTo(circle, 15.9f, 64f, 2f, 50.1f, 2f, 33f);
        cubicTo(circle, 2f, 15.9f, 15.9f, 2f, 33f, 2f);
        circle.close();
        // The fill goes first so the ring lies on top; in the reverse order, the fill would cover
        // the ring's inner 2 units.
        canvas.drawPath(circle, style0);
        canvas.drawPath(circle, style1);

        resetPools(looper);
    }
}
