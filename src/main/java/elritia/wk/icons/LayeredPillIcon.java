/*
 * Draws a 24 by 24 plus sign from two copies of one rounded bar: the first is drawn as is, the
 * second under a quarter-turn transform, both filled by one paint that is recolored between draws.
 * Five saves are matched by five restores at the end; the last save wraps only the turned bar.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * SVG 绘制 - 加号图标（横条与旋转 90 度的横条）
 */
public final class LayeredPillIcon extends SvgNode {
    public LayeredPillIcon() {
        this.alpha = 0;
        this.width = 24;
        this.height = 24;
        this.minSdkVersion = 0;
        this.colors = new int[]{-623831, -623831};
    }

    @Override
    public void onChange(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper item = (Looper) objects[1];
        Matrix matrix1 = this.obtainMatrix(item);
        // The four translations sum to zero on both axes: x is -564 + 0 + 564 + 0 = 0 and y is
        // -1144 + 256 + 884 + 4 = 0, so after all four concats the bars are drawn in the icon's
        // own coordinates.
        this.translateMatrix(matrix1, -564.0f, -1144.0f);
        Matrix matrix3 = this.obtainMatrix(item);
        this.translateMatrix(matrix3, 0.0f, 256.0f);
        Matrix matrix4 = this.obtainMatrix(item);
        this.translateMatrix(matrix4, 564.0f, 884.0f);
        Matrix matrix5 = this.obtainMatrix(item);
        this.translateMatrix(matrix5, 0.0f, 4.0f);
        Matrix matrix2 = this.obtainMatrix(item);
        this.translateMatrix(matrix2, 12.0f, 12.0f);
        // matrix2 wraps a -90 degree rotation between opposite translations by (12, 12), the
        // centre of the box.
        matrix2.preRotate(-90.0f);
        this.translateMatrix(matrix2, -12.0f, -12.0f);
        Paint paint1 = this.obtainPaint(item);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.concat(matrix1);
        canvas.save();
        canvas.concat(matrix3);
        canvas.save();
        canvas.concat(matrix4);
        canvas.save();
        canvas.concat(matrix5);
        Paint paint2 = this.obtainPaintCopy(item, paint1);
        paint2.setColor(this.colors[0]);
        Path path1 = this.obtainPath(item);
        // A bar from x 2 to 22 and y 11 to 13 with ends rounded to radius 1; it is centred on (12,
        // 12), so the turned copy crosses it at its middle.
        this.moveTo(path1, 2.0f, 12.0f);
        this.cubicTo(path1, 2.0f, 11.4f, 2.4f, 11.0f, 3.0f, 11.0f);
        this.lineTo(path1, 21.0f, 11.0f);
        this.cubicTo(path1, 21.6f, 11.0f, 22.0f, 11.4f, 22.0f, 12.0f);
        this.lineTo(path1, 22.0f, 12.0f);
        this.cubicTo(path1, 22.0f, 12.6f, 21.6f, 13.0f, 21.0f, 13.0f);
        this.lineTo(path1, 3.0f, 13.0f);
        this.cubicTo(path1, 2.4f, 13.0f, 2.0f, 12.6f, 2.0f, 12.0f);
        this.lineTo(path1, 2.0f, 12.0f);
        path1.close();
        canvas.drawPath(path1, paint2);
        // This extra save limits matrix2 to the second bar.
        canvas.save();
        paint2.setColor(this.colors[1]);
        canvas.concat(matrix2);
        Path path2 = this.obtainPath(item);
        this.moveTo(path2, 2.0f, 12.0f);
        this.cubicTo(path2, 2.0f, 11.4f, 2.4f, 11.0f, 3.0f, 11.0f);
        this.lineTo(path2, 21.0f, 11.0f);
        this.cubicTo(path2, 21.6f, 11.0f, 22.0f, 11.4f, 22.0f, 12.0f);
        this.lineTo(path2, 22.0f, 12.0f);
        this.cubicTo(path2, 22.0f, 12.6f, 21.6f, 13.0f, 21.0f, 13.0f);
        this.lineTo(path2, 3.0f, 13.0f);
        this.cubicTo(path2, 2.4f, 13.0f, 2.0f, 12.6f, 2.0f, 12.0f);
        this.lineTo(path2, 2.0f, 12.0f);
        path2.close();
        canvas.drawPath(path2, paint2);
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        this.resetPools(item);
    }
}
