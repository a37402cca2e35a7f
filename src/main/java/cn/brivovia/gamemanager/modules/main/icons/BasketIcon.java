/*
 * Fills the same rounded, slanted outline as the other basket icons in a 35 by 26 box, using a
 * two-stop gradient that runs in the opposite direction. prepare creates the unit-space gradient
 * and stores it in shaders. draw maps it onto the shape through a matrix before filling, so
 * shaders must be set before draw runs.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BasketIcon extends SvgElement{

    public BasketIcon() {
        super();
        this.flags = 0;
        this.width = 35;
        this.height = 26;
        this.minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint paint = this.obtainPaint(looper);

        this.setPaintFlags(paint, 389);
        this.setPaintStyle(paint, Paint.Style.FILL);
        Paint paint4 = this.copyPaint(looper, paint);

        Path path = this.obtainPath(looper);
        this.moveTo(path, 6.0f, 0.0f);
        this.lineTo(path, 32.6f, 0.0f);
        this.cubicTo(path, 33.7f, 0.0f, 34.6f, 0.9f, 34.6f, 2.0f);
        this.cubicTo(path, 34.6f, 2.1f, 34.6f, 2.2f, 34.6f, 2.3f);
        this.lineTo(path, 31.0f, 24.3f);
        this.cubicTo(path, 30.8f, 25.3f, 30.0f, 26.0f, 29.0f, 26.0f);
        this.lineTo(path, 2.4f, 26.0f);
        this.cubicTo(path, 1.3f, 26.0f, 0.4f, 25.1f, 0.4f, 24.0f);
        this.cubicTo(path, 0.4f, 23.9f, 0.4f, 23.8f, 0.4f, 23.7f);
        this.lineTo(path, 4.0f, 1.7f);
        this.cubicTo(path, 4.2f, 0.7f, 5.0f, 0.0f, 6.0f, 0.0f);
        this.closePath(path);

        Matrix translate = this.obtainMatrix(looper);
        // The scale acts before the shift, so a gradient point (u, v) lands at (35u, 27v - 1).
        // Here the start (1, 0.8) lands at (35, 20.6) and the end (0, 0.2) at (0, 4.4), so the
        // first colour sits at the lower right.
        this.preTranslate(translate, 0.0f, -1.0f);
        this.preScale(translate, 35.0f, 27.0f);
        this.setShaderMatrix(this.shaders[0], translate);
        this.setPaintShader(paint4, this.shaders[0]);
        // The outline is one closed contour that does not cross itself, so EVEN_ODD fills the same
        // area that WINDING would.
        this.setFillType(path, Path.FillType.EVEN_ODD);

        Canvas canvas2 = canvas;
        Path path2 = path;
        Paint paint2 = paint4;
        this.drawPath(canvas2, path2, paint2);
        // Called last, after drawPath, because the objects obtained with this looper are used
        // right up to the draw.
        this.recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // These are the gradient's end points in unit space, reversed from the other basket
        // gradients; the matrix in draw scales them to the shape.
        float f = 1.0f;
        float f2 = 0.8f;
        float f3 = 0.0f;
        float f4 = 0.2f;
        int[] colors = new int[]{-62665, -19593};
        float[] pos = new float[]{0.0f, 1.0f};
        Shader shader = this.createLinearGradient(f, f2, f3, f4, colors, pos, android.graphics.Shader.TileMode.CLAMP);
        this.shaders = new Shader[]{shader};
    }
}
