/*
 * Fills the rounded, slanted basket outline in a 35 by 26 box with a two-stop gradient. Its stops
 * run in the same direction as the first gradient basket but use a different colour pair. prepare
 * stores the unit-space gradient in shaders, and draw stretches it onto the path with a matrix and
 * fills it. Because of that, draw depends on prepare having run.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BasketWarmIcon extends SvgElement{

    public BasketWarmIcon() {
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


        Path path5 = this.obtainPath(looper);
        // The contour starts and ends at (6, 0) and stays within x 0.4 to 34.6 and y 0 to 26,
        // inside the declared width and height.
        this.moveTo(path5, 6.0f, 0.0f);
        this.lineTo(path5, 32.6f, 0.0f);
        this.cubicTo(path5, 33.7f, 0.0f, 34.6f, 0.9f, 34.6f, 2.0f);
        this.cubicTo(path5, 34.6f, 2.1f, 34.6f, 2.2f, 34.6f, 2.3f);
        this.lineTo(path5, 31.0f, 24.3f);
        this.cubicTo(path5, 30.8f, 25.3f, 30.0f, 26.0f, 29.0f, 26.0f);
        this.lineTo(path5, 2.4f, 26.0f);
        this.cubicTo(path5, 1.3f, 26.0f, 0.4f, 25.1f, 0.4f, 24.0f);
        this.cubicTo(path5, 0.4f, 23.9f, 0.4f, 23.8f, 0.4f, 23.7f);
        this.lineTo(path5, 4.0f, 1.7f);
        this.cubicTo(path5, 4.2f, 0.7f, 5.0f, 0.0f, 6.0f, 0.0f);
        this.closePath(path5);

        Matrix translate3 = this.obtainMatrix(looper);
        // With the scale acting before the shift, a gradient point (u, v) maps to (35u, 27v - 1).
        // The start (0, 0.2) lands at (0, 4.4) and the end (1, 0.8) lands at (35, 20.6).
        this.preTranslate(translate3, 0.0f, -1.0f);
        this.preScale(translate3, 35.0f, 27.0f);
        // The matrix goes onto the stored shader before it is attached, so the fill uses the
        // stretched gradient rather than the unit-square one.
        this.setShaderMatrix(this.shaders[0], translate3);
        this.setPaintShader(paint4, this.shaders[0]);
        this.setFillType(path5, Path.FillType.WINDING);

        Canvas canvas2 = canvas;
        Path path2 = path5;
        Paint paint2 = paint4;
        this.drawPath(canvas2, path2, paint2);
        // This comes after drawPath, since the paint, path and matrix are needed until the fill is
        // issued.
        this.recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        float f = 0.0f;
        float f2 = 0.2f;
        float f3 = 1.0f;
        float f4 = 0.8f;
        // Only the colour pair differs from the other gradient basket; the positions and CLAMP
        // mode keep the ends flat beyond the gradient line.
        int[] colors = new int[]{-32982,-44476};
        float[] pos = new float[]{0.0f, 1.0f};
        Shader shader = this.createLinearGradient(f, f2, f3, f4, colors, pos, android.graphics.Shader.TileMode.CLAMP);
        this.shaders = new Shader[]{shader};
    }

}
