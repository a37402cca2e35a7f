/*
 * Fills a 40 by 40 shape made of one Path with four closed contours, all in the single color from
 * colors. The contours are an outer rounded outline with a notched bottom edge, an inner outline
 * traced the opposite way, a plus sign and a small circle. draw takes a Canvas and a Looper from
 * its varargs and gets its matrices, paints and path through inherited helpers keyed by the
 * looper. It nests five translations, fills the path once with winding fill, restores all five
 * levels and recycles. Because everything is one fill, the hollow middle comes from the direction
 * each contour is traced, not from separate drawing.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class GamepadIcon extends SvgElement {

    public GamepadIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;

        // The single entry is read as colors[0] for the only fill.
        colors = new int[]{-12236979};
    }

    @Override
    public void draw(Object... objects) {
        // Requires a Canvas at objects[0] and a Looper at objects[1]; anything else fails at these
        // casts or at the index.
        Canvas canvas = (Canvas) objects[0];
        Looper currentLooper = (Looper) objects[1];

        // The five translate arguments sum to 0 in x (-396 + 0 + 360 + 36 + 0) and 2 in y (-3032 +
        // 3007 + 1 + 24 + 2), so the path, which spans y 0.5 to 35.5, lands at y 2.5 to 37.5
        // inside the 40-unit height.
        Matrix matrix0 = obtainMatrix(currentLooper);
        preTranslate(matrix0, -396.0f, -3032.0f);

        Matrix matrix1 = obtainMatrix(currentLooper);
        preTranslate(matrix1, 0.0f, 3007.0f);

        Matrix matrix2 = obtainMatrix(currentLooper);
        preTranslate(matrix2, 360.0f, 1.0f);

        Matrix matrix3 = obtainMatrix(currentLooper);
        preTranslate(matrix3, 36.0f, 24.0f);

        Matrix matrix4 = obtainMatrix(currentLooper);
        preTranslate(matrix4, 0.0f, 2.0f);

        Paint paint = obtainPaint(currentLooper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        // Five saveCanvas calls, the fifth one below these, are balanced by the five restoreCanvas
        // calls at the end.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        saveCanvas(canvas);
        Paint paint1 = copyPaint(currentLooper, paint);
        setPaintColor(paint1, colors[0]);

        concatCanvas(canvas, matrix4);

        // paint2, a further copy of the colored paint1, is the paint the fill actually uses.
        Paint paint2 = copyPaint(currentLooper, paint1);

        Path path = obtainPath(currentLooper);
        // Outer outline traced top, right side, bottom, then left side, which is clockwise on
        // screen; its bottom edge rises to y 27.5 between x 15.3 and 24.8, forming the notch
        // between the two lower lobes.
        moveTo(path, 29.0f, 0.5f);
        cubicTo(path, 34.7f, 0.5f, 39.3f, 5.0f, 39.5f, 10.7f);

        lineTo(path, 39.5f, 10.7f);
        lineTo(path, 39.5f, 11.0f);
        lineTo(path, 39.5f, 30.4f);
        cubicTo(path, 39.5f, 33.1f,37.4f, 35.4f, 34.6f, 35.5f);
        lineTo(path, 34.6f, 35.5f);
        lineTo(path, 34.4f, 35.5f);
        lineTo(path, 33.4f, 35.5f);
        cubicTo(path, 31.3f,35.5f, 29.4f,34.2f, 28.6f, 32.3f);
        lineTo(path, 28.6f, 32.3f);

        lineTo(path, 28.6f, 32.3f);
        lineTo(path, 26.5f, 29.0f);
        cubicTo(path, 26.5f, 28.9f, 26.5f,28.9f, 26.4f,28.8f);
        lineTo(path, 26.4f, 28.8f);
        lineTo(path, 26.3f, 28.5f);
        cubicTo(path, 26.1f, 27.9f,25.5f, 27.5f, 24.8f, 27.5f);
        lineTo(path, 24.8f, 27.5f);
        lineTo(path, 24.7f, 27.5f);
        lineTo(path, 19.1f, 27.5f);
        lineTo(path, 19.0f, 27.5f);
        lineTo(path, 15.3f, 27.5f);
        cubicTo(path, 14.6f, 27.5f, 14.0f, 27.9f, 13.7f, 28.5f);
        lineTo(path, 13.7f, 28.5f);

        lineTo(path, 13.6f, 28.8f);
        cubicTo(path, 13.5f, 28.9f, 13.5f, 28.9f ,13.5f, 29.0f);
        lineTo(path, 13.5f, 29.0f);
        lineTo(path, 11.4f, 32.2f);
        lineTo(path, 11.4f, 32.3f);
        cubicTo(path, 10.6f, 34.1f, 8.9f, 35.4f, 6.9f, 35.5f);
        lineTo(path, 6.9f, 35.5f);
        lineTo(path, 6.6f, 35.5f);
        lineTo(path, 5.6f, 35.5f);
        cubicTo(path, 2.8f, 35.5f, 0.5f, 33.2f, 0.5f, 30.4f);
        lineTo(path, 0.5f, 30.4f);
        lineTo(path, 0.5f, 11.0f);
        cubicTo(path, 0.5f, 5.2f, 5.2f, 0.5f, 11.0f, 0.5f);
        lineTo(path, 11.0f, 0.5f);
        closePath(path);

        // Inner outline, 3 units inside the outer one (x 3.5 to 36.5 against 0.5 to 39.5), traced
        // the other way: along the top leftward, then down the left side; under winding fill its
        // count cancels the outer one, so only the 3-unit band between them is filled.
        moveTo(path, 29.0f, 3.5f);
        lineTo(path, 11.0f, 3.5f);
        cubicTo(path, 6.9f, 3.5f, 3.5f, 6.8f, 3.5f, 11.0f);
        lineTo(path, 3.5f, 11.0f);
        lineTo(path, 3.5f, 30.4f);
        cubicTo(path, 3.5f,31.6f, 4.4f, 32.5f, 5.6f, 32.5f);
        lineTo(path, 5.6f, 32.5f);
        lineTo(path, 6.6f, 32.5f);
        cubicTo(path, 7.5f, 32.5f, 8.3f,31.9f, 8.6f, 31.1f);
        lineTo(path, 8.6f, 31.1f);
        lineTo(path, 8.7f, 31.0f);
        cubicTo(path, 8.7f, 30.9f, 8.7f,30.8f, 8.8f, 30.8f);
        lineTo(path, 8.8f, 30.8f);
        lineTo(path, 10.8f, 27.5f);
        lineTo(path, 10.9f, 27.3f);
        cubicTo(path, 11.7f, 25.7f,13.3f, 24.6f, 15.1f, 24.5f);
        lineTo(path, 15.1f, 24.5f);
        lineTo(path, 15.3f, 24.5f);
        lineTo(path, 19.1f, 24.5f);
        lineTo(path, 19.1f, 24.5f);
        lineTo(path, 24.7f, 24.5f);
        lineTo(path, 25.0f, 24.5f);
        cubicTo(path, 26.8f,24.6f, 28.3f,25.7f, 29.1f, 27.3f);
        lineTo(path, 29.1f, 27.3f);
        lineTo(path, 29.2f, 27.5f);
        lineTo(path, 31.2f, 30.8f);
        cubicTo(path, 31.3f, 30.8f, 31.3f,30.9f, 31.3f, 30.9f);
        lineTo(path, 31.3f, 30.9f);
        lineTo(path, 31.4f, 31.1f);
        lineTo(path, 31.4f, 31.2f);
        cubicTo(path, 31.7f,32.0f, 32.5f,32.5f, 33.4f, 32.5f);
        lineTo(path, 33.4f, 32.5f);
        lineTo(path, 34.4f, 32.5f);
        lineTo(path, 34.5f, 32.5f);
        cubicTo(path, 35.6f,32.4f, 36.5f, 31.5f, 36.5f, 30.4f);
        lineTo(path, 36.5f, 30.4f);
        lineTo(path, 36.5f, 11.0f);
        lineTo(path, 36.5f, 10.7f);
        cubicTo(path, 36.4f,6.7f, 33.1f, 3.5f, 29.0f, 3.5f);
        lineTo(path, 29.0f, 3.5f);
        closePath(path);


        // Plus sign with arms 3 units wide, spanning x 23 to 32 and y 10.5 to 19.5, traced
        // clockwise like the outer outline; inside it the counts are +1 outer, -1 inner and +1
        // plus, totalling 1, so it fills even though it lies in the hollow.
        moveTo(path, 28.0f, 10.5f);
        cubicTo(path, 28.6f, 10.5f, 29.0f,10.9f, 29.0f, 11.5f);
        lineTo(path, 29.0f, 13.5f);
        lineTo(path, 31.0f, 13.5f);
        cubicTo(path, 31.6f,13.5f, 32.0f, 13.9f ,32.0f, 14.5f);
        lineTo(path, 32.0f, 15.5f);
        cubicTo(path, 32.0f,16.1f, 31.6f,16.5f, 31.0f, 16.5f);
        lineTo(path, 29.0f, 16.5f);
        lineTo(path, 29.0f, 18.5f);
        cubicTo(path, 29.0f, 19.1f,28.6f,19.5f, 28.0f, 19.5f);
        lineTo(path, 27.0f, 19.5f);
        cubicTo(path, 26.4f,19.5f, 26.0f,19.1f, 26.0f, 18.5f);
        lineTo(path, 26.0f, 16.5f);
        lineTo(path, 24.0f, 16.5f);
        cubicTo(path, 23.4f,16.5f, 23.0f,16.1f, 23.0f, 15.5f);
        lineTo(path, 23.0f, 14.5f);
        cubicTo(path, 23.0f,13.9f, 23.4f,13.5f, 24.0f, 13.5f);
        lineTo(path, 26.0f, 13.5f);
        lineTo(path, 26.0f, 11.5f);
        cubicTo(path, 26.0f,10.9f, 26.4f,10.5f, 27.0f, 10.5f);
        lineTo(path, 28.0f, 10.5f);
        closePath(path);


        // Circle of radius 4 centred at (12, 15), also clockwise, so it fills in the hollow by the
        // same count.
        moveTo(path, 12.0f, 11.0f);
        cubicTo(path, 14.2f, 11.0f, 16.0f,12.8f, 16.0f, 15.0f);
        cubicTo(path, 16.0f, 17.2f, 14.2f,19.0f, 12.0f, 19.0f);
        cubicTo(path, 9.8f, 19.0f, 8.0f, 17.2f, 8.0f, 15.0f);
        cubicTo(path, 8.0f, 12.8f, 9.8f,11.0f, 12.0f, 11.0f);
        closePath(path);


        // Under this rule, reversing the inner outline would make its count +1 and fill the whole
        // hollow, so each contour's direction matters.
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);

        // Pops the five levels pushed above, including the one that holds matrix4.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // Runs after the final restore, once nothing obtained with currentLooper is still in use;
        // new drawing steps belong above it.
        recycleForLooper(currentLooper);
    }
}
