/*
 * Fills a 38 by 38 circle in colors[0]. It then reuses the same paint, switched to opaque white,
 * to fill a check mark on top, and calls resetPools once both paths are drawn.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CheckBadgeIcon extends SvgNode {

    public CheckBadgeIcon() {
        alpha = 0;
        width = 38;
        height = 38;
        minSdkVersion = 0;

        colors = new int[]{
                0xFF1AC269,
                0xFF000000,
        };
    }

    @Override
    public final void onChange(final Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // styles
        final Paint fill = obtainPaint(looper);
        fill.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        fill.setStyle(Paint.Style.FILL);
        final Paint fill0 = obtainPaintCopy(looper, fill);
        fill0.setColor(colors[0]);
        // shapes
        final Path path = obtainPath(looper);
        // Circle of radius 19 centered at (19, 19), built from four cubic quarters; the control
        // offset 10.5 is about 0.55 of the radius, the usual cubic fit of a quarter arc.
        moveTo(path, 19f, 0f);
        cubicTo(path, 29.5f, 0f, 38f, 8.5f, 38f, 19f);
        cubicTo(path, 38f, 29.5f, 29.5f, 38f, 19f, 38f);
        cubicTo(path, 8.5f, 38f, 0f, 29.5f, 0f, 19f);
        cubicTo(path, 0f, 8.5f, 8.5f, 0f, 19f, 0f);
        path.close();
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, fill0);
        // The recolor must follow the first drawPath because fill0 is shared; moved earlier, it
        // would paint the circle white too.
        fill0.setColor(0xFFFFFFFF);
        final Path path0 = obtainPath(looper);
        // Check mark about 3 units thick, with its inner corner at (16.7, 22.8) and its bottom
        // point at (16.7, 27.1).
        moveTo(path0, 30.6f, 13.1f);
        lineTo(path0, 28.5f, 11f);
        lineTo(path0, 16.7f, 22.8f);
        lineTo(path0, 10.9f, 17f);
        lineTo(path0, 8.8f, 19.2f);
        lineTo(path0, 16.7f, 27.1f);
        lineTo(path0, 18.8f, 24.9f);
        lineTo(path0, 18.8f, 24.9f);
        path0.close();
        path0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path0, fill0);

        resetPools(looper);
    }
}
