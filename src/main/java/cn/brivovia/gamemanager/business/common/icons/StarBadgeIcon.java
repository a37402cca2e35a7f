/*
 * Draws an 88-unit disc, first filled and then outlined, with two crossing rounded bars at its
 * center. Five nested save and concat pairs place the disc, and a sixth offsets the bars. All six
 * are restored before recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class StarBadgeIcon extends SvgElement {

    {
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        // Index 0 fills the disc, 1 outlines it and 2 fills the bars.
        colors = new int[]{-1,-986377,-12236979};
    }
    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper looper = (Looper)objects[1];
        Matrix matrix = obtainMatrix(looper);
        // The five outer translations cancel out: x -296+16+0+264+16 = 0 and y -866+796+64+0+6 =
        // 0, so the disc sits on the icon's own 88-unit box.
        preTranslate(matrix, -296.0f, -866.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 16.0f, 796.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 64.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 264.0f, 0.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 16.0f, 6.0f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 28.0f, 28.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint2 = obtainPaint(looper);
        setPaintFlags(paint2, 389);
        setPaintStyle(paint2,Paint.Style.STROKE);
        Paint paint3 = copyPaint(looper, paint2);
        setStrokeWidth(paint3, 1.0f);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        Paint paint4 = copyPaint(looper, paint);
        Paint paint5 = copyPaint(looper, paint3);
        setPaintColor(paint4, colors[0]);
        setPaintColor(paint5, colors[1]);
        Path path = obtainPath(looper);
        // The circle runs from 0.5 to 87.5, so the 1-unit stroke, centered on the path, spreads
        // 0.5 each way and just reaches 0 and 88.
        moveTo(path, 44.0f, 0.5f);
        cubicTo(path, 68.0f, 0.5f, 87.5f, 20.0f, 87.5f, 44.0f);
        cubicTo(path, 87.5f, 68.0f, 68.0f, 87.5f, 44.0f, 87.5f);
        cubicTo(path, 20.0f, 87.5f, 0.5f, 68.0f, 0.5f, 44.0f);
        cubicTo(path, 0.5f, 20.0f, 20.0f, 0.5f, 44.0f, 0.5f);
        closePath(path);
        drawPath(canvas, path, paint4);
        // Stroking after the fill keeps the outline on top of the disc's edge.
        drawPath(canvas, path, paint5);
        saveCanvas(canvas);
        Paint paint6 = copyPaint(looper, paint);
        setPaintColor(paint6, colors[2]);
        // The bars cross at (16.1, 16.1), and shifting by 28 puts that crossing at 44.1, next to
        // the disc center at 44.
        concatCanvas(canvas, matrix6);
        Paint paint7 = copyPaint(looper,paint6);
        Path path2 = obtainPath(looper);
        moveTo(path2, 3.4f, 0.6f);
        lineTo(path2, 16.1f, 13.3f);
        lineTo(path2, 28.9f, 0.6f);
        cubicTo(path2, 29.6f, -0.2f, 30.8f, -0.2f, 31.6f, 0.5f);
        lineTo(path2, 31.7f, 0.6f);
        cubicTo(path2, 32.5f, 1.4f, 32.5f, 2.6f, 31.7f, 3.4f);
        lineTo(path2, 31.7f, 3.4f);
        lineTo(path2, 19.0f, 16.1f);
        lineTo(path2, 31.7f, 28.9f);
        cubicTo(path2, 32.5f, 29.7f, 32.5f, 30.9f, 31.7f, 31.7f);
        cubicTo(path2, 30.9f, 32.5f, 29.7f, 32.5f, 28.9f, 31.7f);
        lineTo(path2, 16.1f, 19.0f);
        lineTo(path2, 3.4f, 31.7f);
        cubicTo(path2, 2.7f, 32.4f, 1.5f, 32.5f, 0.7f, 31.8f);
        lineTo(path2, 0.6f, 31.7f);
        cubicTo(path2, -0.2f,30.9f,-0.2f,29.7f,0.6f,28.9f);
        lineTo(path2, 0.6f, 28.9f);
        lineTo(path2, 13.3f, 16.1f);
        lineTo(path2, 0.6f, 3.4f);
        cubicTo(path2, -0.2f,2.6f,-0.2f,1.4f,0.6f,0.6f);
        cubicTo(path2, 1.4f,-0.2f,2.6f,-0.2f,3.4f,0.6f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint7);
        // Six restores match the six saves, undoing matrix6 first, so the canvas ends as draw
        // received it.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Comes after the last drawPath, so nothing obtained with this looper is used afterward.
        recycleForLooper(looper);
    }
}
