/*
 * Draws a 136 by 39 banner on the caller's Canvas as two side-by-side rectangles. The left 64
 * units are filled through a horizontal gradient shader, and the right 72 units use the single
 * solid color. The constructor sets the size and color, and prepare builds the gradient into
 * shaders. draw reads shaders[0], so that slot has to be filled before draw runs.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class BannerRectIcon extends SvgElement {
    public BannerRectIcon() {
        flags = 0;
        width = 136;
        height = 39;
        minSdk = 0;
        colors = new int[]{0xffffffff};
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas first and a Looper second; a shorter array throws when indexed,
        // and other types throw when cast.
        Canvas canvas = (Canvas) args[0];
        Looper pool = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(pool);
        // The x offsets -528, 32, 16 and 480 and the y offsets -1015, 781, 108 and 126 each sum to
        // 0, so the four nested translations cancel and the rectangles land at their own
        // coordinates.
        preTranslate(matrix0, -528, -1015);
        Matrix matrix1 = obtainMatrix(pool);
        preTranslate(matrix1, 32, 781);
        Matrix matrix2 = obtainMatrix(pool);
        preTranslate(matrix2, 16, 108);
        Matrix matrix3 = obtainMatrix(pool);
        preTranslate(matrix3, 480, 126);

        // SVG paint
        Paint paint = obtainPaint(pool);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        Paint paint0 = copyPaint(pool, paint);
        Path path0 = obtainPath(pool);
        moveTo(path0, 0, 0);
        lineTo(path0, 64, 0);
        lineTo(path0, 64, 39);
        lineTo(path0, 0, 39);
        lineTo(path0, 0, 0);
        closePath(path0);
        Matrix mx0 = obtainMatrix(pool);
        preTranslate(mx0, 0, 0);
        // Translating first and scaling second sends a unit point (u, v) to (64u, 39v), so the
        // gradient spans exactly the left rectangle.
        preScale(mx0, 64, 39);
        setShaderMatrix(shaders[0], mx0);
        setPaintShader(paint0, shaders[0]);
        drawPath(canvas, path0, paint0);
        Paint paint1 = copyPaint(pool, paint);
        setPaintColor(paint1, colors[0]);
        Path path1 = obtainPath(pool);
        moveTo(path1, 64, 0);
        lineTo(path1, 136, 0);
        lineTo(path1, 136, 39);
        lineTo(path1, 64, 39);
        lineTo(path1, 64, 0);
        closePath(path1);
        drawPath(canvas, path1, paint1);

        // These four restores pair with the four saves above and remove every translation before
        // the pool is passed to recycleForLooper.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(pool);
    }

    @Override
    protected void prepare() {
        // The gradient runs from opaque white at x = 1 to fully transparent white at x = 0 along
        // mid height. After the 64-unit scale in draw, the left rectangle fades from clear at x 0
        // to opaque at x 64, where it meets the solid right rectangle; CLAMP holds the end colors
        // beyond that span.
        shaders = new Shader[]{
                createLinearGradient(1, 0.5f, 0, 0.5f,
                        new int[]{0xffffffff, 0x00ffffff},
                        new float[]{0, 1},
                        Shader.TileMode.CLAMP),
        };
    }
}
