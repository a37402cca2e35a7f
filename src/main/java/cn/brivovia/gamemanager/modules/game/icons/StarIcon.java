/*
 * Draws a five-pointed star with rounded tips, filling about 20 by 20, in the single flat color.
 * It sits under six nested translations that are each saved and later restored, and whose offsets
 * cancel out.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class StarIcon extends SvgElement {
    public StarIcon() {
        flags = 0;
        width = 20;
        height = 20;
        minSdk = 0;
        colors = new int[]{0xffdadee6};
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas and then a Looper, or the index or cast throws.
        Canvas canvas = (Canvas) args[0];
        Looper pool = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(pool);
        // The x offsets -216, 0, 32, 88, 0 and 96 and the y offsets -2877, 2155, 674, 0, 44 and 4
        // each sum to 0, so the star is drawn at its own path coordinates.
        preTranslate(matrix0, -216, -2877);
        Matrix matrix1 = obtainMatrix(pool);
        preTranslate(matrix1, 0, 2155);
        Matrix matrix2 = obtainMatrix(pool);
        preTranslate(matrix2, 32, 674);
        Matrix matrix3 = obtainMatrix(pool);
        preTranslate(matrix3, 88, 0);
        Matrix matrix4 = obtainMatrix(pool);
        preTranslate(matrix4, 0, 44);
        Matrix matrix5 = obtainMatrix(pool);
        preTranslate(matrix5, 96, 4);

        // SVG paint
        Paint paint = obtainPaint(pool);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        // The first save comes before matrix0 is applied, so the six restores at the end bring the
        // canvas back to the caller's state.
        saveCanvas(canvas);
        Paint paint0 = copyPaint(pool, paint);
        setPaintColor(paint0, colors[0]);
        concatCanvas(canvas, matrix0);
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
        // paint1 is copied from paint0 after paint0's color is set, so it draws in colors[0].
        Paint paint1 = copyPaint(pool, paint0);
        Path path0 = obtainPath(pool);
        // One contour starts at (10, 17.7), the notch between the two lower tips, and runs round
        // each tip in turn: lower left, left, top near (11, 0.2), right and lower right. Control
        // points reach x -0.2 and y -0.3, just past the 20 by 20 box.
        moveTo(path0, 10, 17.7f);
        lineTo(path0, 6.2f, 19.7f);
        cubicTo(path0, 5.1f, 20.3f, 3.8f, 19.9f, 3.2f, 18.8f);
        cubicTo(path0, 3, 18.3f, 2.9f, 17.8f, 3, 17.3f);
        lineTo(path0, 3.7f, 12.9f);
        lineTo(path0, 0.7f, 9.8f);
        cubicTo(path0, -0.2f, 8.9f, -0.2f, 7.5f, 0.6f, 6.6f);
        cubicTo(path0, 1, 6.2f, 1.4f, 6, 1.9f, 5.9f);
        lineTo(path0, 6.1f, 5.3f);
        lineTo(path0, 8, 1.3f);
        cubicTo(path0, 8.6f, 0.1f, 9.9f, -0.3f, 11, 0.2f);
        cubicTo(path0, 11.4f, 0.5f, 11.8f, 0.8f, 12, 1.3f);
        lineTo(path0, 13.9f, 5.3f);
        lineTo(path0, 18.1f, 5.9f);
        cubicTo(path0, 19.3f, 6.1f, 20.2f, 7.3f, 20, 8.5f);
        cubicTo(path0, 19.9f, 9, 19.7f, 9.5f, 19.3f, 9.8f);
        lineTo(path0, 16.3f, 12.9f);
        lineTo(path0, 17, 17.3f);
        cubicTo(path0, 17.2f, 18.6f, 16.4f, 19.8f, 15.2f, 20);
        cubicTo(path0, 14.7f, 20.1f, 14.2f, 20, 13.8f, 19.7f);
        lineTo(path0, 10, 17.7f);
        closePath(path0);
        setFillType(path0, Path.FillType.EVEN_ODD);
        drawPath(canvas, path0, paint1);

        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // recycleForLooper runs last, once the path has been drawn and all six saves have been
        // restored.
        recycleForLooper(pool);
    }
}
