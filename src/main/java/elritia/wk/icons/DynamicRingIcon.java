/*
 * Draws a pill-shaped badge whose length follows the Rect passed in while its height stays 28: a
 * filled inner shape in a fixed color, then a 2-unit ring in colors[1] around it. Each onChange
 * passes objects[2] to scaleRect along with the reused bounds field, then adds d = bounds.width()
 * - 34 to every right-hand x coordinate of a 34-wide base shape, so all the geometry shares that
 * one offset.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * SVG 绘制 - 随宽度拉伸的胶囊形带边框背景
 */
public final class DynamicRingIcon extends SvgNode {
    public DynamicRingIcon() {
        this.alpha = 1;
        this.width = 28;
        this.height = 28;
        this.bounds = new Rect();
        this.minSdkVersion = 0;
        this.colors = new int[]{-16777216, -1};
    }

    @Override
    public void onChange(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper item = (Looper) objects[1];
        // objects[2] must be a Rect; bounds is passed here with scaleX and scaleY, and its width
        // is read only after this call.
        this.scaleRect((Rect) objects[2], this.bounds, this.scaleX, this.scaleY);
        Paint paint1 = this.obtainPaint(item);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.FILL);
        Paint paint2 = this.obtainPaintCopy(item, paint1);
        paint2.setColor(-832184);
        Path path1 = this.obtainPath(item);
        // For a bounds width of 60, d is 26: the straight edges run from x 14 to 46 and the right
        // cap reaches 59 here and 60 in the ring. At width 34, d is 0 and the base shape is drawn;
        // below 28, 20 + d falls under 14 and the straight edges run backwards.
        this.moveTo(path1, 14.0f, 27.0f);
        this.cubicTo(path1, 6.8f, 27.0f, 1.0f, 21.2f, 1.0f, 14.0f);
        this.cubicTo(path1, 1.0f, 6.8f, 6.8f, 1.0f, 14.0f, 1.0f);
        this.lineTo(path1, 20.0f + (this.bounds.width() - 34.0f) * 1.0f, 1.0f);
        this.cubicTo(path1, (this.bounds.width() - 34.0f) * 1.0f + 27.2f, 1.0f, (this.bounds.width() - 34.0f) * 1.0f + 33.0f, 6.8f, (this.bounds.width() - 34.0f) * 1.0f + 33.0f, 14.0f);
        this.cubicTo(path1, (this.bounds.width() - 34.0f) * 1.0f + 33.0f, 21.2f, (this.bounds.width() - 34.0f) * 1.0f + 27.2f, 27.0f, (this.bounds.width() - 34.0f) * 1.0f + 20.0f, 27.0f);
        this.lineTo(path1, 14.0f, 27.0f);
        path1.close();
        path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, paint2);
        paint2.setColor(this.colors[1]);
        Path path2 = this.obtainPath(item);
        // The ring path holds two contours: this inner one, inset by 2, runs clockwise on screen,
        // and the outer one from x 0 to 34 + d runs the other way, so under WINDING only the
        // 2-unit band between them is filled.
        this.moveTo(path2, 20.0f + (this.bounds.width() - 34.0f) * 1.0f, 2.0f);
        this.cubicTo(path2, (this.bounds.width() - 34.0f) * 1.0f + 26.6f, 2.0f, (this.bounds.width() - 34.0f) * 1.0f + 32.0f, 7.4f, (this.bounds.width() - 34.0f) * 1.0f + 32.0f, 14.0f);
        this.cubicTo(path2, (this.bounds.width() - 34.0f) * 1.0f + 32.0f, 20.6f, (this.bounds.width() - 34.0f) * 1.0f + 26.6f, 26.0f, (this.bounds.width() - 34.0f) * 1.0f + 20.0f, 26.0f);
        this.lineTo(path2, 14.0f, 26.0f);
        this.cubicTo(path2, 7.4f, 26.0f, 2.0f, 20.6f, 2.0f, 14.0f);
        this.cubicTo(path2, 2.0f, 7.4f, 7.4f, 2.0f, 14.0f, 2.0f);
        this.lineTo(path2, 20.0f + (this.bounds.width() - 34.0f) * 1.0f, 2.0f);
        this.moveTo(path2, 20.0f + (this.bounds.width() - 34.0f) * 1.0f, 0.0f);
        this.lineTo(path2, 14.0f, 0.0f);
        this.cubicTo(path2, 6.3f, 0.0f, 0.0f, 6.3f, 0.0f, 14.0f);
        this.lineTo(path2, 0.0f, 14.0f);
        this.cubicTo(path2, 0.0f, 21.7f, 6.3f, 28.0f, 14.0f, 28.0f);
        this.lineTo(path2, 20.0f + (this.bounds.width() - 34.0f) * 1.0f, 28.0f);
        this.cubicTo(path2, (this.bounds.width() - 34.0f) * 1.0f + 27.7f, 28.0f, (this.bounds.width() - 34.0f) * 1.0f + 34.0f, 21.7f, (this.bounds.width() - 34.0f) * 1.0f + 34.0f, 14.0f);
        this.lineTo(path2, 34.0f + (this.bounds.width() - 34.0f) * 1.0f, 14.0f);
        this.cubicTo(path2, (this.bounds.width() - 34.0f) * 1.0f + 34.0f, 6.3f, (this.bounds.width() - 34.0f) * 1.0f + 27.7f, 0.0f, (this.bounds.width() - 34.0f) * 1.0f + 20.0f, 0.0f);
        this.lineTo(path2, 20.0f + (this.bounds.width() - 34.0f) * 1.0f, 0.0f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        // The ring is drawn after the fill and overlaps its outermost unit (the fill spans y 1 to
        // 27, the ring 0 to 2 and 26 to 28), so no gap shows between them.
        canvas.drawPath(path2, paint2);
        this.resetPools(item);
    }

    @Override
    public boolean isVisibleIn(Rect copy) {
        // Writes left 6, top 0, right 6, bottom 0 into the passed Rect whatever it held; the
        // return ORs the four fields, so with these constants every call returns true.
        copy.left = 6;
        copy.top = 0;
        copy.right = 6;
        copy.bottom = 0;
        return (copy.left | copy.top | copy.right | copy.bottom) != 0;
    }
}
