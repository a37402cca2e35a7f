/*
 * Draws a 40 by 40 outline of a rounded bubble with a downward tail, plus a curved band inside, as
 * one winding-filled path. draw expects a Canvas then a Looper in params. Matrices, paints and
 * paths are requested per looper and handed to recycleForLooper at the end. Three canvas saves
 * wrap the transforms, and three restores undo them.
 */
package cn.brivovia.library.uikit.icon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChatBubbleIcon extends SvgElement {
    public ChatBubbleIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{};
    }

    @Override
    public void draw(Object... params) {
        // params[0] must be the Canvas and params[1] the Looper. Other types throw
        // ClassCastException, and fewer than two elements throw ArrayIndexOutOfBoundsException.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix tmpMatrix;
        Paint tmpPaint;
        Path tmpPath;
        tmpMatrix = obtainMatrix(looper);
        // This translation and the opposite one below cancel when concatenated in turn, so only
        // the content offset moves the drawing.
        preTranslate(tmpMatrix, -27.0f, -252.0f);
        final Matrix offsetMatrix = tmpMatrix;
        tmpMatrix = obtainMatrix(looper);
        preTranslate(tmpMatrix, 27.0f, 252.0f);
        final Matrix restoreMatrix = tmpMatrix;
        tmpMatrix = obtainMatrix(looper);
        // Shifts path coordinates by 1.3, 2.5. The outer x span 0.9–36.6 becomes 2.2–37.9, and the
        // tail tip at y 35.5 becomes 38.0, so the shape stays inside the 40 by 40 box.
        preTranslate(tmpMatrix, 1.300000f, 2.500000f);
        final Matrix contentMatrix = tmpMatrix;
        tmpPaint = obtainPaint(looper);
        setPaintFlags(tmpPaint, 389);
        setPaintStyle(tmpPaint, Paint.Style.FILL);
        saveCanvas(canvas);
        tmpPaint = copyPaint(looper, tmpPaint);
        setPaintColor(tmpPaint, colors[0]);
        concatCanvas(canvas, offsetMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, restoreMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, contentMatrix);
        // The path is drawn with the paint returned by this last copy.
        tmpPaint = copyPaint(looper, tmpPaint);
        tmpPath = obtainPath(looper);
        // Outer contour, clockwise on screen: down the right side, leftward along the bottom past
        // the tail dipping to y 35.5, then up the left side.
        moveTo(tmpPath, 31.3f, 0.9f);
        cubicTo(tmpPath, 34.2f, 0.9f, 36.600000f, 3.300000f, 36.600000f, 6.3f);
        lineTo(tmpPath, 36.600000f, 6.3f);
        lineTo(tmpPath, 36.600000f, 25.0f);
        cubicTo(tmpPath, 36.600000f, 27.900000f, 34.200000f, 30.300000f, 31.3f, 30.3f);
        lineTo(tmpPath, 31.3f, 30.3f);
        lineTo(tmpPath, 25.600000f, 30.3f);
        lineTo(tmpPath, 20.700000f, 35.200000f);
        cubicTo(tmpPath, 19.800000f, 36.200000f, 18.300000f, 36.300000f, 17.100000f, 35.5f);
        lineTo(tmpPath, 17.100000f, 35.5f);
        lineTo(tmpPath, 16.900000f, 35.400000f);
        lineTo(tmpPath, 16.800000f, 35.200000f);
        lineTo(tmpPath, 11.900000f, 30.3f);
        lineTo(tmpPath, 6.300000f, 30.3f);
        cubicTo(tmpPath, 3.400000f, 30.300000f, 1.100000f, 28.100000f, 0.9f, 25.3f);
        lineTo(tmpPath, 0.9f, 25.3f);
        lineTo(tmpPath, 0.9f, 25.0f);
        lineTo(tmpPath, 0.9f, 6.3f);
        cubicTo(tmpPath, 0.900000f, 3.300000f, 3.300000f, 0.900000f, 6.3f, 0.9f);
        lineTo(tmpPath, 6.3f, 0.9f);
        closePath(tmpPath);
        // The inner contour runs counter-clockwise, opposite the outer one. Under the winding rule
        // its area nets to zero and is left as a hole, giving a 3.2-unit-wide outline (0.9 to 4.1
        // on the left).
        moveTo(tmpPath, 31.3f, 4.1f);
        lineTo(tmpPath, 6.3f, 4.1f);
        cubicTo(tmpPath, 5.000000f, 4.100000f, 4.100000f, 5.000000f, 4.100000f, 6.3f);
        lineTo(tmpPath, 4.100000f, 6.3f);
        lineTo(tmpPath, 4.100000f, 25.0f);
        cubicTo(tmpPath, 4.100000f, 26.200000f, 5.000000f, 27.200000f, 6.3f, 27.2f);
        lineTo(tmpPath, 6.3f, 27.2f);
        lineTo(tmpPath, 12.500000f, 27.2f);
        cubicTo(tmpPath, 12.900000f, 27.200000f, 13.300000f, 27.400000f, 13.600000f, 27.6f);
        lineTo(tmpPath, 13.600000f, 27.6f);
        lineTo(tmpPath, 18.700000f, 32.8f);
        lineTo(tmpPath, 23.900000f, 27.6f);
        cubicTo(tmpPath, 24.100000f, 27.400000f, 24.500000f, 27.200000f, 24.8f, 27.2f);
        lineTo(tmpPath, 24.8f, 27.2f);
        lineTo(tmpPath, 25.000000f, 27.2f);
        lineTo(tmpPath, 31.300000f, 27.2f);
        cubicTo(tmpPath, 32.500000f, 27.200000f, 33.400000f, 26.200000f, 33.400000f, 25.0f);
        lineTo(tmpPath, 33.400000f, 25.0f);
        lineTo(tmpPath, 33.400000f, 6.3f);
        cubicTo(tmpPath, 33.400000f, 5.000000f, 32.500000f, 4.100000f, 31.3f, 4.1f);
        lineTo(tmpPath, 31.3f, 4.1f);
        closePath(tmpPath);
        // The curved band runs clockwise again and sits inside the hole, so it is filled. It spans
        // x 12.6–25.8 and y about 18.3–24.0.
        moveTo(tmpPath, 14.9f, 18.9f);
        cubicTo(tmpPath, 16.000000f, 20.200000f, 17.600000f, 20.900000f, 19.3f, 20.9f);
        cubicTo(tmpPath, 20.900000f, 20.900000f, 22.400000f, 20.200000f, 23.6f, 19.0f);
        cubicTo(tmpPath, 24.200000f, 18.400000f, 25.100000f, 18.400000f, 25.8f, 19.0f);
        cubicTo(tmpPath, 26.400000f, 19.600000f, 26.400000f, 20.500000f, 25.8f, 21.2f);
        cubicTo(tmpPath, 24.100000f, 22.900000f, 21.800000f, 24.000000f, 19.3f, 24.0f);
        cubicTo(tmpPath, 16.700000f, 24.000000f, 14.300000f, 22.900000f, 12.6f, 21.1f);
        cubicTo(tmpPath, 12.000000f, 20.400000f, 12.100000f, 19.400000f, 12.7f, 18.9f);
        cubicTo(tmpPath, 13.300000f, 18.300000f, 14.300000f, 18.300000f, 14.9f, 18.9f);
        closePath(tmpPath);
        setFillType(tmpPath, Path.FillType.WINDING);
        drawPath(canvas, tmpPath, tmpPaint);
        // One restore per save above; keep the counts equal if a transform is added.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
