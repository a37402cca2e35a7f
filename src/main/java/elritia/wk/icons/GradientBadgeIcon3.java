/*
 * Fills a 20 by 20 shape with a vertical linear gradient in place of a flat color, so no colors
 * are set. onPrepare builds the gradient and stores it as shaders[0], which onChange reads on each
 * call, so onPrepare must run before the first onChange. The two canvas saves are matched by two
 * restores.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * SVG 绘制 - 渐变填充图标
 */
public final class GradientBadgeIcon3 extends SvgNode {
    public GradientBadgeIcon3() {
        this.alpha = 0;
        this.width = 20;
        this.height = 20;
        this.minSdkVersion = 0;
    }

    @Override
    public void onChange(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper item = (Looper) objects[1];
        Matrix matrix1 = this.obtainMatrix(item);
        // matrix1 and matrix2 are opposite translations, so together they leave drawing
        // coordinates unchanged.
        this.translateMatrix(matrix1, -19.0f, -6.0f);
        Matrix matrix2 = this.obtainMatrix(item);
        this.translateMatrix(matrix2, 19.0f, 6.0f);
        Paint paint1 = this.obtainPaint(item);
        paint1.setFlags(389);
        paint1.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.concat(matrix1);
        canvas.save();
        canvas.concat(matrix2);
        Paint paint2 = this.obtainPaintCopy(item, paint1);
        Path path = this.obtainPath(item);
        // First contour: the larger outline from x 5 to about 19.9, with a tab reaching up to y 0.
        this.moveTo(path, 13.2f, 8.0f);
        this.lineTo(path, 18.3f, 8.0f);
        this.cubicTo(path, 19.2f, 8.0f, 19.9f, 8.8f, 19.7f, 9.6f);
        this.lineTo(path, 18.6f, 16.3f);
        this.cubicTo(path, 18.3f, 18.4f, 16.4f, 20.0f, 14.3f, 20.0f);
        this.lineTo(path, 7.3f, 20.0f);
        this.cubicTo(path, 6.0f, 20.0f, 5.0f, 19.0f, 5.0f, 17.7f);
        this.lineTo(path, 5.0f, 8.0f);
        this.cubicTo(path, 5.0f, 7.9f, 5.0f, 7.9f, 5.0f, 7.9f);
        this.cubicTo(path, 5.0f, 7.9f, 9.4f, 5.3f, 10.0f, 0.0f);
        this.cubicTo(path, 14.2f, -0.6f, 13.2f, 7.7f, 13.2f, 8.0f);
        path.close();
        // Second contour: a bar from x 0 to 3 and y 8 to 20 that does not touch the first, so the
        // EVEN_ODD fill below fills both whole.
        this.moveTo(path, 0.0f, 20.0f);
        this.lineTo(path, 0.0f, 8.0f);
        this.lineTo(path, 3.0f, 8.0f);
        this.lineTo(path, 3.0f, 20.0f);
        this.lineTo(path, 0.0f, 20.0f);
        path.close();
        Matrix matrix3 = this.obtainMatrix(item);
        // The gradient is defined on 0 to 1; the matrix maps y to 22y - 1, so its start at y 0
        // lands at -1 and its end at y 1 lands at 21, spanning the shape's 0 to 20 height with a
        // unit to spare at each end.
        this.translateMatrix(matrix3, 0.0f, -1.0f);
        matrix3.preScale(20.0f, 22.0f);
        Shader shader = this.shaders[0];
        // The single shared Shader gets its local matrix set again on every draw before it is
        // attached to paint2.
        shader.setLocalMatrix(matrix3);
        paint2.setShader(shader);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint2);
        canvas.restore();
        canvas.restore();
        this.resetPools(item);
    }

    @Override
    protected void onPrepare() {
        // The gradient runs from top centre to bottom centre in unit coordinates, with its two
        // colors at stops 0 and 1; CLAMP holds the end colors outside that range.
        final Shader gradient = this.createLinearGradient(0.5f, 0.0f, 0.5f, 1.0f, new int[]{-1, -1275068417}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        this.shaders = new Shader[]{gradient};
    }
}
