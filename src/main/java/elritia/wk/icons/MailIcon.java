/*
 * Fills a rounded square background in colors[0]. It then reuses the same paint in colors[1] to
 * fill a second shape made of two subpaths, and resetPools follows the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class MailIcon extends SvgNode {

    public MailIcon() {
        alpha = 0;
        width = 60;
        height = 60;
        minSdkVersion = 0;

        colors = new int[]{
                0xFF5EA8FA,
                0xFFFFFFFF,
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
        final Path rect = obtainPath(looper);
        // 60 by 60 square with corners of radius 8; each control point lies 3.6 from its corner's
        // end point, which is 0.45 of the radius.
        moveTo(rect, 8f, 0f);
        lineTo(rect, 52f, 0f);
        cubicTo(rect, 56.4f, 0f, 60f, 3.6f, 60f, 8f);
        lineTo(rect, 60f, 52f);
        cubicTo(rect, 60f, 56.4f, 56.4f, 60f, 52f, 60f);
        lineTo(rect, 8f, 60f);
        cubicTo(rect, 3.6f, 60f, 0f, 56.4f, 0f, 52f);
        lineTo(rect, 0f, 8f);
        cubicTo(rect, 0f, 3.6f, 3.6f, 0f, 8f, 0f);
        rect.close();
        rect.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(rect, fill0);
        // Changed only after the background is drawn, because fill0 is shared by both drawPath
        // calls.
        fill0.setColor(colors[1]);
        final Path path = obtainPath(looper);
        // Lower body, x 14.5 to 45.5 and y 25.9 to 42.9, with rounded bottom corners.
        moveTo(path, 14.5f, 26.2f);
        lineTo(path, 14.5f, 41.1f);
        cubicTo(path, 14.5f, 42.1f, 15.5f, 42.9f, 16.7f, 42.9f);
        lineTo(path, 43.4f, 42.9f);
        cubicTo(path, 44.6f, 42.9f, 45.5f, 42.1f, 45.5f, 41f);
        lineTo(path, 45.5f, 25.9f);
        lineTo(path, 14.5f, 25.9f);
        lineTo(path, 14.5f, 26.2f);
        path.close();
        // Upper part, y 17.1 to 24.1, which rises left of x 32.5 into a tab with its top at 17.1.
        // The 1.8-unit gap to the body (24.1 to 25.9) keeps the two subpaths apart, so the WINDING
        // rule has no overlap to resolve.
        moveTo(path, 45.5f, 21.9f);
        cubicTo(path, 45.5f, 20.9f, 44.5f, 20.1f, 43.3f, 20.1f);
        lineTo(path, 32.5f, 20.1f);
        lineTo(path, 32.5f, 19.1f);
        cubicTo(path, 32.5f, 17.700000000000003f, 32f, 17.1f, 30.5f, 17.1f);
        lineTo(path, 16.5f, 17.1f);
        cubicTo(path, 15f, 17.1f, 14.5f, 17.7f, 14.5f, 19.1f);
        lineTo(path, 14.5f, 24.1f);
        lineTo(path, 45.5f, 24.1f);
        lineTo(path, 45.5f, 21.9f);
        path.close();
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, fill0);

        resetPools(looper);
    }
}
