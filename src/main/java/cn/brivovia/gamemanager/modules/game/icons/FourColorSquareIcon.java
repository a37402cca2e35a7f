/*
 * Draws a 26 by 26 icon: an orange disk with three smaller shapes on top of it. The constructor
 * fixes the size and the four-entry palette. draw takes the Canvas as args[0] and the Looper as
 * args[1], and gets every Matrix, Paint and Path through that looper. It pushes nested
 * translations with paired saveCanvas and restoreCanvas calls, fills the disk, then shifts once
 * more and fills three shapes inside it. It ends with recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class FourColorSquareIcon extends SvgElement {
    public FourColorSquareIcon(){
        flags = 0;
        width = 26;
        height = 26;
        minSdk = 0;
        // Palette order matches the draw order: index 0 fills the disk, indices 1 and 2 fill the
        // left and right inner shapes, and index 3 fills the patch drawn over the lower right
        // shape.
        colors = new int[]{0xFFF96432,0xFFFFFFFF,0xFFFFFFFF,0xFFFDD0C1};
    }
    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];Looper looper = (Looper) args[1];
        // The first five offsets cancel out. On x, -56 + 32 + 16 + 8 + 0 = 0, and on y, -896 + 781
        // + 108 + 0 + 7 = 0, so the disk ends up drawn at the origin.
        Matrix matrix = obtainMatrix(looper);preTranslate(matrix, -56.0f, -896.0f);
        Matrix matrix1 = obtainMatrix(looper);preTranslate(matrix1, 32.0f, 781.0f);
        Matrix matrix2 = obtainMatrix(looper);preTranslate(matrix2, 16.0f, 108.0f);
        Matrix matrix3 = obtainMatrix(looper);preTranslate(matrix3, 8.0f, 0.0f);
        Matrix matrix4 = obtainMatrix(looper);preTranslate(matrix4, 0.0f, 7.0f);
        // matrix5 is applied only after the disk is drawn, so its (5, 6) shift moves the inner
        // shapes without moving the disk.
        Matrix matrix5 = obtainMatrix(looper);preTranslate(matrix5, 5.0f, 6.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint,0x00000185);
        setPaintStyle(paint, Paint.Style.FILL);
        // Each saveCanvas is paired with one of the restoreCanvas calls at the end. Six saves are
        // matched by six restores, so the canvas is handed back with the transform the caller
        // passed in.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        // The copy is the only paint that gets a color. Each setPaintColor below changes this same
        // object before the next drawPath, so draws must stay in palette order.
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1,colors[0]);
        Path path = obtainPath(looper);
        // Four cubics trace a circle of radius 13 centred at (13, 13). Each control point sits 5.8
        // units from the arc's start and end points.
        moveTo(path, 13.0f, 0.0f);
        cubicTo(path, 20.2f, 0.0f, 26.0f, 5.8f, 26.0f, 13.0f);
        cubicTo(path, 26.0f, 20.2f, 20.2f, 26.0f, 13.0f, 26.0f);
        cubicTo(path, 5.8f, 26.0f, 0.0f, 20.2f, 0.0f, 13.0f);
        cubicTo(path, 0.0f, 5.8f, 5.8f, 0.0f, 13.0f, 0.0f);
        closePath(path);
        drawPath(canvas, path, paint1);
        // This extra save is what scopes matrix5. Because of it, the first restore undoes only the
        // (5, 6) shift.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        setPaintColor(paint1,colors[1]);
        Path path3 = obtainPath(looper);
        // The left shape spans x 0 to 6.9 and y 0 to 14. After the (5, 6) shift it covers x 5 to
        // 11.9 and y 6 to 20 on the disk.
        moveTo(path3, 6.9f, 0.6f);
        lineTo(path3, 6.9f, 3.1f);
        cubicTo(path3, 6.9f, 3.5f, 6.6f, 3.7f, 6.2f, 3.7f);
        cubicTo(path3, 4.9f, 3.7f, 4.2f, 5.0f, 4.1f, 7.5f);
        lineTo(path3, 6.2f, 7.5f);
        cubicTo(path3, 6.6f, 7.5f, 6.9f, 7.7f, 6.9f, 8.1f);
        lineTo(path3, 6.9f, 13.4f);
        cubicTo(path3, 6.9f, 13.7f, 6.6f, 14.0f, 6.2f, 14.0f);
        lineTo(path3, 0.7f, 14.0f);
        cubicTo(path3, 0.3f, 14.0f, 0.0f, 13.7f, 0.0f, 13.4f);
        lineTo(path3, 0.0f, 8.1f);
        cubicTo(path3, 0.0f, 6.9f, 0.1f, 5.8f, 0.4f, 4.9f);
        cubicTo(path3, 0.6f, 3.9f, 1.0f, 3.0f, 1.5f, 2.3f);
        cubicTo(path3, 2.1f, 1.6f, 2.7f, 1.0f, 3.5f, 0.6f);
        cubicTo(path3, 4.3f, 0.2f, 5.2f, 0.0f, 6.2f, 0.0f);
        cubicTo(path3, 6.6f, 0.0f, 6.9f, 0.3f, 6.9f, 0.6f);
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, paint1);
        setPaintColor(paint1,colors[2]);
        Path path7 = obtainPath(looper);
        // The right shape mirrors the left one on x 9.1 to 16. Its square lower part runs from y
        // 7.5 to 14.
        moveTo(path7, 15.3f, 3.7f);
        cubicTo(path7, 15.7f, 3.7f, 16.0f, 3.5f, 16.0f, 3.1f);
        lineTo(path7, 16.0f, 0.6f);
        cubicTo(path7, 16.0f, 0.3f, 15.7f, 0.0f, 15.3f, 0.0f);
        cubicTo(path7, 14.3f, 0.0f, 13.4f, 0.2f, 12.6f, 0.6f);
        cubicTo(path7, 11.8f, 1.0f, 11.2f, 1.6f, 10.6f, 2.3f);
        cubicTo(path7, 10.1f, 3.0f, 9.7f, 3.9f, 9.5f, 4.9f);
        cubicTo(path7, 9.2f, 5.8f, 9.1f, 6.9f, 9.1f, 8.1f);
        lineTo(path7, 9.1f, 13.4f);
        cubicTo(path7, 9.1f, 13.7f, 9.4f, 14.0f, 9.8f, 14.0f);
        lineTo(path7, 15.3f, 14.0f);
        cubicTo(path7, 15.7f, 14.0f, 16.0f, 13.7f, 16.0f, 13.4f);
        lineTo(path7, 16.0f, 8.1f);
        cubicTo(path7, 16.0f, 7.7f, 15.7f, 7.5f, 15.3f, 7.5f);
        lineTo(path7, 13.3f, 7.5f);
        cubicTo(path7, 13.4f, 5.0f, 14.1f, 3.7f, 15.3f, 3.7f);
        closePath(path7);
        setFillType(path7, Path.FillType.WINDING);
        drawPath(canvas, path7, paint1);
        setPaintColor(paint1,colors[3]);
        Path path9 = obtainPath(looper);
        // This patch is drawn last, so it paints over the right shape's lower block, from x 10 to
        // 16 and y 7.4 to 14, in colors[3]. It starts with a slanted edge from (10, 14) up to
        // (12.8, 7.4).
        moveTo(path9, 10.0f, 14.0f);
        lineTo(path9, 12.8f, 7.4f);
        lineTo(path9, 13.3f, 7.4f);
        cubicTo(path9, 13.3f, 7.4f, 13.3f, 7.4f, 13.3f, 7.5f);
        lineTo(path9, 15.3f, 7.5f);
        cubicTo(path9, 15.7f, 7.5f, 16.0f, 7.7f, 16.0f, 8.1f);
        lineTo(path9, 16.0f, 13.4f);
        cubicTo(path9, 16.0f, 13.7f, 15.7f, 14.0f, 15.3f, 14.0f);
        lineTo(path9, 10.0f, 14.0f);
        lineTo(path9, 10.0f, 14.0f);
        closePath(path9);
        setFillType(path9, Path.FillType.WINDING);
        drawPath(canvas, path9, paint1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Comes after the last drawPath. No matrix, paint or path obtained above is used after
        // this call.
        recycleForLooper(looper);
    }
}
