/*
 * Fills a 100 by 32 tab with one horizontal linear gradient. The right end is a half circle of
 * radius 16, the top-left corner is rounded with radius 20 and the bottom-left corner is square.
 * onPrepare must run before onChange reads shaders[0].
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientPillIcon2 extends SvgNode {
    public GradientPillIcon2() {
        alpha = 0;
        width = 100;
        height = 32;
        minSdkVersion = 0;
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags((1|4|128|256));
        paint.setStyle(Paint.Style.FILL);
        Paint p0 = obtainPaintCopy(looper, paint);
        Path path0 = obtainPath(looper);
        // gradient
        moveTo(path0, 20f,0f);
        lineTo(path0, 84f,0f);
        lineTo(path0, 84f,0f);
        // The right cap runs from (84, 0) to (84, 32) through (100, 16), with 84 + 16 = 100
        // reaching the right edge.
        cubicTo(path0, 92.8f,0f,100f,7.2f,100f,16f);
        lineTo(path0, 100f,16f);
        lineTo(path0, 100f,16f);
        cubicTo(path0, 100f,24.8f,92.8f,32f,84f,32f);
        lineTo(path0, 0f,32f);
        lineTo(path0, 0f,20f);
        lineTo(path0, 0f,20f);
        cubicTo(path0, 0f,9f,9f,0f,20f,0f);
        path0.close();
        Matrix m0 = obtainMatrix(looper);
        // The unit endpoints x = 1 and x = 0 are scaled by 101 and shifted by -1, so they land
        // near x = 100 and x = -1. The first colour sits at the right end and the second at the
        // left, with CLAMP holding each past its end.
        translateMatrix(m0, -1.0f, -1.0f);
        m0.preScale(101.0f, 33.0f);
        shaders[0].setLocalMatrix(m0);
        p0.setShader(shaders[0]);
        path0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path0, p0);
        resetPools(looper);
    }

    @Override
    protected final void onPrepare() {
        shaders = new Shader[]{
                createLinearGradient(1.0f, 0.5f, 0.0f, 0.5f,
                        new int[]{0xFFFEA647, 0xFFF67B29}, new float[]{0, 1}, Shader.TileMode.CLAMP)
        };
    }
}
