/*
 * Draws a 40x40 icon in two layers: a circle of radius 20 filled with a diagonal two-stop
 * gradient, then five white rounded bars shifted by (8, 8) on top of it. prepare builds the
 * gradient shader in unit coordinates, and draw stretches it over the circle, so draw depends on
 * prepare having filled shaders first. Every paint, path and matrix comes from the looper-keyed
 * obtain and copy helpers, and recycleForLooper is called only after the last drawPath that uses
 * them.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CircleCheckIcon extends SvgElement {

    /**
     * The five colour slots are all opaque white, one for each bar in draw; draw reads indexes 0
     * to 4, so the array must keep at least five entries.
     */
    public CircleCheckIcon() {
		flags = 0;
		width = 40;
		height = 40;
		minSdk = 0;
    	colors = new int[] {0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    }

    @Override
    public void draw(Object ... objects) {
        // objects must hold a Canvas at index 0 and a Looper at index 1; a shorter array fails
        // with ArrayIndexOutOfBoundsException and other types fail with ClassCastException.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];

        Matrix contentMatrix = obtainMatrix(looper);
        // The bars span about 0 to 24 in x and 0.9 to 23.1 in y, so the (8, 8) shift places them
        // at 8 to 32, centred in the 40-unit circle.
        preTranslate(contentMatrix, 8.0f, 8.0f);

        Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.FILL);

        Paint gradientPaint = copyPaint(looper, basePaint);
        Path circlePath = obtainPath(looper);
        // Four cubic segments through (20,0), (40,20), (20,40) and (0,20) approximate a circle
        // centred at (20,20); it is drawn before the canvas is translated, so it uses the icon's
        // own coordinates.
        moveTo(circlePath, 20.0f, 0.0f);
        cubicTo(circlePath, 31.0f, 0.0f, 40.0f, 9.0f, 40.0f, 20.0f);
        cubicTo(circlePath, 40.0f, 31.0f, 31.0f, 40.0f, 20.0f, 40.0f);
        cubicTo(circlePath, 9.0f, 40.0f, 0.0f, 31.0f, 0.0f, 20.0f);
        cubicTo(circlePath, 0.0f, 9.0f, 9.0f, 0.0f, 20.0f, 0.0f);
        closePath(circlePath);
        // Stretch the unit-square gradient over the 40x40 circle
        Matrix gradientMatrix = obtainMatrix(looper);
        preTranslate(gradientMatrix, 0.0f, 0.0f);
        preScale(gradientMatrix, 40.0f, 40.0f);
        // The gradient was built from (0,0) to (1,1), so after scaling by 40 it runs corner to
        // corner; CLAMP extends the end colours beyond that line.
        setShaderMatrix(shaders[0], gradientMatrix);
        setPaintShader(gradientPaint, shaders[0]);
        drawPath(canvas, circlePath, gradientPaint);

        // The translation applies only to the bars and is undone by the matching restoreCanvas
        // after the last bar.
        saveCanvas(canvas);
        concatCanvas(canvas, contentMatrix);

        Paint strokePaint = copyPaint(looper, basePaint);
        // One paint is reused for all five bars, and its colour is reset from the next colors slot
        // before each drawPath.
        setPaintColor(strokePaint, colors[0]);
        Path leftStrokePath = obtainPath(looper);
        // This slanted bar runs from (3.3,21.2) up to (6.7,2.2) with rounded ends; the next bar
        // repeats it shifted 11 units right (6.3 to 17.3).
        moveTo(leftStrokePath, 6.3f, 21.8f);
        cubicTo(leftStrokePath, 6.2f, 22.6f, 5.4f, 23.1f, 4.6f, 23.0f);
        cubicTo(leftStrokePath, 3.7f, 22.8f, 3.2f, 22.1f, 3.3f, 21.2f);
        lineTo(leftStrokePath, 6.7f, 2.2f);
        cubicTo(leftStrokePath, 6.8f, 1.4f, 7.6f, 0.9f, 8.4f, 1.0f);
        cubicTo(leftStrokePath, 9.3f, 1.2f, 9.8f, 1.9f, 9.7f, 2.8f);
        lineTo(leftStrokePath, 6.3f, 21.8f);
        closePath(leftStrokePath);
        setFillType(leftStrokePath, Path.FillType.WINDING);
        drawPath(canvas, leftStrokePath, strokePaint);
        setPaintColor(strokePaint, colors[1]);
        Path rightStrokePath = obtainPath(looper);
        moveTo(rightStrokePath, 17.3f, 21.8f);
        cubicTo(rightStrokePath, 17.2f, 22.6f, 16.4f, 23.1f, 15.6f, 23.0f);
        cubicTo(rightStrokePath, 14.7f, 22.8f, 14.2f, 22.1f, 14.3f, 21.2f);
        lineTo(rightStrokePath, 17.7f, 2.2f);
        cubicTo(rightStrokePath, 17.8f, 1.4f, 18.6f, 0.9f, 19.4f, 1.0f);
        cubicTo(rightStrokePath, 20.3f, 1.2f, 20.8f, 1.9f, 20.7f, 2.8f);
        lineTo(rightStrokePath, 17.3f, 21.8f);
        closePath(rightStrokePath);
        setFillType(rightStrokePath, Path.FillType.WINDING);
        drawPath(canvas, rightStrokePath, strokePaint);
        setPaintColor(strokePaint, colors[2]);
        Path topStrokePath = obtainPath(looper);
        // This horizontal bar runs from x 2 to 24 between y 5 and 8 and ends in half-circles of
        // radius 1.5.
        moveTo(topStrokePath, 3.5f, 8.0f);
        cubicTo(topStrokePath, 2.6f, 8.0f, 2.0f, 7.3f, 2.0f, 6.5f);
        cubicTo(topStrokePath, 2.0f, 5.7f, 2.6f, 5.0f, 3.5f, 5.0f);
        lineTo(topStrokePath, 22.5f, 5.0f);
        cubicTo(topStrokePath, 23.3f, 5.0f, 24.0f, 5.7f, 24.0f, 6.5f);
        cubicTo(topStrokePath, 24.0f, 7.3f, 23.3f, 8.0f, 22.5f, 8.0f);
        lineTo(topStrokePath, 3.5f, 8.0f);
        closePath(topStrokePath);
        setFillType(topStrokePath, Path.FillType.WINDING);
        drawPath(canvas, topStrokePath, strokePaint);
        setPaintColor(strokePaint, colors[3]);
        Path bottomRightStrokePath = obtainPath(looper);
        // The two lower bars share y 16 to 19; this one covers x 9 to 22 and the last one covers x
        // 0 to 6.7.
        moveTo(bottomRightStrokePath, 10.5f, 19.0f);
        cubicTo(bottomRightStrokePath, 9.7f, 19.0f, 9.0f, 18.3f, 9.0f, 17.5f);
        cubicTo(bottomRightStrokePath, 9.0f, 16.7f, 9.7f, 16.0f, 10.5f, 16.0f);
        lineTo(bottomRightStrokePath, 20.5f, 16.0f);
        cubicTo(bottomRightStrokePath, 21.4f, 16.0f, 22.0f, 16.7f, 22.0f, 17.5f);
        cubicTo(bottomRightStrokePath, 22.0f, 18.3f, 21.4f, 19.0f, 20.5f, 19.0f);
        lineTo(bottomRightStrokePath, 10.5f, 19.0f);
        closePath(bottomRightStrokePath);
        setFillType(bottomRightStrokePath, Path.FillType.WINDING);
        drawPath(canvas, bottomRightStrokePath, strokePaint);
        setPaintColor(strokePaint, colors[4]);
        Path bottomLeftStrokePath = obtainPath(looper);
        moveTo(bottomLeftStrokePath, 1.5f, 19.0f);
        cubicTo(bottomLeftStrokePath, 0.7f, 19.0f, 0.0f, 18.3f, 0.0f, 17.5f);
        cubicTo(bottomLeftStrokePath, 0.0f, 16.7f, 0.7f, 16.0f, 1.5f, 16.0f);
        lineTo(bottomLeftStrokePath, 5.2f, 16.0f);
        cubicTo(bottomLeftStrokePath, 6.0f, 16.0f, 6.7f, 16.7f, 6.7f, 17.5f);
        cubicTo(bottomLeftStrokePath, 6.7f, 18.3f, 6.0f, 19.0f, 5.2f, 19.0f);
        lineTo(bottomLeftStrokePath, 1.5f, 19.0f);
        closePath(bottomLeftStrokePath);
        setFillType(bottomLeftStrokePath, Path.FillType.WINDING);
        drawPath(canvas, bottomLeftStrokePath, strokePaint);
        // Pops the (8, 8) translation, so the canvas leaves draw with the matrix it had on entry.
        restoreCanvas(canvas);
        // Recycling comes after every drawPath that used the pooled paints, paths and matrices.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
    	shaders = new Shader[] {
    		createLinearGradient(0.0f, 0.0f, 1.0f, 1.0f, new int[] {0xFFFF4F33, 0xFFFF8733}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
		};
    }
}
