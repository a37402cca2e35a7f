/*
 * Fills the same 60 by 60 rounded square as MailIcon in colors[0]. It then switches the shared
 * paint to a literal opaque white and fills one path of three subpaths that form the faces of a
 * box: a left panel, a right panel and a top rhombus. resetPools is called after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ProfileIcon extends SvgNode {

    public ProfileIcon() {
        alpha = 0;
        width = 60;
        height = 60;
        minSdkVersion = 0;

        colors = new int[]{
                0xFF44DABF,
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
        final Path rect = obtainPath(looper);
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
        // A literal is used here instead of colors[1], so that entry has no effect on what is
        // drawn.
        fill0.setColor(0xFFFFFFFF);
        final Path path = obtainPath(looper);
        // Left panel, x 15 to 29.5, with its slanted top running from (15.8, 21.9) down to (29.2,
        // 28.9).
        moveTo(path, 29.2f, 28.9f);
        lineTo(path, 15.8f, 21.9f);
        cubicTo(path, 15.4f, 21.7f, 15f, 22f, 15f, 22.4f);
        lineTo(path, 15f, 39.1f);
        cubicTo(path, 15f, 39.3f, 15.1f, 39.5f, 15.3f, 39.6f);
        lineTo(path, 28.8f, 46f);
        cubicTo(path, 29.1f, 46.2f, 29.5f, 45.9f, 29.5f, 45.5f);
        lineTo(path, 29.5f, 29.4f);
        cubicTo(path, 29.5f, 29.2f, 29.4f, 29f, 29.2f, 28.9f);
        path.close();
        // The right panel mirrors the left about x = 30.05 (15 + 45.1 = 29.5 + 30.6 = 60.1),
        // leaving a 1.1 gap between the panels.
        moveTo(path, 44.3f, 21.9f);
        lineTo(path, 30.9f, 28.9f);
        cubicTo(path, 30.7f, 29f, 30.6f, 29.2f, 30.6f, 29.4f);
        lineTo(path, 30.6f, 45.5f);
        cubicTo(path, 30.6f, 45.9f, 31f, 46.2f, 31.3f, 46f);
        lineTo(path, 44.8f, 39.6f);
        cubicTo(path, 45f, 39.5f, 45.1f, 39.3f, 45.1f, 39.1f);
        lineTo(path, 45.1f, 22.4f);
        cubicTo(path, 45f, 22f, 44.6f, 21.7f, 44.3f, 21.9f);
        path.close();
        // Top rhombus spanning y 14 to about 28. Its bottom sits just above the panels' inner top
        // corners at y 28.9.
        moveTo(path, 43f, 20f);
        lineTo(path, 30.2f, 14f);
        cubicTo(path, 30.1f, 13.9f, 29.9f, 13.9f, 29.8f, 14f);
        lineTo(path, 17f, 20f);
        cubicTo(path, 16.6f, 20.2f, 16.6f, 20.8f, 17f, 21f);
        lineTo(path, 29.8f, 27.9f);
        cubicTo(path, 29.9f, 28f, 30.1f, 28f, 30.3f, 27.9f);
        lineTo(path, 43f, 20.9f);
        cubicTo(path, 43.4f, 20.7f, 43.4f, 20.1f, 43f, 20f);
        path.close();
        // Under EVEN_ODD, any region covered by two of the subpaths is left unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, fill0);

        resetPools(looper);
    }
}
