/*
 * Draws a 24 by 12 upward chevron as five fills with one paint, recolored before each draw. Two
 * open chevron paths come first: the outer one in colors[0], then an inner one set about 1 unit
 * down and in, in colors[1], so only a thin outer band of the first stays visible. Three
 * rectangles then cover the bottom row from y 11 to 12.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * SVG 绘制 - 向上尖角图标
 */
public final class StripedBarIcon extends SvgNode {
    public StripedBarIcon() {
        this.alpha = 0;
        this.width = 24;
        this.height = 12;
        this.minSdkVersion = 0;
        this.colors = new int[]{-1315861, -1, -1315861, -1315861, -1};
    }

    @Override
    public void onChange(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper item = (Looper) objects[1];
        Paint paint1 = this.obtainPaint(item);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.FILL);
        Paint paint2 = this.obtainPaintCopy(item, paint1);
        paint2.setColor(this.colors[0]);
        Path path1 = this.obtainPath(item);
        // The path is not closed, but a fill joins its last point back to its first, so the
        // chevron's base runs along y 11 from x 1 to 23.
        this.moveTo(path1, 1.0f, 11.0f);
        this.lineTo(path1, 11.3f, 0.7f);
        this.cubicTo(path1, 11.7f, 0.3f, 12.3f, 0.3f, 12.7f, 0.7f);
        this.lineTo(path1, 23.0f, 11.0f);
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1, paint2);
        paint2.setColor(this.colors[1]);
        Path path2 = this.obtainPath(item);
        // Inner chevron: its base runs from x 2 to 21.9 at y 11.2, and its apex sits near y 1.5,
        // against 0.3 for the outer one.
        this.moveTo(path2, 2.0f, 11.2f);
        this.lineTo(path2, 11.3f, 1.9f);
        this.cubicTo(path2, 11.7f, 1.5f, 12.2f, 1.5f, 12.6f, 1.9f);
        this.lineTo(path2, 21.9f, 11.2f);
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint2);
        paint2.setColor(this.colors[2]);
        Path path3 = this.obtainPath(item);
        // The bottom row is split into end squares at x 21.8 to 23 and 1 to 2.2 in colors[2] and
        // colors[3], and a middle strip from 2.2 to 21.8 in colors[4]. colors[2] and colors[3]
        // equal colors[0] and colors[4] equals colors[1], so the row continues the outer band at
        // the ends and the inner fill between them.
        this.moveTo(path3, 21.8f, 11.0f);
        this.lineTo(path3, 23.0f, 11.0f);
        this.lineTo(path3, 23.0f, 12.0f);
        this.lineTo(path3, 21.8f, 12.0f);
        this.lineTo(path3, 21.8f, 11.0f);
        path3.close();
        canvas.drawPath(path3, paint2);
        paint2.setColor(this.colors[3]);
        Path path4 = this.obtainPath(item);
        this.moveTo(path4, 1.0f, 11.0f);
        this.lineTo(path4, 2.2f, 11.0f);
        this.lineTo(path4, 2.2f, 12.0f);
        this.lineTo(path4, 1.0f, 12.0f);
        this.lineTo(path4, 1.0f, 11.0f);
        path4.close();
        canvas.drawPath(path4, paint2);
        paint2.setColor(this.colors[4]);
        Path path5 = this.obtainPath(item);
        this.moveTo(path5, 2.2f, 11.0f);
        this.lineTo(path5, 21.8f, 11.0f);
        this.lineTo(path5, 21.8f, 12.0f);
        this.lineTo(path5, 2.2f, 12.0f);
        this.lineTo(path5, 2.2f, 11.0f);
        path5.close();
        canvas.drawPath(path5, paint2);
        this.resetPools(item);
    }
}
