/*
 * Fills an 18 by 18 circle of radius 9 centred at (9, 9) in colors[0], from one path with no
 * transforms.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * SVG 绘制 - 圆点图标
 */
public final class DotIcon extends SvgNode {
    public DotIcon() {
        this.alpha = 0;
        this.width = 18;
        this.height = 18;
        this.minSdkVersion = 0;
        this.colors = new int[]{-50116};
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
        this.moveTo(path1, 9.0f, 0.0f);
        // Each quarter arc is one cubic whose control points sit 5 units from its ends along the
        // tangents, about 0.56 of the radius 9, which keeps the curve close to a true circle.
        this.cubicTo(path1, 14.0f, 0.0f, 18.0f, 4.0f, 18.0f, 9.0f);
        this.cubicTo(path1, 18.0f, 14.0f, 14.0f, 18.0f, 9.0f, 18.0f);
        this.cubicTo(path1, 4.0f, 18.0f, 0.0f, 14.0f, 0.0f, 9.0f);
        this.cubicTo(path1, 0.0f, 4.0f, 4.0f, 0.0f, 9.0f, 0.0f);
        path1.close();
        // A fill has no stroke to spill outward, so the circle touches the edges of the 18 by 18
        // box but stays within it.
        canvas.drawPath(path1, paint2);
        this.resetPools(item);
    }
}
