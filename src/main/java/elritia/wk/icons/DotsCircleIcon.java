/*
 * Draws a 90 by 90 rounded square with three dots: the square is filled with colors[0], outlined
 * with colors[1], and the dots are filled on top with colors[2]. Two base paints, one fill and one
 * stroke, are copied and then recolored, so each draw has its own settings and the bases stay
 * unchanged.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * SVG 绘制 - 圆角方框内三个圆点的图标
 */
public final class DotsCircleIcon extends SvgNode {
    public DotsCircleIcon() {
        this.alpha = 0;
        this.width = 90;
        this.height = 90;
        this.minSdkVersion = 0;
        this.colors = new int[]{-1, -1250068, -2500135};
    }

    @Override
    public void onChange(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper item = (Looper) objects[1];
        Paint paint1 = this.obtainPaint(item);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.FILL);
        Paint paint2 = this.obtainPaint(item);
        paint2.setFlags(389);
        paint2.setStyle(Paint.Style.STROKE);
        Paint paint3 = this.obtainPaintCopy(item, paint2);
        // paint3's width of 1 is replaced by 2 on its copy paint5 before anything is stroked.
        this.applyStrokeWidth(paint3, 1.0f);
        Paint paint4 = this.obtainPaintCopy(item, paint1);
        Paint paint5 = this.obtainPaintCopy(item, paint3);
        paint4.setColor(this.colors[0]);
        paint5.setColor(this.colors[1]);
        this.applyStrokeWidth(paint5, 2.0f);
        Path path1 = this.obtainPath(item);
        // The square runs from 1 to 89 on each axis, with corners rounded over 20 units; the
        // 1-unit inset lets the 2-wide stroke, centred on the edge, reach exactly 0 and 90.
        this.moveTo(path1, 1.0f, 21.0f);
        this.cubicTo(path1, 1.0f, 10.0f, 10.0f, 1.0f, 21.0f, 1.0f);
        this.lineTo(path1, 69.0f, 1.0f);
        this.cubicTo(path1, 80.0f, 1.0f, 89.0f, 10.0f, 89.0f, 21.0f);
        this.lineTo(path1, 89.0f, 69.0f);
        this.cubicTo(path1, 89.0f, 80.0f, 80.0f, 89.0f, 69.0f, 89.0f);
        this.lineTo(path1, 21.0f, 89.0f);
        this.cubicTo(path1, 10.0f, 89.0f, 1.0f, 80.0f, 1.0f, 69.0f);
        this.lineTo(path1, 1.0f, 21.0f);
        path1.close();
        // The fill comes first so the outline is drawn over its edge and not half covered by it.
        canvas.drawPath(path1, paint4);
        canvas.drawPath(path1, paint5);
        Paint paint6 = this.obtainPaintCopy(item, paint1);
        paint6.setColor(this.colors[2]);
        Path path2 = this.obtainPath(item);
        // Three circles of radius 5 on y 45, centred at x 63, 45 and 27, 18 apart; the middle one
        // sits at 45, the centre of the 90-wide box.
        this.moveTo(path2, 63.0f, 50.0f);
        this.cubicTo(path2, 60.2f, 50.0f, 58.0f, 47.8f, 58.0f, 45.0f);
        this.cubicTo(path2, 58.0f, 42.2f, 60.2f, 40.0f, 63.0f, 40.0f);
        this.cubicTo(path2, 65.8f, 40.0f, 68.0f, 42.2f, 68.0f, 45.0f);
        this.cubicTo(path2, 68.0f, 47.8f, 65.8f, 50.0f, 63.0f, 50.0f);
        path2.close();
        this.moveTo(path2, 45.0f, 50.0f);
        this.cubicTo(path2, 42.2f, 50.0f, 40.0f, 47.8f, 40.0f, 45.0f);
        this.cubicTo(path2, 40.0f, 42.2f, 42.2f, 40.0f, 45.0f, 40.0f);
        this.cubicTo(path2, 47.8f, 40.0f, 50.0f, 42.2f, 50.0f, 45.0f);
        this.cubicTo(path2, 50.0f, 47.8f, 47.8f, 50.0f, 45.0f, 50.0f);
        path2.close();
        this.moveTo(path2, 27.0f, 50.0f);
        this.cubicTo(path2, 24.2f, 50.0f, 22.0f, 47.8f, 22.0f, 45.0f);
        this.cubicTo(path2, 22.0f, 42.2f, 24.2f, 40.0f, 27.0f, 40.0f);
        this.cubicTo(path2, 29.8f, 40.0f, 32.0f, 42.2f, 32.0f, 45.0f);
        this.cubicTo(path2, 32.0f, 47.8f, 29.8f, 50.0f, 27.0f, 50.0f);
        path2.close();
        // The circles do not overlap, so WINDING fills each one whole.
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint6);
        this.resetPools(item);
    }
}
