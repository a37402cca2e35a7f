/*
 * Draws a 36 by 36 icon of three horizontal bars beside an open polyline, all stroked with one
 * round-capped paint of width 3 in colors[0]. The three nested translations cancel out. Each save
 * has a matching restore before the looper is passed to recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ListCheckIcon extends SvgElement {

    public ListCheckIcon() {
        flags = 0;
        width = 36;
        height = 36;
        minSdk = 0;
        colors = new int[]{0xff45474d};
    }

    @Override
    public void draw(Object ... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        // The offsets sum to zero (x is -607 + 0 + 607, y is -808 + 792 + 16), so path coordinates
        // are used exactly as written.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, -607, -808);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 792);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 607, 16);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.STROKE);
        Paint paint1 = copyPaint(looper, paint0);
        setStrokeWidth(paint1, 1);
        setStrokeCap(paint1, Paint.Cap.ROUND);
        setStrokeJoin(paint1, Paint.Join.ROUND);
        saveCanvas(canvas);
        // This copy raises the width from 1 to 3 and keeps the round cap and join set on paint1.
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, colors[0]);
        setStrokeWidth(paint2, 3);
        concatCanvas(canvas, matrix0);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        Paint paint3 = copyPaint(looper, paint2);
        Path path0 = obtainPath(looper);
        // The bars run x 5.3 to 21.3 and sit 8 units apart, at y 10.5, 18.5 and 26.5.
        moveTo(path0, 5.3f, 10.5f);
        lineTo(path0, 21.3f, 10.5f);
        drawPath(canvas, path0, paint3);
        Path path1 = obtainPath(looper);
        moveTo(path1, 5.3f, 18.5f);
        lineTo(path1, 21.3f, 18.5f);
        drawPath(canvas, path1, paint3);
        Path path2 = obtainPath(looper);
        moveTo(path2, 5.3f, 26.5f);
        lineTo(path2, 21.3f, 26.5f);
        drawPath(canvas, path2, paint3);
        Path path3 = obtainPath(looper);
        // This polyline is left open: a vertical at x 27.3 from y 9 to 27, then a diagonal up and
        // right to (32.3, 21.8). With the round cap of radius 1.5, its right edge reaches 33.8,
        // inside the 36 width.
        moveTo(path3, 27.3f, 9);
        lineTo(path3, 27.3f, 27);
        lineTo(path3, 32.3f, 21.8f);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, paint3);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
