/*
 * Strokes a 24 by 24 corner arrow: one two-segment polyline drawn under three nested canvas
 * transforms with a round-capped, 2-wide stroke in colors[0]. The three save calls are matched by
 * the three restore calls at the end, so the canvas matrix is the same before and after.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * SVG 绘制 - 转角箭头图标
 */
public final class CornerArrowIcon2 extends SvgNode {
    public CornerArrowIcon2() {
        this.alpha = 0;
        this.width = 24;
        this.height = 24;
        this.minSdkVersion = 0;
        this.colors = new int[]{-10066330};
    }

    @Override
    public void onChange(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper item = (Looper) objects[1];
        Matrix matrix1 = this.obtainMatrix(item);
        // matrix1 and matrix3 are opposite translations, so after both concats only matrix2
        // changes the coordinates.
        this.translateMatrix(matrix1, -33.0f, -2577.0f);
        Matrix matrix3 = this.obtainMatrix(item);
        this.translateMatrix(matrix3, 33.0f, 2577.0f);
        Matrix matrix2 = this.obtainMatrix(item);
        this.translateMatrix(matrix2, 11.8f, 9.8f);
        // A turn of -315 degrees is the same as +45; it is bracketed by opposite translations by
        // (11.8, 9.8).
        matrix2.preRotate(-315.0f);
        this.translateMatrix(matrix2, -11.8f, -9.8f);
        Paint paint1 = this.obtainPaint(item);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.STROKE);
        canvas.save();
        Paint paint2 = this.obtainPaintCopy(item, paint1);
        this.applyStrokeWidth(paint2, 1.0f);
        canvas.concat(matrix1);
        canvas.save();
        canvas.concat(matrix3);
        canvas.save();
        Paint paint3 = this.obtainPaintCopy(item, paint2);
        paint3.setColor(this.colors[0]);
        this.applyStrokeWidth(paint3, 2.0f);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        canvas.concat(matrix2);
        Path path1 = this.obtainPath(item);
        // An L shape: down from (16.2, 1.8) to (16.2, 17.8), then left to (7.4, 17.8), left open
        // because it is only stroked.
        this.moveTo(path1, 16.2f, 1.8f);
        this.lineTo(path1, 16.2f, 17.8f);
        this.lineTo(path1, 7.4f, 17.8f);
        path1.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path1, paint3);
        canvas.restore();
        canvas.restore();
        canvas.restore();
        this.resetPools(item);
    }
}
