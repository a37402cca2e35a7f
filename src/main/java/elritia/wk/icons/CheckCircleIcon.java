/*
 * Strokes a rounded square outline 2 units wide in colors[0], then fills a check mark inside it.
 * The check's color comes from a literal, not from colors, so changing colors alters only the
 * outline.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CheckCircleIcon extends SvgNode {

    public CheckCircleIcon() {
        alpha = 0;
        width = 38;
        height = 38;
        minSdkVersion = 0;

        colors = new int[]{
                0xFFCCCCCC,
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
        final Paint stroke = obtainPaint(looper);
        stroke.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        final Paint style0 = obtainPaintCopy(looper, stroke);
        style0.setColor(colors[0]);
        applyStrokeWidth(style0, 2f);
        // shapes
        final Path circle = obtainPath(looper);
        // Despite the name, this path is a square inset by 1 with corners of radius 3.8. Since
        // half the stroke width is 1, the outline's outer edge spans 0 to 38.
        moveTo(circle, 4.8f, 1f);
        lineTo(circle, 33.200000000000003f, 1f);
        cubicTo(circle, 35.3f, 1f, 37f, 2.7f, 37f, 4.8f);
        lineTo(circle, 37f, 33.2f);
        cubicTo(circle, 37f, 35.3f, 35.300000000000003f, 37f, 33.200000000000003f, 37f);
        lineTo(circle, 4.8f, 37f);
        cubicTo(circle, 2.7f, 37f, 1f, 35.3f, 1f, 33.2f);
        lineTo(circle, 1f, 4.8f);
        cubicTo(circle, 1f, 2.7f, 2.7f, 1f, 4.8f, 1f);
        circle.close();
        canvas.drawPath(circle, style0);
        // style1 is copied from the fill paint, not from style0, so the check picks up none of the
        // outline's stroke settings.
        final Paint style1 = obtainPaintCopy(looper, fill);
        style1.setColor(0xFF1AC269);
        final Path path = obtainPath(looper);
        // Same check shape as in CheckBadgeIcon, except that three y values are 0.1 smaller (10.9,
        // 19.1 and 27 instead of 11, 19.2 and 27.1).
        moveTo(path, 30.6f, 13.1f);
        lineTo(path, 28.5f, 10.9f);
        lineTo(path, 16.7f, 22.8f);
        lineTo(path, 10.9f, 17f);
        lineTo(path, 8.8f, 19.1f);
        lineTo(path, 16.7f, 27f);
        lineTo(path, 18.8f, 24.9f);
        lineTo(path, 18.8f, 24.9f);
        path.close();
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, style1);

        resetPools(looper);
    }
}
