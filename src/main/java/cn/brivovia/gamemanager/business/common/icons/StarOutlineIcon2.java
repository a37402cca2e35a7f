/*
 * Draws an 88-unit disc, first filled and then outlined, with a solid five-point star in its
 * middle. Five save and concat pairs place the disc, and a sixth shifts the star. Six restores
 * unwind them before recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class StarOutlineIcon2 extends SvgElement {

    {
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        // Index 0 fills the disc, 1 outlines it and 2 fills the star.
        colors = new int[]{-1,-986377,-433102};
    }
    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper looper = (Looper)objects[1];
        Matrix matrix = obtainMatrix(looper);
        // x -926+0+118+792+16 = 0 and y -562+524+32+0+6 = 0, so the disc is drawn on the icon's
        // own 0..88 box.
        preTranslate(matrix, -926.0f, -562.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 524.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 118.0f, 32.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 792.0f, 0.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 16.0f, 6.0f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 22.0f, 23.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint2 = obtainPaint(looper);
        setPaintFlags(paint2, 389);
        setPaintStyle(paint2, Paint.Style.STROKE);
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
        moveTo(path, 44.0f, 0.5f);
        cubicTo(path, 68.0f, 0.5f, 87.5f, 20.0f,87.5f, 44.0f);
        cubicTo(path, 87.5f, 68.0f, 68.0f, 87.5f, 44.0f, 87.5f);
        cubicTo(path, 20.0f, 87.5f, 0.5f, 68.0f, 0.5f, 44.0f);
        cubicTo(path, 0.5f, 20.0f, 20.0f, 0.5f, 44.0f, 0.5f);
        closePath(path);
        // The fill is drawn first and the 1-unit stroke second, so the outline lies over the fill
        // edge, and the 0.5 inset keeps the stroke within 88 units.
        drawPath(canvas, path, paint4);
        drawPath(canvas, path, paint5);
        saveCanvas(canvas);
        Paint paint6 = copyPaint(looper, paint);
        setPaintColor(paint6, colors[2]);
        // matrix6 shifts by (22, 23), while this star's points sit 1 unit lower than StarIcon2's
        // outer contour, which is shifted by 24. Both stars therefore land in the same place: the
        // bottom-left tip is at 41.6+23 = 40.6+24 = 64.6.
        concatCanvas(canvas, matrix6);
        Paint paint7 = copyPaint(looper, paint6);
        Path path2 = obtainPath(looper);
        // There is only one closed contour, so the whole inside of the star is filled, unlike the
        // ring in StarIcon2.
        moveTo(path2, 11.8f,41.6f);
        cubicTo(path2, 10.3f, 42.4f, 8.5f, 41.8f,7.7f, 40.4f);
        cubicTo(path2, 7.4f, 39.8f, 7.3f, 39.1f, 7.4f, 38.5f);
        lineTo(path2, 9.4f, 27.1f);
        lineTo(path2, 1.1f, 19.0f);
        cubicTo(path2, -0.1f,17.9f,-0.1f,16.0f,1.1f,14.8f);
        cubicTo(path2, 1.5f, 14.3f, 2.1f, 14.0f, 2.8f, 13.9f);
        lineTo(path2, 14.2f, 12.3f);
        lineTo(path2, 19.3f, 1.9f);
        cubicTo(path2, 20.0f, 0.4f, 21.8f,-0.2f,23.3f,0.6f);
        cubicTo(path2,23.9f,0.9f,24.4f,1.3f,24.7f,1.9f);
        lineTo(path2, 29.8f, 12.3f);
        lineTo(path2, 41.2f, 13.9f);
        cubicTo(path2, 42.8f, 14.2f, 44.0f, 15.7f, 43.7f, 17.3f);
        cubicTo(path2, 43.6f, 18.0f, 43.3f, 18.6f, 42.9f, 19.0f);
        lineTo(path2, 34.6f, 27.1f);
        lineTo(path2, 36.6f, 38.5f);
        cubicTo(path2, 36.8f, 40.1f, 35.7f, 41.6f, 34.1f,41.9f);
        cubicTo(path2, 33.5f, 42.0f, 32.8f,41.9f,32.2f,41.6f);
        lineTo(path2, 22.0f, 36.3f);
        lineTo(path2, 11.8f, 41.6f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint7);
        // Six restores match the six saves in reverse order.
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
