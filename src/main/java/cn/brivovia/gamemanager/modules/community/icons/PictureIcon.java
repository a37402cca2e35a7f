/*
 * Draws a 40 by 40 single-color glyph from one compound path: a rounded frame, a band with a peak
 * across it and a round dot, with the gaps between them left as holes. draw pushes five canvas
 * states and applies five translations. It then fills the path with a copy of the color paint and
 * pops all five states before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 图片svg图标
 */

public class PictureIcon extends SvgElement {
    public PictureIcon() {
        super();
        this.flags = 0;
        this.width = 40;
        this.height = 40;
        this.minSdk = 0;
        this.colors = new int[] {
            0xFF45474D,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper userLooper = (Looper) args[1];

        Matrix matrix0 = obtainMatrix(userLooper);
        // The net shift is (0, 2): x is -216 + 0 + 180 + 36 + 0 and y is -3032 + 3007 + 1 + 24 +
        // 2. So the frame's top edge at y 0.5 lands at 2.5.
        preTranslate(matrix0, -216.0f, -3032.0f);

        Matrix matrix1 = obtainMatrix(userLooper);
        preTranslate(matrix1, 0.0f, 3007.0f);

        Matrix matrix2 = obtainMatrix(userLooper);
        preTranslate(matrix2, 180.0f, 1.0f);

        Matrix matrix3 = obtainMatrix(userLooper);
        preTranslate(matrix3, 36.0f, 24.0f);

        Matrix matrix4 = obtainMatrix(userLooper);
        preTranslate(matrix4, 0.0f, 2.0f);


        Paint paint0 = obtainPaint(userLooper);
        setPaintFlags(paint0, Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        setPaintStyle(paint0, Paint.Style.FILL);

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

        // 5th level
        saveCanvas(canvas);

        // color0
        Paint color0 = copyPaint(userLooper, paint0);
        setPaintColor(color0, this.colors[0]);

        // matrix4 is applied after the fifth save, so the first restore below undoes its 2-unit
        // shift.
        concatCanvas(canvas, matrix4);

        Paint tempColor0 = copyPaint(userLooper, color0);
        Path path0 = obtainPath(userLooper);
        // The outer frame spans 0.5..39.5 by 0.5..35.5 and runs clockwise on screen. The two inset
        // contours run the other way, and the closing circle of radius 3 at (23, 12) runs the same
        // way as the frame.
        moveTo(path0,34.0f,0.5f);
        cubicTo(path0,37.0f,0.5f,39.4f,2.8f,39.5f,5.8f);
        lineTo(path0,39.5f,6.0f);
        lineTo(path0,39.5f,30.0f);
        cubicTo(path0,39.5f,33.0f,37.2f,35.4f,34.2f,35.5f);
        lineTo(path0,34.0f,35.5f);
        lineTo(path0,6.0f,35.5f);
        cubicTo(path0,3.0f,35.5f,0.6f,33.2f,0.5f,30.2f);
        lineTo(path0,0.5f,30.0f);
        lineTo(path0,0.5f,6.0f);
        cubicTo(path0,0.5f,3.0f,2.8f,0.6f,5.8f,0.5f);
        lineTo(path0,6.0f,0.5f);
        lineTo(path0,34.0f,0.5f);
        closePath(path0);
        // This is the lower hole. Its top edge traces the underside of the band, dipping to about
        // (23.1, 27.9) and rising to a peak at (12.5, 20.2).
        moveTo(path0,36.5f,16.3f);
        lineTo(path0,25.1f,27.8f);
        cubicTo(path0,24.6f,28.3f,23.8f,28.3f,23.2f,28.0f);
        lineTo(path0,23.1f,27.9f);
        lineTo(path0,12.5f,20.2f);
        lineTo(path0,3.5f,28.0f);
        lineTo(path0,3.5f,30.0f);
        cubicTo(path0,3.5f,31.3f,4.5f,32.4f,5.8f,32.5f);
        lineTo(path0,6.0f,32.5f);
        lineTo(path0,34.0f,32.5f);
        cubicTo(path0,35.3f,32.5f,36.4f,31.5f,36.5f,30.2f);
        lineTo(path0,36.5f,30.0f);
        lineTo(path0,36.5f,16.3f);
        closePath(path0);
        // This is the upper hole. Its bottom edge lies about 3 to 4 units above the lower hole's
        // top edge, so the band between the two holes stays filled.
        moveTo(path0,34.0f,3.5f);
        lineTo(path0,6.0f,3.5f);
        cubicTo(path0,4.7f,3.5f,3.6f,4.5f,3.5f,5.8f);
        lineTo(path0,3.5f,6.0f);
        lineTo(path0,3.5f,24.1f);
        lineTo(path0,11.4f,17.1f);
        cubicTo(path0,11.9f,16.7f,12.6f,16.6f,13.2f,17.0f);
        lineTo(path0,13.3f,17.0f);
        lineTo(path0,23.8f,24.7f);
        lineTo(path0,36.5f,12.1f);
        lineTo(path0,36.5f,6.0f);
        cubicTo(path0,36.5f,4.7f,35.5f,3.6f,34.2f,3.5f);
        lineTo(path0,34.0f,3.5f);
        closePath(path0);
        moveTo(path0,23.0f,9.0f);
        cubicTo(path0,24.7f,9.0f,26.0f,10.3f,26.0f,12.0f);
        cubicTo(path0,26.0f,13.7f,24.7f,15.0f,23.0f,15.0f);
        cubicTo(path0,21.3f,15.0f,20.0f,13.7f,20.0f,12.0f);
        cubicTo(path0,20.0f,10.3f,21.3f,9.0f,23.0f,9.0f);
        closePath(path0);
        // Under the winding rule, the reversed inner contours bring the count to 0 and become
        // holes, while the circle adds 1 back inside the upper hole and is filled. Reversing any
        // contour would change which areas are filled.
        setFillType(path0, Path.FillType.WINDING);
        drawPath(canvas, path0, tempColor0);


        // 5th level
        restoreCanvas(canvas);

        // 4th level
        restoreCanvas(canvas);

        // 3rd level
        restoreCanvas(canvas);

        // 2nd level
        restoreCanvas(canvas);

        // 1st level
        restoreCanvas(canvas);

        recycleForLooper(userLooper);
    }
}
