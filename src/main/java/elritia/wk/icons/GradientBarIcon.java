/*
 * Fills a 100 by 1 bar with a horizontal linear gradient. onPrepare builds the gradient once and
 * stores it in shaders. Each onChange call then traces the rectangle covering the whole 100 by 1
 * box and fills it through paint2 with shaders[0]. onChange therefore relies on onPrepare having
 * filled shaders before drawing.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientBarIcon extends SvgNode {
    public GradientBarIcon() {
        this.alpha = 0;
        this.width = 100;
        // Height 1 matches the rectangle below, which spans y = 0..1.
        this.height = 1;
        this.minSdkVersion = 0;
    }

    @Override
    public final void onChange(Object... envs) {
        Canvas canvas = (Canvas) envs[0];
        Looper looper = (Looper) envs[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Style.FILL);
        Paint paint2 = obtainPaintCopy(looper, paint);
        Path path = obtainPath(looper);
        // The closed rectangle runs from (0,1) up to (0,0), across to (100,0), and back down. It
        // covers the entire box.
        moveTo(path, 0.0f, 1.0f);
        lineTo(path, 0.0f, 0.0f);
        lineTo(path, 100.0f, 0.0f);
        lineTo(path, 100.0f, 1.0f);
        lineTo(path, 0.0f, 1.0f);
        path.close();
        // No colour is set here. The fill comes from the shader, so shaders[0] must already exist.
        paint2.setShader(this.shaders[0]);
        path.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path, paint2);
        resetPools(looper);
    }

    @Override
    protected final void onPrepare() {
        // The gradient runs along y = 0.5 from x = 0 to x = 100, with stops at 0, 0.5 and 1. Both
        // end stops share one colour and the middle stop differs, so the bar is symmetric about x
        // = 50. CLAMP repeats the end colours past the ends.
        this.shaders = new Shader[]{createLinearGradient(0.0f, 0.5f, 100.0f, 0.5f, new int[]{16777215, -2130706433, 16777215}, new float[]{0.0f, 0.5f, 1.0f}, TileMode.CLAMP)};
    }
}
