/*
 * Draws a 22 by 24 vector icon onto the Canvas passed as params[0], and obtains each Matrix, Paint
 * and Path it uses through helpers given the Looper in params[1]. draw stacks six saved
 * translations that cancel to no net offset. It then fills three paths: a gradient-shaded outline
 * with an inner cut-out, followed by two solid overlays along the outline's lower edge. The
 * gradient is shaders[0], which only prepare fills, so prepare must have run before draw. Every
 * save is matched by a restore before recycleForLooper runs last.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ChatBubbleIcon2 extends SvgElement {

    /**
     * Sets the intrinsic size and the two-entry palette that draw indexes; colors[0] is opaque,
     * and colors[1] has alpha 0x79 and is laid over the other fills.
     */
    public ChatBubbleIcon2() {
        this.flags = 0;
        this.width = 22;
        this.height = 24;
        this.minSdk = 0;
        this.colors = new int[]{
            0xffff7f39,
            0x79ffffff
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix = obtainMatrix(looper);
        // The six translations sum to zero: x is -476+32+0+112+320+12 = 0 and y is
        // -1591+1101+434+5+44+7 = 0, so path coordinates land directly in the 22 by 24 box.
        preTranslate(matrix, -476.0f, -1591.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 32.0f, 1101.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 434.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 112.0f, 5.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 320.0f, 44.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 12.0f, 7.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // These six saves pair with the six restores at the end; dropping one would leave a
        // translation on the caller's canvas.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        Paint iconPaint = copyPaint(looper, paint);
        Path iconPath = obtainPath(looper);
        // The first subpath is the outer outline, spanning x 3 to 19 and y 2 to 21.7, with rounded
        // top corners and a bottom edge notched up to y 20 at x 11.
        moveTo(iconPath, 5.0f, 2.0f);
        lineTo(iconPath, 17.0f, 2.0f);
        cubicTo(iconPath, 18.1f, 2.0f, 19.0f, 2.9f, 19.0f, 4.0f);
        lineTo(iconPath, 19.0f, 20.7f);
        cubicTo(iconPath, 19.0f, 21.3f, 18.6f, 21.7f, 18.0f, 21.7f);
        cubicTo(iconPath, 17.9f, 21.7f, 17.8f, 21.7f, 17.8f, 21.7f);
        lineTo(iconPath, 11.0f, 20.0f);
        lineTo(iconPath, 4.2f, 21.7f);
        cubicTo(iconPath, 3.7f, 21.8f, 3.2f, 21.5f, 3.0f, 21.0f);
        cubicTo(iconPath, 3.0f, 20.9f, 3.0f, 20.8f, 3.0f, 20.7f);
        lineTo(iconPath, 3.0f, 4.0f);
        cubicTo(iconPath, 3.0f, 2.9f, 3.9f, 2.0f, 5.0f, 2.0f);
        closePath(iconPath);
        // The second subpath lies wholly inside the first (x 6.8 to 15.1, y 6.7 to 14.7); under
        // the EVEN_ODD rule set below it is crossed twice and so is left unfilled.
        moveTo(iconPath, 10.6f, 13.9f);
        cubicTo(iconPath, 10.9f, 13.8f, 11.1f, 13.8f, 11.4f, 13.9f);
        lineTo(iconPath, 12.8f, 14.5f);
        cubicTo(iconPath, 12.9f, 14.6f, 13.0f, 14.6f, 13.1f, 14.6f);
        cubicTo(iconPath, 13.5f, 14.5f, 13.8f, 14.2f, 13.8f, 13.8f);
        lineTo(iconPath, 13.6f, 12.2f);
        cubicTo(iconPath, 13.6f, 12.0f, 13.7f, 11.7f, 13.8f, 11.5f);
        lineTo(iconPath, 14.9f, 10.4f);
        cubicTo(iconPath, 15.0f, 10.3f, 15.0f, 10.2f, 15.1f, 10.1f);
        cubicTo(iconPath, 15.1f, 9.7f, 14.9f, 9.3f, 14.5f, 9.2f);
        lineTo(iconPath, 13.0f, 8.9f);
        cubicTo(iconPath, 12.7f, 8.8f, 12.5f, 8.7f, 12.4f, 8.5f);
        lineTo(iconPath, 11.6f, 7.1f);
        cubicTo(iconPath, 11.6f, 7.0f, 11.5f, 6.9f, 11.4f, 6.9f);
        cubicTo(iconPath, 11.0f, 6.7f, 10.6f, 6.8f, 10.4f, 7.1f);
        lineTo(iconPath, 9.6f, 8.5f);
        cubicTo(iconPath, 9.5f, 8.7f, 9.3f, 8.8f, 9.0f, 8.9f);
        lineTo(iconPath, 7.5f, 9.2f);
        cubicTo(iconPath, 7.4f, 9.2f, 7.3f, 9.3f, 7.2f, 9.4f);
        cubicTo(iconPath, 6.9f, 9.6f, 6.8f, 10.1f, 7.1f, 10.4f);
        lineTo(iconPath, 8.2f, 11.5f);
        cubicTo(iconPath, 8.3f, 11.7f, 8.4f, 12.0f, 8.4f, 12.2f);
        lineTo(iconPath, 8.2f, 13.8f);
        cubicTo(iconPath, 8.2f, 13.9f, 8.2f, 14.0f, 8.3f, 14.1f);
        cubicTo(iconPath, 8.4f, 14.5f, 8.9f, 14.7f, 9.2f, 14.5f);
        lineTo(iconPath, 10.6f, 13.9f);
        closePath(iconPath);
        // Maps the gradient's unit-space endpoints onto the outline's box as x = 3 + 16u and y = 2
        // + 20v, so (0.2, 0) becomes (6.2, 2) and (0.8, 1) becomes (15.8, 22).
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 3.0f, 2.0f);
        preScale(matrix6, 16.0f, 20.0f);
        setShaderMatrix(shaders[0], matrix6);
        setPaintShader(iconPaint, shaders[0]);
        setFillType(iconPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, iconPath, iconPaint);
        // A fresh copy of the base paint is taken because iconPaint now carries the gradient
        // shader.
        iconPaint = copyPaint(looper, paint);
        setPaintColor(iconPaint, colors[0]);
        iconPath = obtainPath(looper);
        // This overlay repeats the outline's bottom-right segments exactly, so it stays inside the
        // outline; its top edge is a diagonal from (3.4, 21.5) up to (19, 11).
        moveTo(iconPath, 3.4f, 21.5f);
        lineTo(iconPath, 19.0f, 11.0f);
        lineTo(iconPath, 19.0f, 20.7f);
        cubicTo(iconPath, 19.0f, 21.3f, 18.6f, 21.7f, 18.0f, 21.7f);
        cubicTo(iconPath, 17.9f, 21.7f, 17.8f, 21.7f, 17.8f, 21.7f);
        lineTo(iconPath, 11.0f, 20.0f);
        lineTo(iconPath, 4.2f, 21.7f);
        cubicTo(iconPath, 3.9f, 21.8f, 3.6f, 21.7f, 3.4f, 21.5f);
        closePath(iconPath);
        setFillType(iconPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, iconPath, iconPaint);
        // The same paint is recolored only after the previous drawPath, so that fill keeps
        // colors[0].
        setPaintColor(iconPaint, colors[1]);
        iconPath = obtainPath(looper);
        // The smallest patch covers the bottom-right corner, bounded by (19, 17.9), the rounded
        // corner and the notch point (11, 20).
        moveTo(iconPath, 19.0f, 17.9f);
        lineTo(iconPath, 19.0f, 20.7f);
        cubicTo(iconPath, 19.0f, 21.3f, 18.6f, 21.7f, 18.0f, 21.7f);
        cubicTo(iconPath, 17.9f, 21.7f, 17.8f, 21.7f, 17.8f, 21.7f);
        lineTo(iconPath, 11.0f, 20.0f);
        lineTo(iconPath, 19.0f, 17.9f);
        closePath(iconPath);
        setFillType(iconPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, iconPath, iconPaint);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Runs after all six restores, when no obtained matrix, paint or path is used again.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // Builds the single shader that draw uses as shaders[0]; its endpoints are in unit space
        // and are scaled to the outline on each draw through setShaderMatrix.
        this.shaders = new Shader[]{
            createLinearGradient(0.2f, 0.0f, 0.8f, 1.0f, new int[]{
                0xffff7f2a,
                0xffff5244
            }, new float[]{
                0.0f,
                1.0f
            }, Shader.TileMode.CLAMP)
        };
    }
}
