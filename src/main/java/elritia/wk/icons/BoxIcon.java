/*
 * Strokes a 30 by 30 outline icon: onChange takes a Canvas and a Looper from its arguments, builds
 * one path with two closed contours and strokes it once in colors[0]. Every obtain call and the
 * closing resetPools call get the same Looper, and resetPools is called only after drawPath.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * SVG 绘制 - 描边的点赞图标
 */
public final class BoxIcon extends SvgNode {
    public BoxIcon() {
        this.alpha = 0;
        this.width = 30;
        this.height = 30;
        this.minSdkVersion = 0;
        this.colors = new int[]{-1};
    }

    @Override
    public void onChange(Object... objects) {
        // Callers must pass at least a Canvas and then a Looper; fewer arguments or other types
        // make these two lines throw.
        final Canvas canvas = (Canvas) objects[0];
        final Looper item = (Looper) objects[1];
        Paint paint1 = this.obtainPaint(item);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.STROKE);
        Paint paint2 = this.obtainPaintCopy(item, paint1);
        this.applyStrokeWidth(paint2, 1.0f);
        // paint2's width of 1 is only copied here; paint3 overrides it with 2 and is the only
        // paint that draws.
        Paint paint3 = this.obtainPaintCopy(item, paint2);
        paint3.setColor(this.colors[0]);
        this.applyStrokeWidth(paint3, 2.0f);
        Path path1 = this.obtainPath(item);
        // First contour: a narrow block from x 2.5 to 6.7 and y 12.5 to 27.5, its left corners
        // rounded by the two cubics.
        this.moveTo(path1, 2.5f, 15.0f);
        this.lineTo(path1, 2.5f, 25.0f);
        this.cubicTo(path1, 2.5f, 26.4f, 3.6f, 27.5f, 5.0f, 27.5f);
        this.lineTo(path1, 6.7f, 27.5f);
        this.lineTo(path1, 6.7f, 12.5f);
        this.lineTo(path1, 5.0f, 12.5f);
        this.cubicTo(path1, 3.6f, 12.5f, 2.5f, 13.6f, 2.5f, 15.0f);
        path1.close();
        // The second contour starts at x 10, so with the 2-wide stroke reaching 1 unit to each
        // side the two outlines stay about 1.3 units apart.
        this.moveTo(path1, 27.4f, 16.7f);
        this.lineTo(path1, 25.2f, 24.9f);
        this.cubicTo(path1, 24.9f, 26.4f, 23.5f, 27.5f, 21.9f, 27.5f);
        this.lineTo(path1, 10.0f, 27.5f);
        this.lineTo(path1, 10.0f, 12.5f);
        this.lineTo(path1, 12.1f, 4.8f);
        this.cubicTo(path1, 12.4f, 3.1f, 14.1f, 2.0f, 15.8f, 2.7f);
        this.cubicTo(path1, 16.9f, 3.1f, 17.5f, 4.2f, 17.5f, 5.3f);
        this.lineTo(path1, 17.5f, 11.3f);
        this.cubicTo(path1, 17.5f, 12.0f, 18.1f, 12.5f, 18.8f, 12.5f);
        this.lineTo(path1, 24.1f, 12.5f);
        this.cubicTo(path1, 26.3f, 12.5f, 27.9f, 14.6f, 27.4f, 16.7f);
        path1.close();
        canvas.drawPath(path1, paint3);
        this.resetPools(item);
    }
}
