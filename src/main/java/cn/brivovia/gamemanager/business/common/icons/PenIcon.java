/*
 * Draws a 40x40 icon of two rounded bars crossing at right angles. Three translations move the
 * origin to 9, 9, and then each bar gets its own saved frame that turns it about 11, 11. Both bars
 * use the same path shape and the same paint, so only their matrices make them differ. There are
 * five saves and five restores in all, and the looper goes to recycleForLooper at the end.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * 40x40 icon made of two rounded bars crossed at 45 degrees.
 */
public class PenIcon extends SvgElement {

    public PenIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
                0xb3f96432,
        };
    }

    @Override
    public void draw(Object... params) {
        // params[0] must be a Canvas and params[1] a Looper.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];

        // matrix1 and matrix2 cancel out (-23 + 23, -163 + 163), leaving matrix3's 9, 9, so the
        // bars' shared center 11, 11 lands at 20, 20, the middle of the box.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -23.0f, -163.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 23.0f, 163.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 9.0f, 9.0f);
        Matrix firstBarMatrix = obtainMatrix(looper);

        // rotate around the bar's center
        preTranslate(firstBarMatrix, 11.0f, 11.0f);
        // With pre-concatenation, points are shifted by -11, -11 first, then rotated, then shifted
        // back, so the bar turns about its own center rather than the origin.
        preRotate(firstBarMatrix, -45.0f);
        preTranslate(firstBarMatrix, -11.0f, -11.0f);
        Matrix secondBarMatrix = obtainMatrix(looper);
        preTranslate(secondBarMatrix, 11.0f, 11.0f);
        // In point order the mirror follows the -45 degree rotation, which makes it a +45 degree
        // turn, so this bar ends up perpendicular to the first.
        preScale(secondBarMatrix, -1.0f, 1.0f);
        preRotate(secondBarMatrix, -45.0f);
        preTranslate(secondBarMatrix, -11.0f, -11.0f);
        Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        final Paint fillPaint = copyPaint(looper, basePaint);
        setPaintColor(fillPaint, colors[0]);
        concatCanvas(canvas, matrix3);

        saveCanvas(canvas);
        final Paint barPaint = copyPaint(looper, fillPaint);
        concatCanvas(canvas, firstBarMatrix);
        final Path firstBarPath = obtainPath(looper);
        // A bar 2 wide running from y -3 to 25 with round caps, centered on 11, 11; turned 45
        // degrees it reaches about 10.6 from the center on each axis (14 * 0.707 + 1 * 0.707),
        // staying inside the box.
        moveTo(firstBarPath, 10.0f, -2.0f);
        cubicTo(firstBarPath, 10.0f, -2.6f, 10.4f, -3.0f, 11.0f, -3.0f);
        lineTo(firstBarPath, 11.0f, -3.0f);
        cubicTo(firstBarPath, 11.6f, -3.0f, 12.0f, -2.6f, 12.0f, -2.0f);
        lineTo(firstBarPath, 12.0f, 24.0f);
        cubicTo(firstBarPath, 12.0f, 24.6f, 11.6f, 25.0f, 11.0f, 25.0f);
        lineTo(firstBarPath, 11.0f, 25.0f);
        cubicTo(firstBarPath, 10.4f, 25.0f, 10.0f, 24.6f, 10.0f, 24.0f);
        lineTo(firstBarPath, 10.0f, -2.0f);
        close(firstBarPath);
        drawPath(canvas, firstBarPath, barPaint);

        // firstBarMatrix is popped before the second bar's save, so the second rotation does not
        // stack on the first.
        restoreCanvas(canvas);
        saveCanvas(canvas);
        concatCanvas(canvas, secondBarMatrix);
        final Path secondBarPath = obtainPath(looper);
        moveTo(secondBarPath, 10.0f, -2.0f);
        cubicTo(secondBarPath, 10.0f, -2.6f, 10.4f, -3.0f, 11.0f, -3.0f);
        lineTo(secondBarPath, 11.0f, -3.0f);
        cubicTo(secondBarPath, 11.6f, -3.0f, 12.0f, -2.6f, 12.0f, -2.0f);
        lineTo(secondBarPath, 12.0f, 24.0f);
        cubicTo(secondBarPath, 12.0f, 24.6f, 11.6f, 25.0f, 11.0f, 25.0f);
        lineTo(secondBarPath, 11.0f, 25.0f);
        cubicTo(secondBarPath, 10.4f, 25.0f, 10.0f, 24.6f, 10.0f, 24.0f);
        lineTo(secondBarPath, 10.0f, -2.0f);
        close(secondBarPath);
        drawPath(canvas, secondBarPath, barPaint);

        // In order, these pop secondBarMatrix, matrix3, matrix2 and matrix1.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
