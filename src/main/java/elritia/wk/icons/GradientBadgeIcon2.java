/*
 * Draws a 130 by 40 badge whose outline has rounded left corners and a right edge slanting down
 * and inward, and fills that outline twice with two linear gradients. onPrepare builds both
 * shaders, and onChange reads shaders[0] and shaders[1], so onPrepare must have filled the array
 * before the first draw. The first fill is drawn under a vertical flip held between save and
 * restore. The second fill uses the canvas as received.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientBadgeIcon2 extends SvgNode {
    public GradientBadgeIcon2() {
        alpha = 0;
        width = 130;
        height = 40;
        minSdkVersion = 0;
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);
        // The translate, preScale(1, -1), translate-back sequence mirrors around the pivot (64.8,
        // 20); 20 is half of the 40 height, so a point at y = 40 lands at y = 0.
        translateMatrix(matrix, 64.8f, 20.0f);
        matrix.preScale(1.0f, -1.0f);
        translateMatrix(matrix, -64.8f, -20.0f);
        Paint paint = obtainPaint(looper);
        // setFlags replaces every flag at once: 1 is anti-aliasing, 4 is dithering, and 128 and
        // 256 are text flags with no effect on paths.
        paint.setFlags((1|4|128|256));
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // This one copy carries the shader for both fills; the later setShader replaces the first
        // gradient with the second.
        Paint p0 = obtainPaintCopy(looper, paint);
        canvas.concat(matrix);
        Path path0 = obtainPath(looper);
        // gradient
        moveTo(path0, 4.0f, 40.0f);
        cubicTo(path0, 1.8f,40.0f,0.0f,38.2f,0.0f,36.0f);
        lineTo(path0, 0.0f,4.0f);
        cubicTo(path0, 0.0f,1.8f,1.8f,0.0f,4.0f,0.0f);
        lineTo(path0, 125.6f,0.0f);
        cubicTo(path0, 128.8f,0.0f,130.7f,3.5f,129.0f,6.2f);
        lineTo(path0, 108.2f,38.2f);
        cubicTo(path0, 107.4f,39.3f,106.2f,40.0f,104.8f,40.0f);
        lineTo(path0, 4.0f,40.0f);
        path0.close();
        Matrix m0 = obtainMatrix(looper);
        translateMatrix(m0, 0.0f, 0.0f);
        // Gradient endpoints are given in 0..1 units, so scaling by 131 by 40 turns the first
        // gradient's (0.5, 1.0) to (0.5, 0.1) into (65.5, 40) to (65.5, 4). The local matrix is
        // set again on the shared shader on every call.
        m0.preScale(131.0f, 40.0f);
        shaders[0].setLocalMatrix(m0);
        p0.setShader(shaders[0]);
        path0.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path0, p0);
        // Restoring drops the flip, so path1 and the second gradient are drawn unmirrored.
        canvas.restore();
        Path path1 = obtainPath(looper);
        // gradient
        moveTo(path1, 4.0f, 40.0f);
        cubicTo(path1, 1.8f,40.0f,0.0f,38.2f,0.0f,36.0f);
        lineTo(path1, 0.0f,4.0f);
        cubicTo(path1, 0.0f,1.8f,1.8f,0.0f,4.0f,0.0f);
        lineTo(path1, 125.6f,0.0f);
        cubicTo(path1, 128.8f,0.0f,130.7f,3.5f,129.0f,6.2f);
        lineTo(path1, 108.2f,38.2f);
        cubicTo(path1, 107.4f,39.3f,106.2f,40.0f,104.8f,40.0f);
        lineTo(path1, 4.0f,40.0f);
        path1.close();
        Matrix m1 = obtainMatrix(looper);
        translateMatrix(m1, 0.0f, 0.0f);
        m1.preScale(131.0f, 40.0f);
        shaders[1].setLocalMatrix(m1);
        p0.setShader(shaders[1]);
        path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, p0);
        resetPools(looper);
    }

    @Override
    protected final void onPrepare() {
        shaders = new Shader[]{
                createLinearGradient(0.5f, 1.0f, 0.5f, 0.1f,
                        new int[]{0xFFFF5902, 0xFFFEBE47}, new float[]{0, 1}, Shader.TileMode.CLAMP),

                createLinearGradient(0.5f, 0f, 0.5f, 1.0f,
                        new int[]{0xFFFF8B0E, 0xFFFF6821}, new float[]{0, 1}, Shader.TileMode.CLAMP)
        };
    }
}
