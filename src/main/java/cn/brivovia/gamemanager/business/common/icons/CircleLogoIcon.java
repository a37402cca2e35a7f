/*
 * Draws an 88x88 logo onto a caller's canvas: an opaque filled circle, with four white even-odd
 * shapes placed over it by a stack of translations. The constructor fixes the size and a five-slot
 * palette, and draw reads those slots by index in the order the shapes are painted. Each frame is
 * pushed with saveCanvas plus concatCanvas, paths are drawn in the current frame, and
 * restoreCanvas pops it, with eight saves and eight restores in all. Matrices, paths and paints
 * all come from helpers given the looper, which is passed to recycleForLooper last.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

/**
 * 88x88 round icon: a filled circle with white shapes drawn on top.
 */
public class CircleLogoIcon extends SvgElement {

    /**
     * In draw, slot 0 fills the circle, slots 1 to 3 go to the shared fillPaint for the two arcs
     * and the ring, and slot 4 goes to the bubble paint; the leading 0xff of each ARGB value makes
     * every slot opaque.
     */
    public CircleLogoIcon() {
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        colors = new int[]{
                0xfffa6051,
                0xffffffff,
                0xffffffff,
                0xffffffff,
                0xffffffff,
        };
    }

    @Override
    public void draw(Object... params) {
        // draw needs a Canvas at params[0] and a Looper at params[1]; a shorter array or other
        // types fail right here.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // The first five offsets sum to zero (x: -336 - 208 + 0 + 528 + 16, y: -1305 + 1237 + 62 +
        // 0 + 6), so the circle's 0..88 box lands exactly on the 88x88 bounds.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -336.0f, -1305.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, -208.0f, 1237.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 62.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 528.0f, 0.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 16.0f, 6.0f);
        // Relative to the circle's corner, the outer arc is drawn at 19.1 + 30.6 = 49.7, 19.1 +
        // 4.7 = 23.8, the inner arc and bubbles at 19.1, 19.1, and the ring at 19.1, 19.1 + 10.4 =
        // 29.5.
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 19.1f, 19.1f);
        Matrix matrix7 = obtainMatrix(looper);
        preTranslate(matrix7, 30.6f, 4.7f);
        Matrix matrix8 = obtainMatrix(looper);
        preTranslate(matrix8, 0.0f, 10.4f);
        Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.FILL);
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
        // fillPaint is recolored for each later shape, so every setPaintColor must precede the
        // drawPath or copyPaint meant to use that color.
        final Paint fillPaint = copyPaint(looper, basePaint);
        setPaintColor(fillPaint, colors[0]);
        // background circle
        final Path circlePath = obtainPath(looper);
        // Handles sit 24.3 from each anchor (44 - 19.7), about 0.552 of the 44 radius, the usual
        // four-cubic circle approximation.
        moveTo(circlePath, 44.0f, 0.0f);
        cubicTo(circlePath, 68.3f, 0.0f, 88.0f, 19.7f, 88.0f, 44.0f);
        cubicTo(circlePath, 88.0f, 68.3f, 68.3f, 88.0f, 44.0f, 88.0f);
        cubicTo(circlePath, 19.7f, 88.0f, 0.0f, 68.3f, 0.0f, 44.0f);
        cubicTo(circlePath, 0.0f, 19.7f, 19.7f, 0.0f, 44.0f, 0.0f);
        close(circlePath);
        drawPath(canvas, circlePath, fillPaint);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix6);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix7);

        setPaintColor(fillPaint, colors[1]);
        final Path outerArcPath = obtainPath(looper);
        moveTo(outerArcPath, 15.0f, 5.3f);
        cubicTo(outerArcPath, 11.8f, 1.8f, 7.0f, 0.5f, 2.6f, 1.4f);
        lineTo(outerArcPath, 2.6f, 1.4f);
        cubicTo(outerArcPath, 1.6f, 1.6f, 1.0f, 2.6f, 1.2f, 3.6f);
        cubicTo(outerArcPath, 1.4f, 4.6f, 2.4f, 5.2f, 3.4f, 5.0f);
        cubicTo(outerArcPath, 6.5f, 4.3f, 9.9f, 5.3f, 12.2f, 7.8f);
        cubicTo(outerArcPath, 14.5f, 10.3f, 15.1f, 13.7f, 14.1f, 16.7f);
        lineTo(outerArcPath, 14.1f, 16.7f);
        cubicTo(outerArcPath, 13.8f, 17.6f, 14.3f, 18.7f, 15.3f, 19.0f);
        cubicTo(outerArcPath, 16.3f, 19.3f, 17.4f, 18.8f, 17.7f, 17.8f);
        cubicTo(outerArcPath, 17.7f, 17.8f, 17.7f, 17.8f, 17.7f, 17.8f);
        cubicTo(outerArcPath, 19.0f, 13.6f, 18.2f, 8.8f, 15.0f, 5.3f);
        setFillType(outerArcPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, outerArcPath, fillPaint);
        // Pops matrix7, so innerArcPath is measured from the matrix6 origin alone.
        restoreCanvas(canvas);
        setPaintColor(fillPaint, colors[2]);
        final Path innerArcPath = obtainPath(looper);
        moveTo(innerArcPath, 39.9f, 21.5f);
        cubicTo(innerArcPath, 40.8f, 21.7f, 41.7f, 21.3f, 42.0f, 20.4f);
        cubicTo(innerArcPath, 42.6f, 18.4f, 42.2f, 16.1f, 40.6f, 14.3f);
        cubicTo(innerArcPath, 39.1f, 12.6f, 36.8f, 12.0f, 34.6f, 12.4f);
        cubicTo(innerArcPath, 33.8f, 12.6f, 33.2f, 13.5f, 33.4f, 14.3f);
        cubicTo(innerArcPath, 33.6f, 15.2f, 34.4f, 15.7f, 35.3f, 15.5f);
        lineTo(innerArcPath, 35.3f, 15.5f);
        cubicTo(innerArcPath, 36.4f, 15.3f, 37.5f, 15.6f, 38.2f, 16.5f);
        cubicTo(innerArcPath, 39.0f, 17.3f, 39.2f, 18.5f, 38.9f, 19.5f);
        lineTo(innerArcPath, 38.9f, 19.5f);
        cubicTo(innerArcPath, 38.6f, 20.3f, 39.1f, 21.2f, 39.9f, 21.5f);
        setFillType(innerArcPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, innerArcPath, fillPaint);
        saveCanvas(canvas);

        setPaintColor(fillPaint, colors[3]);

        concatCanvas(canvas, matrix8);
        // Copied after colors[3] is set, so the ring takes that color; moved above the
        // setPaintColor it would take colors[2].
        final Paint ovalPaint = copyPaint(looper, fillPaint);

        // An inner ellipse inside an enclosing outline; under EVEN_ODD the area inside both stays
        // unfilled, leaving a hollow shape.
        final Path ovalPath = obtainPath(looper);
        moveTo(ovalPath, 20.5f, 31.6f);
        cubicTo(ovalPath, 12.4f, 32.4f, 5.5f, 28.8f, 4.9f, 23.5f);
        cubicTo(ovalPath, 4.4f, 18.3f, 10.5f, 13.4f, 18.6f, 12.6f);
        cubicTo(ovalPath, 26.7f, 11.8f, 33.7f, 15.4f, 34.3f, 20.6f);
        cubicTo(ovalPath, 34.8f, 25.9f, 28.6f, 30.8f, 20.5f, 31.6f);
        moveTo(ovalPath, 36.7f, 14.2f);
        cubicTo(ovalPath, 36.1f, 14.0f, 35.6f, 13.8f, 35.9f, 12.9f);
        cubicTo(ovalPath, 36.7f, 11.0f, 36.8f, 9.3f, 36.0f, 8.1f);
        cubicTo(ovalPath, 34.4f, 5.9f, 30.0f, 6.0f, 25.0f, 8.1f);
        cubicTo(ovalPath, 25.0f, 8.1f, 23.5f, 8.7f, 23.9f, 7.5f);
        cubicTo(ovalPath, 24.6f, 5.1f, 24.5f, 3.1f, 23.3f, 1.9f);
        cubicTo(ovalPath, 20.6f, -0.8f, 13.5f, 2.0f, 7.3f, 8.1f);
        cubicTo(ovalPath, 2.7f, 12.6f, 0.0f, 17.4f, 0.0f, 21.6f);
        cubicTo(ovalPath, 0.0f, 29.6f, 10.4f, 34.4f, 20.5f, 34.4f);
        cubicTo(ovalPath, 33.8f, 34.4f, 42.7f, 26.8f, 42.7f, 20.8f);
        cubicTo(ovalPath, 42.7f, 17.1f, 39.5f, 15.0f, 36.7f, 14.2f);
        setFillType(ovalPath, Path.FillType.EVEN_ODD);
        drawPath(canvas, ovalPath, ovalPaint);
        restoreCanvas(canvas);
        // Built from basePaint rather than fillPaint, so only colors[4] decides its color.
        final Paint bubblePaint = copyPaint(looper, basePaint);
        setPaintColor(bubblePaint, colors[4]);

        // Two small ovals lie inside a larger one, and EVEN_ODD cuts them out as holes.
        final Path bubblePath = obtainPath(looper);
        moveTo(bubblePath, 21.0f, 32.5f);
        cubicTo(bubblePath, 20.7f, 32.9f, 20.1f, 33.2f, 19.6f, 33.0f);
        cubicTo(bubblePath, 19.1f, 32.8f, 19.0f, 32.2f, 19.2f, 31.8f);
        cubicTo(bubblePath, 19.5f, 31.3f, 20.1f, 31.1f, 20.6f, 31.3f);
        cubicTo(bubblePath, 21.1f, 31.4f, 21.3f, 32.0f, 21.0f, 32.5f);
        moveTo(bubblePath, 18.4f, 35.7f);
        cubicTo(bubblePath, 17.6f, 37.0f, 16.0f, 37.5f, 14.7f, 36.9f);
        cubicTo(bubblePath, 13.4f, 36.4f, 13.1f, 34.9f, 13.9f, 33.7f);
        cubicTo(bubblePath, 14.6f, 32.5f, 16.3f, 32.0f, 17.5f, 32.5f);
        cubicTo(bubblePath, 18.8f, 33.1f, 19.2f, 34.5f, 18.4f, 35.7f);
        moveTo(bubblePath, 21.4f, 27.0f);
        cubicTo(bubblePath, 17.5f, 26.0f, 13.1f, 27.9f, 11.5f, 31.3f);
        cubicTo(bubblePath, 9.8f, 34.7f, 11.4f, 38.5f, 15.3f, 39.7f);
        cubicTo(bubblePath, 19.3f, 41.0f, 24.1f, 39.0f, 25.7f, 35.3f);
        cubicTo(bubblePath, 27.4f, 31.7f, 25.3f, 28.0f, 21.4f, 27.0f);
        setFillType(bubblePath, Path.FillType.EVEN_ODD);
        drawPath(canvas, bubblePath, bubblePaint);
        // These six restores close the saves for matrix6, matrix5, matrix4, matrix3, matrix2 and
        // matrix1 in that order; any save added above needs a matching restore here.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
