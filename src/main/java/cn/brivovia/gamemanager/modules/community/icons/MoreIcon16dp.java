/*
 * Draws a 12 by 33 icon of two filled shapes, a small faint wedge and a larger chevron pointing
 * right. Six nested transforms position the drawing. Each transform is paired with a save and
 * later undone by one of six restores, and recycleForLooper runs last.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class MoreIcon16dp extends SvgElement {

    public MoreIcon16dp() {
        this.flags = 0;
        this.width = 12;
        this.height = 33;
        this.minSdk = 0;
        this.colors = new int[]{0x4cffffff, 0xccffffff};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Matrix matrix1 = obtainMatrix(looper);
        // Summed, the six transforms shift the drawing by x = -460 + 32 + 204 + 0 + 224 + 0 = 0
        // and y = -259 + 164 + 0 + 95 + 1 + 8 = 9. The shapes span y 0 to 20, so they end up at y
        // 9 to 29 in the 33-high box.
        preTranslate(matrix1, -460.0f, -259.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32.0f, 164.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 204.0f, 0.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0.0f, 95.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 230.0f, 17.0f);
        // Rotating by -360 degrees around (230,17) is a full turn, so these three steps leave only
        // the 224,1 translation that follows.
        preRotate(matrix5, -360.0f);
        preTranslate(matrix5, -230.0f, -17.0f);
        preTranslate(matrix5, 224.0f, 1.0f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 0.0f, 8.0f);
        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.FILL);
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
        saveCanvas(canvas);
        concatCanvas(canvas, matrix6);
        Paint paint2 = copyPaint(looper, paint1);
        // The wedge uses this literal translucent white rather than an entry of colors.
        setPaintColor(paint2, 0x17ffffff);
        Path path1 = obtainPath(looper);
        moveTo(path1, 0.0f, 6.0f);
        lineTo(path1, 4.4f, 9.2f);
        cubicTo(path1, 4.8f, 9.5f, 4.9f, 10.1f, 4.6f, 10.6f);
        cubicTo(path1, 4.5f, 10.7f, 4.4f, 10.7f, 4.4f, 10.8f);
        lineTo(path1, 0.0f, 14.0f);
        lineTo(path1, 0.0f, 14.0f);
        lineTo(path1, 0.0f, 6.0f);
        closePath(path1);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint2);
        // paint2 is recolored only after path1 has been drawn, and paint3 copies it with colors[1]
        // for the chevron.
        setPaintColor(paint2, this.colors[1]);
        Paint paint3 = copyPaint(looper, paint2);
        Path path2 = obtainPath(looper);
        // The chevron's outer edge runs from (0,0) to a tip near x 11.2 and back to (0,20). The
        // inner edge starts 3 units lower at (0,3) and turns at x 7.8, giving a band 3 units
        // thick.
        moveTo(path2, 7.8f, 10.8f);
        lineTo(path2, 0.0f, 17.0f);
        lineTo(path2, 0.0f, 17.0f);
        lineTo(path2, 0.0f, 20.0f);
        lineTo(path2, 11.1f, 10.8f);
        cubicTo(path2, 11.5f, 10.4f, 11.6f, 9.8f, 11.2f, 9.4f);
        cubicTo(path2, 11.2f, 9.3f, 11.1f, 9.3f, 11.1f, 9.2f);
        lineTo(path2, 0.0f, 0.0f);
        lineTo(path2, 0.0f, 0.0f);
        lineTo(path2, 0.0f, 3.0f);
        lineTo(path2, 7.8f, 9.2f);
        cubicTo(path2, 8.2f, 9.6f, 8.3f, 10.2f, 7.9f, 10.6f);
        cubicTo(path2, 7.9f, 10.7f, 7.8f, 10.7f, 7.8f, 10.8f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint3);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
