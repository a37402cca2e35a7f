/*
 * Fills an ellipse with a vertical linear gradient. onPrepare builds the gradient in unit
 * coordinates, and each onChange rescales it to the ellipse before drawing. onPrepare must have
 * run before onChange reads shaders[0].
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientPillIcon extends SvgNode {

    public GradientPillIcon() {
        this.alpha = 0;
        this.width = 1000;
        this.height = 259;
        this.minSdkVersion = 0;
    }

    @Override
    protected final void onPrepare() {
        this.shaders = new Shader[1];
        // The gradient runs straight down from 0 to 0.7 of the height, from the first color to the
        // second; CLAMP holds the end color below that point.
        this.shaders[0] = createLinearGradient(0.5F, 0.0F, 0.5F, 0.7F, new int[] { -1, 16777215 }, new float[] { 0.0F, 1.0F }, Shader.TileMode.CLAMP);
    }

    @Override
    public final void onChange(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper loop = (Looper)objects[1];

        Paint paint = obtainPaint(loop);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

        Paint fillPaint = obtainPaintCopy(loop, paint);

        Path path = obtainPath(loop);
        // Ellipse centred at (500, 176) with radii 500 and 176.
        moveTo(path, 500.0F, 0.0F);
        cubicTo(path, 776.1F, 0.0F, 1000.0F, 78.8F, 1000.0F, 176.0F);
        cubicTo(path, 1000.0F, 273.2F, 776.1F, 352.0F, 500.0F, 352.0F);
        cubicTo(path, 223.9F, 352.0F, 0.0F, 273.2F, 0.0F, 176.0F);
        cubicTo(path, 0.0F, 78.8F, 223.9F, 0.0F, 500.0F, 0.0F);
        path.close();

        Matrix shaderMatrix = obtainMatrix(loop);
        translateMatrix(shaderMatrix, 0.0F, 0.0F);
        // The scale maps the unit gradient onto the 1000 by 352 ellipse box, so the 0.7 stop
        // becomes y 246.4; the zero translation leaves the matrix a pure scale.
        shaderMatrix.preScale(1000.0F, 352.0F);

        this.shaders[0].setLocalMatrix(shaderMatrix);

        fillPaint.setShader(this.shaders[0]);
        canvas.drawPath(path, fillPaint);
        resetPools(loop);
    }
}
