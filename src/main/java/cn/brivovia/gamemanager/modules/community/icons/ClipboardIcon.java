/*
 * Paints a 40 by 40 icon of three stacked outlined bars: the top one is shortest, the middle one
 * widest and the bottom one in between. The constructor sets the size and a one-entry color
 * palette. draw takes a Canvas and a Looper, builds five translations, a fill paint and one
 * compound path, and draws the path once. It then undoes every canvas save and hands the looper to
 * recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ClipboardIcon extends SvgElement {

    /**
     * Size and palette are stored in inherited fields. draw reads colors[0], so an empty colors
     * array would make draw throw ArrayIndexOutOfBoundsException.
     */
    public ClipboardIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{0xff45474d};
    }

    @Override
    public void draw(Object ... params) {
        // params must hold a Canvas at index 0 and a Looper at index 1. Fewer entries throw
        // ArrayIndexOutOfBoundsException, and other types throw ClassCastException.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        // The five translations sum to (1, 4): x is -576 + 0 + 540 + 36 + 1 and y is -3032 + 3007
        // + 1 + 24 + 4, so every path point is shifted right 1 and down 4.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -576, -3032);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 3007);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 540, 1);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 36, 24);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 1, 4);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        // The five saves are paired with the five restores at the end. If the counts differ, the
        // caller's canvas keeps part of this icon's offset.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        // The paint chain runs fill style, then color, then drawing copy, so the drawing paint
        // carries the flags, the fill style and colors[0].
        Paint paint1 = copyPaint(looper, paint0);
        setPaintColor(paint1, colors[0]);
        concatCanvas(canvas, matrix4);
        Paint paint2 = copyPaint(looper, paint1);
        Path path0 = obtainPath(looper);
        // Each bar is an outer rounded rectangle traced clockwise, followed by an inner rectangle
        // traced the other way. Under the winding rule the two directions cancel, leaving a hollow
        // outline 3 units thick. This bottom bar spans x 0.5 to 27.5 and y 24.5 to 32.5, with
        // corner radius about 2.5.
        moveTo(path0, 25, 24.5f);
        cubicTo(path0, 26.3f, 24.5f, 27.4f, 25.5f, 27.5f, 26.8f);
        lineTo(path0, 27.5f, 27);
        lineTo(path0, 27.5f, 30);
        cubicTo(path0, 27.5f, 31.3f, 26.5f, 32.4f, 25.2f, 32.5f);
        lineTo(path0, 25, 32.5f);
        lineTo(path0, 3, 32.5f);
        cubicTo(path0, 1.7f, 32.5f, 0.6f, 31.5f, 0.5f, 30.2f);
        lineTo(path0, 0.5f, 30);
        lineTo(path0, 0.5f, 27);
        cubicTo(path0, 0.5f, 25.7f, 1.5f, 24.6f, 2.8f, 24.5f);
        lineTo(path0, 3, 24.5f);
        lineTo(path0, 25, 24.5f);
        closePath(path0);
        // The hole is 21 by 2 units and runs counter-clockwise. If it ran the same way as its
        // outer rectangle, the bar would be filled solid.
        moveTo(path0, 24.5f, 27.5f);
        lineTo(path0, 3.5f, 27.5f);
        lineTo(path0, 3.5f, 29.5f);
        lineTo(path0, 24.5f, 29.5f);
        lineTo(path0, 24.5f, 27.5f);
        closePath(path0);
        // The middle bar reaches x 37.5, which the +1 shift moves to 38.5, still inside the
        // 40-unit width.
        moveTo(path0, 35, 12.5f);
        cubicTo(path0, 36.3f, 12.5f, 37.4f, 13.5f, 37.5f, 14.8f);
        lineTo(path0, 37.5f, 15);
        lineTo(path0, 37.5f, 18);
        cubicTo(path0, 37.5f, 19.3f, 36.5f, 20.4f, 35.2f, 20.5f);
        lineTo(path0, 35, 20.5f);
        lineTo(path0, 3, 20.5f);
        cubicTo(path0, 1.7f, 20.5f, 0.6f, 19.5f, 0.5f, 18.2f);
        lineTo(path0, 0.5f, 18);
        lineTo(path0, 0.5f, 15);
        cubicTo(path0, 0.5f, 13.7f, 1.5f, 12.6f, 2.8f, 12.5f);
        lineTo(path0, 3, 12.5f);
        lineTo(path0, 35, 12.5f);
        closePath(path0);
        moveTo(path0, 34.5f, 15.5f);
        lineTo(path0, 3.5f, 15.5f);
        lineTo(path0, 3.5f, 17.5f);
        lineTo(path0, 34.5f, 17.5f);
        lineTo(path0, 34.5f, 15.5f);
        closePath(path0);
        // The top bar starts at y 0.5, so with the +4 shift the drawn area runs from y 4.5 to
        // 36.5.
        moveTo(path0, 19, 0.5f);
        cubicTo(path0, 20.3f, 0.5f, 21.4f, 1.5f, 21.5f, 2.8f);
        lineTo(path0, 21.5f, 3);
        lineTo(path0, 21.5f, 6);
        cubicTo(path0, 21.5f, 7.3f, 20.5f, 8.4f, 19.2f, 8.5f);
        lineTo(path0, 19, 8.5f);
        lineTo(path0, 3, 8.5f);
        cubicTo(path0, 1.7f, 8.5f, 0.6f, 7.5f, 0.5f, 6.2f);
        lineTo(path0, 0.5f, 6);
        lineTo(path0, 0.5f, 3);
        cubicTo(path0, 0.5f, 1.7f, 1.5f, 0.6f, 2.8f, 0.5f);
        lineTo(path0, 3, 0.5f);
        lineTo(path0, 19, 0.5f);
        closePath(path0);
        moveTo(path0, 18.5f, 3.5f);
        lineTo(path0, 3.5f, 3.5f);
        lineTo(path0, 3.5f, 5.5f);
        lineTo(path0, 18.5f, 5.5f);
        lineTo(path0, 18.5f, 3.5f);
        closePath(path0);
        // The winding rule is what turns the reversed inner rectangles into holes. All six
        // subpaths are filled by this single drawPath call.
        setFillType(path0, Path.FillType.WINDING);
        drawPath(canvas, path0, paint2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Runs last, after the path is drawn and the canvas fully restored, with the same looper
        // that every obtain and copy call used.
        recycleForLooper(looper);
    }
}
