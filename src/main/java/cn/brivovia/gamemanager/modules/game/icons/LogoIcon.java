/*
 * Draws a rounded 22 by 22 square filled with a diagonal gradient, then a star-like outline in a
 * solid colour on top of it. The Canvas comes from objects[0], and objects[1], a Looper, keys each
 * obtained matrix, paint and path. prepare() creates the gradient in unit space (0, 0) to (1, 1).
 * draw() reads it as shaders[0] and scales it to the square's size. Since only prepare() assigns
 * shaders here, draw() depends on it having run first.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class LogoIcon extends SvgElement {

    public LogoIcon() {
        this.flags = 0;
        this.width = 22;
        this.height = 22;
        this.minSdk = 0;

        this.colors = new int[]{
            0xffffffff,
        };
    }

    @Override
    public void draw(Object... objects) {
        // The argument order is fixed: the Canvas at index 0 and the Looper at index 1.
        Canvas thifCanvas = (Canvas) objects[0];
        Looper myLooper = (Looper) objects[1];

        // The translations net to zero: in x, -55 + 0 + 0 + 55 = 0, and in y, -4970 + 4658 + 86 +
        // 226 = 0.
        Matrix thifMatrix = obtainMatrix(myLooper);
        preTranslate(thifMatrix, -55f, -4970f);
        Matrix matrix1 = obtainMatrix(myLooper);
        preTranslate(matrix1, 0f, 4658f);
        Matrix matrix2 = obtainMatrix(myLooper);
        preTranslate(matrix2, 0f, 86f);
        Matrix thifMatrix1 = obtainMatrix(myLooper);
        preTranslate(thifMatrix1, 55f, 226f);

        Paint thifPaint1 = obtainPaint(myLooper);
        setPaintFlags(thifPaint1, 389);
        setPaintStyle(thifPaint1, Paint.Style.FILL);

        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, thifMatrix);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix1);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, matrix2);
        saveCanvas(thifCanvas);
        concatCanvas(thifCanvas, thifMatrix1);

        Paint thifPaint2 = copyPaint(myLooper, thifPaint1);
        Path thifPath1 = obtainPath(myLooper);
        // The square's corners are cubic arcs from 4 units in, so each edge's straight run spans 4
        // to 18.
        moveTo(thifPath1, 0.0f, 4.0f);
        cubicTo(thifPath1, 0.0f, 1.8f, 1.8f, 0.0f, 4.0f, 0.0f);
        lineTo(thifPath1, 18.0f, 0.0f);
        cubicTo(thifPath1, 20.2f, 0.0f, 22.0f, 1.8f, 22.0f, 4.0f);
        lineTo(thifPath1, 22.0f, 18.0f);
        cubicTo(thifPath1, 22.0f, 20.2f, 20.2f, 22.0f, 18.0f, 22.0f);
        lineTo(thifPath1, 4.0f, 22.0f);
        cubicTo(thifPath1, 1.8f, 22.0f, 0.0f, 20.2f, 0.0f, 18.0f);
        lineTo(thifPath1, 0.0f, 4.0f);
        closePath(thifPath1);
        // The translate by (0, 0) changes nothing. The scale by 22 stretches the unit gradient
        // from (0, 0)–(1, 1) to (0, 0)–(22, 22), so the square's colours run corner to corner.
        // Because the mode is CLAMP, any point past an end would take that end's colour.
        Matrix matrix3 = obtainMatrix(myLooper);
        preTranslate(matrix3, 0f, 0f);
        preScale(matrix3, 22f, 22f);
        setShaderMatrix(shaders[0], matrix3);
        setPaintShader(thifPaint2, shaders[0]);
        drawPath(thifCanvas, thifPath1, thifPaint2);

        // This paint starts from thifPaint1 rather than the shader-carrying thifPaint2, so the
        // star gets the solid colors[0] fill.
        Paint thifPaint3 = copyPaint(myLooper, thifPaint1);
        setPaintColor(thifPaint3, colors[0]);
        Path thifPath2 = obtainPath(myLooper);
        // The star is one closed contour drawn inside the square, between x 4.8 and 17.2 and y 4.5
        // and 16.6.
        moveTo(thifPath2, 10.1f, 15.5f);
        lineTo(thifPath2, 8.6f, 16.2f);
        cubicTo(thifPath2, 8.0f, 16.6f, 7.2f, 16.3f, 6.9f, 15.7f);
        cubicTo(thifPath2, 6.7f, 15.4f, 6.7f, 15.1f, 6.7f, 14.9f);
        lineTo(thifPath2, 7.0f, 13.3f);
        cubicTo(thifPath2, 7.1f, 12.6f, 6.9f, 12.0f, 6.4f, 11.5f);
        lineTo(thifPath2, 5.3f, 10.4f);
        cubicTo(thifPath2, 4.8f, 9.9f, 4.8f, 9.0f, 5.3f, 8.5f);
        cubicTo(thifPath2, 5.5f, 8.3f, 5.7f, 8.2f, 6.0f, 8.1f);
        lineTo(thifPath2, 7.6f, 7.9f);
        cubicTo(thifPath2, 8.3f, 7.8f, 8.8f, 7.4f, 9.1f, 6.8f);
        lineTo(thifPath2, 9.8f, 5.4f);
        cubicTo(thifPath2, 10.1f, 4.7f, 10.9f, 4.5f, 11.6f, 4.8f);
        cubicTo(thifPath2, 11.8f, 4.9f, 12.0f, 5.1f, 12.2f, 5.4f);
        lineTo(thifPath2, 12.9f, 6.8f);
        cubicTo(thifPath2, 13.2f, 7.4f, 13.7f, 7.8f, 14.4f, 7.9f);
        lineTo(thifPath2, 16.0f, 8.1f);
        cubicTo(thifPath2, 16.7f, 8.3f, 17.2f, 8.9f, 17.1f, 9.6f);
        cubicTo(thifPath2, 17.0f, 9.9f, 16.9f, 10.2f, 16.7f, 10.4f);
        lineTo(thifPath2, 15.6f, 11.5f);
        cubicTo(thifPath2, 15.1f, 12.0f, 14.9f, 12.6f, 15.0f, 13.3f);
        lineTo(thifPath2, 15.3f, 14.9f);
        cubicTo(thifPath2, 15.4f, 15.6f, 14.9f, 16.2f, 14.2f, 16.4f);
        cubicTo(thifPath2, 13.9f, 16.4f, 13.6f, 16.4f, 13.4f, 16.2f);
        lineTo(thifPath2, 11.9f, 15.5f);
        cubicTo(thifPath2, 11.3f, 15.2f, 10.7f, 15.2f, 10.1f, 15.5f);
        closePath(thifPath2);
        setFillType(thifPath2, Path.FillType.EVEN_ODD);
        drawPath(thifCanvas, thifPath2, thifPaint3);

        // Four restores pair with the four saves above.
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);
        restoreCanvas(thifCanvas);

        // This call comes last, after both paths are drawn.
        recycleForLooper(myLooper);
    }

    @Override
    protected void prepare() {
        this.shaders = new Shader[]{
            createLinearGradient(0.0f, 0.0f, 1.0f, 1.0f, new int[]{0xff3299ff, 0xff0d6cf2}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP),
        };
    }

}
