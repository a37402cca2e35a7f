/*
 * Draws a 60 by 60 vector glyph onto a Canvas by replaying fixed path data. It draws, in order, an
 * open stroked arc, a small filled dot, a translucent filled body and a stroked body outline, so
 * the outline lands on top of the fill. The constructor sets the size and the colors array that
 * draw reads by index. Every Matrix, Paint and Path comes from helpers that take the caller's
 * Looper, and four canvas saves are matched by four restores before that Looper is passed to
 * recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 照相svg图标
 */

public class CameraIcon extends SvgElement {
    public CameraIcon() {
        super();
        this.flags = 0;
        // The outline spans 0..43 by 0..37.9 in path units. The net (9, 11) offset moves it to
        // 9..52 by 11..48.9, and half of the 4-wide stroke adds 2 on each side, which still fits
        // inside 60.
        this.width = 60;
        this.height = 60;
        this.minSdk = 0;
        // Read by position in draw, so at least four entries are needed. Index 2 has alpha 0x40
        // instead of 0xFF, which keeps the body fill translucent under the opaque outline.
        this.colors = new int[] {
            0xFFF97219,
            0xFFF97219,
            0x40F67B29,
            0xFFF97219,
        };
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas then a Looper. Fewer than two arguments throws
        // ArrayIndexOutOfBoundsException, and wrong types throw ClassCastException before anything
        // is drawn.
        Canvas canvas = (Canvas) args[0];
        Looper userLooper = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(userLooper);
        // The four translations add up to a net shift of (9, 11): x is -120 + 0 + 120 + 9 and y is
        // -1200 + 1180 + 20 + 11. So path0's start (25.5, 29.1) lands at (34.5, 40.1).
        preTranslate(matrix0, -120.0f, -1200.0f);

        Matrix matrix1 = obtainMatrix(userLooper);
        preTranslate(matrix1, 0.0f, 1180.0f);

        Matrix matrix2 = obtainMatrix(userLooper);
        preTranslate(matrix2, 120.0f, 20.0f);

        Matrix matrix3 = obtainMatrix(userLooper);
        preTranslate(matrix3, 9.0f, 11.0f);


        Paint paint0 = obtainPaint(userLooper);
        setPaintFlags(paint0, Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        setPaintStyle(paint0, Paint.Style.FILL);

        Paint paint1 = obtainPaint(userLooper);
        setPaintFlags(paint1, Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        setPaintStyle(paint1, Paint.Style.STROKE);

        Paint paint2 = copyPaint(userLooper, paint1);
        setStrokeWidth(paint2, 1.0f);

        // 1st level
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);

        // 2nd level
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        // 3rd level
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        // 4th level
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        // color0
        Paint color0 = copyPaint(userLooper, paint2);
        setPaintColor(color0, this.colors[0]);
        setStrokeWidth(color0, 4.0f);
        setStrokeCap(color0, Paint.Cap.ROUND);
        Path path0 = obtainPath(userLooper);
        // There is no closePath, so the arc stays open and the round caps show at both ends,
        // (25.5, 29.1) and (30.1, 23.7).
        moveTo(path0,25.5f,29.1f);
        cubicTo(path0,24.7f,29.5f,23.7f,29.8f,22.8f,30.0f);
        cubicTo(path0,19.3f,30.5f,15.8f,28.8f,14.0f,25.8f);
        cubicTo(path0,12.2f,22.7f,12.4f,18.9f,14.6f,16.1f);
        cubicTo(path0,16.7f,13.3f,20.3f,12.1f,23.8f,13.0f);
        cubicTo(path0,27.2f,13.8f,29.8f,16.7f,30.3f,20.2f);
        cubicTo(path0,30.4f,21.4f,30.4f,22.5f,30.1f,23.7f);
        drawPath(canvas, path0, color0);

        // color1
        Paint color1 = copyPaint(userLooper, paint0);
        setPaintColor(color1, this.colors[1]);
        Path path1 = obtainPath(userLooper);
        // Four curves around a centre near (34.9, 11.95), with a radius of about 2.4, form a dot
        // filled with the FILL style inherited from paint0.
        moveTo(path1,34.9f,9.6f);
        cubicTo(path1,36.2f,9.6f,37.3f,10.6f,37.3f,11.9f);
        cubicTo(path1,37.3f,13.3f,36.2f,14.3f,34.9f,14.3f);
        cubicTo(path1,33.6f,14.3f,32.5f,13.3f,32.5f,11.9f);
        cubicTo(path1,32.5f,10.6f,33.6f,9.6f,34.9f,9.6f);
        closePath(path1);
        drawPath(canvas, path1, color1);

        // color2
        setPaintColor(color1, this.colors[2]);
        Path path2 = obtainPath(userLooper);
        moveTo(path2,39.2f,5.6f);
        lineTo(path2,32.4f,5.6f);
        lineTo(path2,30.8f,2.1f);
        cubicTo(path2,30.5f,1.4f,29.9f,1.0f,29.1f,1.0f);
        lineTo(path2,17.0f,1.0f);
        cubicTo(path2,16.3f,1.0f,15.6f,1.4f,15.3f,2.1f);
        lineTo(path2,13.7f,5.6f);
        lineTo(path2,7.7f,5.6f);
        cubicTo(path2,6.2f,5.6f,5.0f,6.8f,5.0f,8.3f);
        lineTo(path2,5.0f,30.2f);
        cubicTo(path2,5.0f,30.9f,5.3f,31.6f,5.8f,32.1f);
        cubicTo(path2,6.3f,32.6f,7.0f,32.9f,7.8f,32.9f);
        lineTo(path2,39.2f,32.9f);
        cubicTo(path2,40.0f,32.9f,40.7f,32.6f,41.2f,32.1f);
        cubicTo(path2,41.7f,31.6f,42.0f,30.9f,42.0f,30.2f);
        lineTo(path2,42.0f,8.3f);
        cubicTo(path2,42.0f,7.6f,41.7f,6.9f,41.2f,6.4f);
        cubicTo(path2,40.7f,5.9f,40.0f,5.6f,39.2f,5.6f);
        closePath(path2);
        setFillType(path2, Path.FillType.EVEN_ODD);
        drawPath(canvas, path2, color1);

        // color3
        Paint color3 = copyPaint(userLooper, paint2);
        setPaintColor(color3, this.colors[3]);
        setStrokeWidth(color3, 4.0f);
        setStrokeJoin(color3, Paint.Join.ROUND);
        // This outline (0..43 by 0..37.9) encloses the fill path (5..42 by 1..32.9), so the
        // translucent fill sits inside the frame.
        Path path3 = obtainPath(userLooper);
        moveTo(path3,39.8f,5.4f);
        lineTo(path3,31.8f,5.4f);
        lineTo(path3,30.0f,1.3f);
        cubicTo(path3,29.7f,0.5f,28.9f,0.0f,28.0f,0.0f);
        lineTo(path3,14.0f,0.0f);
        cubicTo(path3,13.1f,0.0f,12.3f,0.5f,12.0f,1.3f);
        lineTo(path3,10.2f,5.4f);
        lineTo(path3,3.2f,5.4f);
        cubicTo(path3,1.4f,5.5f,0.0f,6.9f,0.0f,8.6f);
        lineTo(path3,0.0f,34.7f);
        cubicTo(path3,0.0f,35.5f,0.3f,36.3f,0.9f,36.9f);
        cubicTo(path3,1.6f,37.5f,2.4f,37.9f,3.2f,37.9f);
        lineTo(path3,39.8f,37.9f);
        cubicTo(path3,40.6f,37.9f,41.4f,37.5f,42.1f,36.9f);
        cubicTo(path3,42.7f,36.3f,43.0f,35.5f,43.0f,34.7f);
        lineTo(path3,43.0f,8.6f);
        cubicTo(path3,43.0f,7.8f,42.7f,7.0f,42.1f,6.4f);
        cubicTo(path3,41.5f,5.8f,40.6f,5.4f,39.8f,5.4f);
        closePath(path3);
        drawPath(canvas, path3, color3);


        // 4th level
        restoreCanvas(canvas);

        // 3rd level
        restoreCanvas(canvas);

        // 2nd level
        restoreCanvas(canvas);

        // 1st level
        restoreCanvas(canvas);

        // This runs after the last restore, when nothing obtained with this Looper is used any
        // more.
        recycleForLooper(userLooper);
    }
}
