/*
 * Fills a 10 by 20 triangle pointing right in colors[0]. The two translations concatenated on the
 * canvas cancel out, and the two saves are matched by two restores, so the canvas matrix is
 * unchanged afterwards.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * SVG 绘制 - 播放三角图标
 */
public final class PlayIcon2 extends SvgNode {
    public PlayIcon2() {
        this.alpha = 0;
        this.width = 10;
        this.height = 20;
        this.minSdkVersion = 0;
        this.colors = new int[]{-1};
    }

    @Override
    public void onChange(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper item = (Looper) objects[1];
        Matrix matrix1 = this.obtainMatrix(item);
        this.translateMatrix(matrix1, -126.0f, -3.0f);
        Matrix matrix2 = this.obtainMatrix(item);
        this.translateMatrix(matrix2, 126.0f, 3.0f);
        Paint paint1 = this.obtainPaint(item);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.concat(matrix1);
        Paint paint2 = this.obtainPaintCopy(item, paint1);
        paint2.setColor(this.colors[0]);
        canvas.save();
        canvas.concat(matrix2);
        // paint3 copies paint2, which already carries colors[0], so it needs no color of its own.
        Paint paint3 = this.obtainPaintCopy(item, paint2);
        Path path = this.obtainPath(item);
        // Vertices: the tip at (10, 10.5) and the base from (1, 19) to (1, 2); 10.5 is the
        // midpoint of the base's 2 to 19 span.
        this.moveTo(path, 10.0f, 10.5f);
        this.lineTo(path, 1.0f, 19.0f);
        this.lineTo(path, 1.0f, 2.0f);
        path.close();
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, paint3);
        canvas.restore();
        canvas.restore();
        this.resetPools(item);
    }
}
