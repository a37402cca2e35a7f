/*
 * Fills a two-part vector shape on a 30 by 28 unit canvas with a vertical linear gradient instead
 * of a flat colour. prepare builds the gradient into the shaders array, and draw reads shaders[0],
 * so prepare must have run before any draw. draw nests two canvas transforms that cancel each
 * other and scales the gradient to the icon box. It then fills the path with the even-odd rule and
 * restores the canvas twice to match its two saves.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CardIcon extends SvgElement {
    public CardIcon() {
        flags = 0;
        width = 30;
        height = 28;
        minSdk = 0;
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // m0 and m1 translate by opposite amounts, so after both are concatenated a point is
        // unchanged: (10, 5) moves to (105, 6) under m1 and back to (10, 5) under m0.
        Matrix m0 = obtainMatrix(looper);
        preTranslate(m0, -95f, -1f);

        Matrix m1 = obtainMatrix(looper);
        preTranslate(m1, 95f, 1f);

        Paint p = obtainPaint(looper);
        {
            setPaintFlags(p, 389);
            setPaintStyle(p, Paint.Style.FILL);
        }

        saveCanvas(canvas);
        concatCanvas(canvas, m0);

        saveCanvas(canvas);
        concatCanvas(canvas, m1);

        Paint paint_card_icon_0 = copyPaint(looper, p);

        // The first subpath spans x 7.2 to 29.5 and the second spans x 0.6 to 4.2. They do not
        // overlap, so even-odd filling cuts no hole between them.
        Path pathCardIcon0 = obtainPath(looper);
        moveTo(pathCardIcon0, 25.7f, 9.6f);
        cubicTo(pathCardIcon0, 27.9f, 9.6f, 29.5f, 11.6f, 29.0f, 13.8f);
        lineTo(pathCardIcon0, 26.5f, 24.7f);
        cubicTo(pathCardIcon0, 26.1f, 26.4f, 24.6f, 27.6f, 22.8f, 27.6f);
        lineTo(pathCardIcon0, 9.7f, 27.6f);
        cubicTo(pathCardIcon0, 8.3f, 27.6f, 7.2f, 26.5f, 7.2f, 25.1f);
        lineTo(pathCardIcon0, 7.2f, 10.4f);
        cubicTo(pathCardIcon0, 7.2f, 9.9f, 7.4f, 9.4f, 7.8f, 9.0f);
        lineTo(pathCardIcon0, 16.3f, 1.1f);
        cubicTo(pathCardIcon0, 16.9f, 0.4f, 17.9f, 0.4f, 18.6f, 0.9f);
        cubicTo(pathCardIcon0, 19.3f, 1.4f, 19.6f, 2.4f, 19.2f, 3.1f);
        lineTo(pathCardIcon0, 16.8f, 8.7f);
        cubicTo(pathCardIcon0, 16.6f, 9.1f, 17.0f, 9.6f, 17.5f, 9.6f);
        lineTo(pathCardIcon0, 25.7f, 9.6f);
        closePath(pathCardIcon0);
        moveTo(pathCardIcon0, 2.4f, 27.6f);
        cubicTo(pathCardIcon0, 1.4f, 27.6f, 0.6f, 26.8f, 0.6f, 25.8f);
        lineTo(pathCardIcon0, 0.6f, 11.4f);
        cubicTo(pathCardIcon0, 0.6f, 10.4f, 1.4f, 9.6f, 2.4f, 9.6f);
        cubicTo(pathCardIcon0, 3.4f, 9.6f, 4.2f, 10.4f, 4.2f, 11.4f);
        lineTo(pathCardIcon0, 4.2f, 25.8f);
        cubicTo(pathCardIcon0, 4.2f, 26.8f, 3.4f, 27.6f, 2.4f, 27.6f);
        closePath(pathCardIcon0);

        // The gradient is defined in unit space, from (0.5, 0) to (0.5, 1). Scaling by 30 by 28
        // stretches it to run from (15, 0) to (15, 28), so the colour changes only with height,
        // across the full icon.
        Matrix m2 = obtainMatrix(looper);
        preTranslate(m2, 0f, 0f);
        preScale(m2, 30f, 28f);
        // The shader's matrix is set again on every draw, so it matches this icon's box whenever
        // drawPath runs.
        setShaderMatrix(shaders[0], m2);
        setPaintShader(paint_card_icon_0, shaders[0]);

        setFillType(pathCardIcon0, Path.FillType.EVEN_ODD);
        drawPath(canvas, pathCardIcon0, paint_card_icon_0);

        // These two restores pair with the two saves above, returning the caller's canvas to its
        // earlier state.
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // Stops at 0 and 1 put the first colour at the top edge and the second at the bottom edge.
        // CLAMP repeats the edge colours outside that range.
        shaders = new Shader[]{
                createLinearGradient(0.5f, 0.0f, 0.5f, 1.0f,
                                     new int[]{0xffe8e8e8, 0xffcccccc},
                                     new float[]{0.0f, 1.0f},
                                     Shader.TileMode.CLAMP)
        };
    }
}
