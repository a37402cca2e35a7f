/*
 * Draws a 26 by 26 icon in three layers: an orange disc, then a white ring with a centre dot, then
 * a pale quadrilateral over part of that. Five nested translations place the disc. A sixth, pushed
 * after the disc is drawn, shifts both later layers by (5,5). Six saves are matched by six
 * restores, followed by recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class RingTargetIcon extends SvgElement {
    public RingTargetIcon() {
        flags = 0;
        width = 26;
        height = 26;
        minSdk = 0;
        colors = new int[]{0xfff96432, 0xffffffff, 0xfffdd0c1};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Matrix matrix3;
        Matrix matrix4;
        Matrix matrix5;
        Paint paint;
        Paint paint1;
        Paint paint2;
        Paint paint3;
        Path path;

        // The first five offsets sum to zero: x is -54+30+24+0+0 = 0 and y is -2052+1235+206+605+6
        // = 0, so the disc fills 0..26.
        matrix = obtainMatrix(looper);
        preTranslate(matrix, -54, -2052);
        matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 30, 1235);
        matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 24, 206);
        matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0, 605);
        matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0, 6);
        matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 5, 5);

        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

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
        paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);

        path = obtainPath(looper);
        moveTo(path, 13f, 0f);

        cubicTo(path, 20.2f, 0f, 26f, 5.8f, 26f, 13f);
        cubicTo(path, 26f, 20.2f, 20.2f, 26f, 13f, 26f);
        cubicTo(path, 5.8f, 26f, 0f, 20.2f, 0f, 13f);
        cubicTo(path, 0f, 5.8f, 5.8f, 0f, 13f, 0f);

        closePath(path);

        drawPath(canvas, path, paint1);
        // This save and the (5,5) shift stay in place for both remaining draws, so the 16-unit
        // ring moves from 0..16 to 5..21, centred on 13 like the disc.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        // paint1 is recoloured only after the disc is drawn; paint2 is copied from it afterwards
        // and so takes colors[1].
        setPaintColor(paint1, colors[1]);
        paint2 = copyPaint(looper, paint1);

        path = obtainPath(looper);
        // Three concentric circles around (8,8), with radii 8, 6 and 4.
        moveTo(path, 8f, 16f);

        cubicTo(path, 3.6f, 16f, 0f, 12.4f, 0f, 8f);
        cubicTo(path, 0f, 3.6f, 3.6f, 0f, 8f, 0f);
        cubicTo(path, 12.4f, 0f, 16f, 3.6f, 16f, 8f);
        cubicTo(path, 16f, 12.4f, 12.4f, 16f, 8f, 16f);

        closePath(path);
        moveTo(path, 8f, 14f);

        cubicTo(path, 11.3f, 14f, 14f, 11.3f, 14f, 8f);
        cubicTo(path, 14f, 4.7f, 11.3f, 2f, 8f, 2f);
        cubicTo(path, 4.7f, 2f, 2f, 4.7f, 2f, 8f);
        cubicTo(path, 2f, 11.3f, 4.7f, 14f, 8f, 14f);

        closePath(path);
        moveTo(path, 8f, 12f);

        cubicTo(path, 5.8f, 12f, 4f, 10.2f, 4f, 8f);
        cubicTo(path, 4f, 5.8f, 5.8f, 4f, 8f, 4f);
        cubicTo(path, 10.2f, 4f, 12f, 5.8f, 12f, 8f);
        cubicTo(path, 12f, 10.2f, 10.2f, 12f, 8f, 12f);

        closePath(path);

        // Even-odd over the three circles: radius 6 to 8 lies inside one contour and is filled, 4
        // to 6 lies inside two and is empty, and below 4 lies inside three and is filled.
        setFillType(path, Path.FillType.EVEN_ODD);

        drawPath(canvas, path, paint2);
        paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[2]);

        path = obtainPath(looper);
        // With the (5,5) shift still active, these points span x 9..23 and y 6..21 on the icon.
        moveTo(path, 4f, 16f);

        lineTo(path, 14.3f, 1f);
        lineTo(path, 18f, 4.3f);
        lineTo(path, 18f, 16f);

        closePath(path);

        setFillType(path, Path.FillType.WINDING);

        drawPath(canvas, path, paint3);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
