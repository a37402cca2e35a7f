/*
 * Draws an 88-unit disc, first filled and then outlined, with a hollow five-point star in its
 * middle. Three save and concat pairs give no net offset before the disc is drawn, and a fourth
 * shifts the star. Four restores undo them in reverse order before recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class StarIcon2 extends SvgElement {

    {
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        // Index 0 fills the disc, 1 outlines it and 2 fills the star ring.
        colors = new int[]{-1,-986377,-12236979};
    }
    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper looper = (Looper)objects[1];
        Matrix matrix = obtainMatrix(looper);
        // x -32+16+16 = 0 and y -1306+1300+6 = 0, so the disc is drawn at the icon's origin.
        preTranslate(matrix, -32.0f, -1306.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 16.0f, 1300.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 16.0f, 6.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 22.0f, 24.0f);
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
        Paint paint4 = copyPaint(looper, paint);
        Paint paint5 = copyPaint(looper, paint3);
        setPaintColor(paint4, colors[0]);
        setPaintColor(paint5, colors[1]);
        Path path = obtainPath(looper);
        // The radius of 43.5 leaves room for half of the 1-unit stroke, so the outline ends
        // exactly at the 88-unit edges.
        moveTo(path, 44.0f, 0.5f);
        cubicTo(path, 68.0f, 0.5f, 87.5f, 20.0f, 87.5f, 44.0f);
        cubicTo(path, 87.5f, 68.0f, 68.0f, 87.5f, 44.0f, 87.5f);
        cubicTo(path, 20.0f, 87.5f, 0.5f, 68.0f, 0.5f, 44.0f);
        cubicTo(path, 0.5f, 20.0f, 20.0f, 0.5f, 44.0f,0.5f);
        closePath(path);
        drawPath(canvas, path, paint4);
        drawPath(canvas, path, paint5);
        saveCanvas(canvas);
        Paint paint6 = copyPaint(looper, paint);
        setPaintColor(paint6, colors[2]);
        // matrix4 moves the star by (22, 24), so its top tip near x 22 lands at x 44, on the
        // disc's vertical center line.
        concatCanvas(canvas, matrix4);
        Paint paint7 = copyPaint(looper, paint6);
        Path path2 = obtainPath(looper);
        // The outer contour starts at the lower-left point and passes the left, top and right
        // points, which runs clockwise on screen.
        moveTo(path2, 11.8f, 40.6f);
        cubicTo(path2, 10.3f, 41.4f, 8.5f, 40.8f, 7.7f, 39.4f);
        cubicTo(path2, 7.4f, 38.8f, 7.3f, 38.1f, 7.4f, 37.5f);
        lineTo(path2, 9.4f, 26.1f);
        lineTo(path2, 1.1f, 18.0f);
        cubicTo(path2, -0.1f, 16.9f, -0.1f, 15.0f, 1.1f, 13.8f);
        cubicTo(path2, 1.5f, 13.3f, 2.1f, 13.0f, 2.8f,12.9f);
        lineTo(path2, 14.2f, 11.3f);
        lineTo(path2, 19.3f, 0.9f);
        cubicTo(path2, 20.0f, -0.6f, 21.8f, -1.2f, 23.3f, -0.4f);
        cubicTo(path2, 23.9f, -0.1f, 24.4f, 0.3f, 24.7f, 0.9f);
        lineTo(path2, 29.8f, 11.3f);
        lineTo(path2, 41.2f, 12.9f);
        cubicTo(path2, 42.8f, 13.2f,44.0f,14.7f,43.7f,16.3f);
        cubicTo(path2, 43.6f,17.0f,43.3f,17.6f,42.9f,18.0f);
        lineTo(path2, 34.6f, 26.1f);
        lineTo(path2, 36.6f, 37.5f);
        cubicTo(path2, 36.8f,39.1f,35.7f,40.6f,34.1f,40.9f);
        cubicTo(path2, 33.5f,41.0f,32.8f,40.9f,32.2f,40.6f);
        lineTo(path2, 22.0f, 35.3f);
        lineTo(path2, 11.8f, 40.6f);
        closePath(path2);
        // This second, smaller star runs the other way, from bottom to right to top, so under
        // WINDING its inside has a winding number of zero and stays empty. Only the ring between
        // the two contours is painted.
        moveTo(path2, 11.7f, 36.1f);
        lineTo(path2, 20.6f, 31.5f);
        cubicTo(path2, 21.5f,31.0f,22.5f,31.0f,23.4f,31.5f);
        lineTo(path2, 32.3f, 36.1f);
        lineTo(path2, 30.6f, 26.3f);
        cubicTo(path2, 30.4f, 25.3f, 30.7f, 24.3f, 31.4f, 23.6f);
        lineTo(path2, 38.6f, 16.6f);
        lineTo(path2, 28.7f,15.2f);
        cubicTo(path2, 27.7f,15.0f,26.9f,14.4f,26.4f,13.5f);
        lineTo(path2, 22.0f, 4.5f);
        lineTo(path2, 17.6f, 13.5f);
        cubicTo(path2, 17.1f,14.4f,16.3f,15.0f,15.3f,15.2f);
        lineTo(path2, 5.4f, 16.6f);
        lineTo(path2, 12.6f, 23.6f);
        cubicTo(path2, 13.3f,24.3f,13.6f,25.3f,13.4f,26.3f);
        lineTo(path2, 11.7f, 36.1f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint7);
        // Four restores match the three outer saves and the one made before matrix4.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
