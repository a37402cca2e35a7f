package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientCardIcon extends SvgNode {
    public GradientCardIcon() {
        this.alpha = 0;
        this.width = 120;
        this.height = 80;
        this.minSdkVersion = 0;
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = ((Canvas) args[0]);
        Looper looper = ((Looper) args[1]);

        Paint fill = obtainPaint(looper);
        fill.setFlags(389);
        fill.setStyle(Paint.Style.FILL);

        Paint param = obtainPaintCopy(looper, fill);

        Path path = obtainPath(looper);
        moveTo(path, 8f, 0f);
        lineTo(path, 112f, 0f);
        cubicTo(path, 116.4f, 0f, 120f, 3.6f, 120f, 8f);
        lineTo(path, 120f, 80f);
        lineTo(path, 0f, 80f);
        lineTo(path, 0f, 8f);
        cubicTo(path, 0f, 3.6f, 3.6f, 0f, 8f, 0f);
        path.close();

        // preScale acts on points first, so a unit point u maps to 121u - 1, and the gradient line
        // from (0, 0) to (1, 1) becomes (-1, -1) to (120, 80).
        Matrix matrix = obtainMatrix(looper);
        translateMatrix(matrix, -1f, -1f);
        matrix.preScale(121f, 81f);

        // This relies on shaders[0] having been filled by onPrepare.
        shaders[0].setLocalMatrix(matrix);
        param.setShader(shaders[0]);

        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, param);

        resetPools(looper);
    }

    @Override
    protected final void onPrepare() {
        this.shaders = new Shader[]{
                this.createLinearGradient(0, 0, 1, 1, new int[]{-24797, -38368}, new float[]{0f, 1f}, Shader.TileMode.CLAMP)
        };
    }
}
