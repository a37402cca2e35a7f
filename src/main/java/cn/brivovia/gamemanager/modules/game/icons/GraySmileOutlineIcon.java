/*
 * Draws a 40 by 40 gray face outline with an arched mouth, inside three nested translations. It
 * sets up fill and stroke paints, saves and shifts the canvas three times, and fills the ring and
 * the eyes from one paint copy. The mouth is stroked from another copy, and the canvas is restored
 * once for each save before recycleForLooper is called.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class GraySmileOutlineIcon extends SvgElement {
    public GraySmileOutlineIcon() {
        flags = 0;
        width = 41;
        height = 40;
        minSdk = 0;
        // The four identical grays are used in order: ring, left eye, right eye, mouth.
        colors = new int[]{0xffbbbbbb,0xffbbbbbb,0xffbbbbbb,0xffbbbbbb};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];Looper looper = (Looper) args[1];
        // The translations cancel out. On x, -402 + 370 + 32 = 0, and on y, -328 + 313 + 15 = 0,
        // so the net offset is zero.
        Matrix matrix = obtainMatrix(looper);preTranslate(matrix,-402.0f,-328.0f);
        Matrix matrix1 = obtainMatrix(looper);preTranslate(matrix1,370.0f,313.0f);
        Matrix matrix2 = obtainMatrix(looper);preTranslate(matrix2,32.0f,15.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint,0x00000185);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1,0x00000185);
        setPaintStyle(paint1, Paint.Style.STROKE);
        // The stroke template starts at width 1. paint3 copies it and then changes the width to 2,
        // so this value never reaches a drawn path.
        Paint strokePaint = copyPaint(looper, paint1);
        setStrokeWidth(strokePaint,1.0f);
        // There are three saves here and three restores at the end. Adding a translation means
        // adding a matching save and restore, or the caller's canvas keeps the shift.
        saveCanvas(canvas);
        concatCanvas(canvas,matrix);
        saveCanvas(canvas);
        concatCanvas(canvas,matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas,matrix2);
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2,colors[0]);
        Path path = obtainPath(looper);
        moveTo(path,20.0f,0.0f);
        cubicTo(path,9.0f,0.0f,0.0f,9.0f,0.0f,20.0f);
        cubicTo(path,0.0f,31.0f,9.0f,40.0f,20.0f,40.0f);
        cubicTo(path,31.0f,40.0f,40.0f,31.0f,40.0f,20.0f);
        cubicTo(path,40.0f,9.0f,31.0f,0.0f,20.0f,0.0f);
        // EVEN_ODD with the inner radius-17 circle cuts out the middle and leaves a ring 3 units
        // wide around the centre (20, 20).
        moveTo(path,20.0f,3.0f);
        cubicTo(path,29.4f,3.0f,37.0f,10.6f,37.0f,20.0f);
        cubicTo(path,37.0f,29.4f,29.4f,37.0f,20.0f,37.0f);
        cubicTo(path,10.6f,37.0f,3.0f,29.4f,3.0f,20.0f);
        cubicTo(path,3.0f,10.6f,10.6f,3.0f,20.0f,3.0f);
        setFillType(path,Path.FillType.EVEN_ODD);
        drawPath(canvas,path,paint2);
        setPaintColor(paint2,colors[1]);
        Path path1 = obtainPath(looper);
        // The left eye is a radius-3 disk centred at (11, 18), drawn with the same paint after its
        // color is reset.
        moveTo(path1,14.0f,18.0f);
        cubicTo(path1,14.0f,19.7f,12.7f,21.0f,11.0f,21.0f);
        cubicTo(path1,9.3f,21.0f,8.0f,19.7f,8.0f,18.0f);
        cubicTo(path1,8.0f,16.3f,9.3f,15.0f,11.0f,15.0f);
        cubicTo(path1,12.7f,15.0f,14.0f,16.3f,14.0f,18.0f);
        setFillType(path1,Path.FillType.EVEN_ODD);
        drawPath(canvas,path1,paint2);
        setPaintColor(paint2,colors[2]);
        Path path2 = obtainPath(looper);
        // The right eye is centred at (29, 18), mirroring the left eye across x = 20.
        moveTo(path2,32.0f,18.0f);
        cubicTo(path2,32.0f,19.7f,30.7f,21.0f,29.0f,21.0f);
        cubicTo(path2,27.3f,21.0f,26.0f,19.7f,26.0f,18.0f);
        cubicTo(path2,26.0f,16.3f,27.3f,15.0f,29.0f,15.0f);
        cubicTo(path2,30.7f,15.0f,32.0f,16.3f,32.0f,18.0f);
        setFillType(path2,Path.FillType.EVEN_ODD);
        drawPath(canvas,path2,paint2);
        Paint paint3 = copyPaint(looper,strokePaint);
        setPaintColor(paint3,colors[3]);
        setStrokeWidth(paint3,2.0f);
        setStrokeCap(paint3,Paint.Cap.ROUND);
        Path path3 = obtainPath(looper);
        // The ends sit near y 28, and the middle at (20, 25.2) sits higher. Since y grows
        // downward, the stroke bows upward.
        moveTo(path3,26.2f,27.9f);
        cubicTo(path3,24.9f,26.3f,22.6f,25.2f,20.0f,25.2f);
        cubicTo(path3,17.4f,25.2f,15.0f,26.3f,13.7f,28.0f);
        drawPath(canvas,path3,paint3);
        // These restores undo matrix2, matrix1 and matrix, in reverse of the order they were
        // applied.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
