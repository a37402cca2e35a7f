/*
 * Draws a 24 by 24 icon of a filled disc inside a stroked ring, both centred at (12, 12). Two base
 * paints are built, one fill and one stroke. Each drawing paint is copied from its matching base
 * and then given a color from the two-entry palette. The five translations cancel out, and the
 * five saves are matched by five restores.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class RadioIcon extends SvgElement {

    public RadioIcon() {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        // Both entries have the same RGB. The first has alpha 0x80, so the disc is drawn at about
        // half opacity and the ring fully opaque.
        colors = new int[]{0x80f96432, 0xfff96432};
    }

    @Override
    public void draw(Object ... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        // The offsets sum to zero: x is -48 + 0 + 32 + 16 + 0 and y is -1169 + 570 + 589 + 7 + 3.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -48, -1169);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 570);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32, 589);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 16, 7);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0, 3);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        Paint paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        Paint paint3 = copyPaint(looper, paint0);
        setPaintColor(paint3, colors[0]);
        Path path0 = obtainPath(looper);
        // The disc has radius 6.5 and is built from four quarter cubics. Each control point sits
        // 3.6 from its end, about 0.55 of the radius, the usual factor for approximating a circle
        // with cubics.
        moveTo(path0, 12, 5.5f);
        cubicTo(path0, 15.6f, 5.5f, 18.5f, 8.4f, 18.5f, 12);
        cubicTo(path0, 18.5f, 15.6f, 15.6f, 18.5f, 12, 18.5f);
        cubicTo(path0, 8.4f, 18.5f, 5.5f, 15.6f, 5.5f, 12);
        cubicTo(path0, 5.5f, 8.4f, 8.4f, 5.5f, 12, 5.5f);
        closePath(path0);
        drawPath(canvas, path0, paint3);
        // paint2's width of 1 is replaced by 2.5. The ring of radius 9.8 therefore covers radii
        // 8.55 to 11.05, which clears the disc and stays inside the 24-unit box.
        Paint paint4 = copyPaint(looper, paint2);
        setPaintColor(paint4, colors[1]);
        setStrokeWidth(paint4, 2.5f);
        Path path1 = obtainPath(looper);
        moveTo(path1, 12, 2.2f);
        cubicTo(path1, 17.4f, 2.2f, 21.8f, 6.6f, 21.8f, 12);
        cubicTo(path1, 21.8f, 17.4f, 17.4f, 21.8f, 12, 21.8f);
        cubicTo(path1, 6.6f, 21.8f, 2.2f, 17.4f, 2.2f, 12);
        cubicTo(path1, 2.2f, 6.6f, 6.6f, 2.2f, 12, 2.2f);
        closePath(path1);
        drawPath(canvas, path1, paint4);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
