/*
 * Draws a 40-by-40 target: a stroked ring with a filled dot at its center. draw shifts the canvas
 * through four saved translations, strokes the ring with the first color and fills the dot with
 * the second. It then restores all four saves.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class DotCircleIcon extends SvgElement {

    public DotCircleIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
                };
    }

    @Override
    public void draw(Object... vars) {
        Canvas canvas = (Canvas) vars[0]; //画布
        Looper looper = (Looper) vars[1]; //对象管理器
        // The translations sum to (2, 2): x is -32 + 0 + 32 + 2 and y is -2606 + 2567 + 39 + 2.
        Matrix all$0 = obtainMatrix(looper);
        preTranslate(all$0, -32.000f, -2606.000f);
        Matrix all$1 = obtainMatrix(looper);
        preTranslate(all$1, 0.000f, 2567.000f);
        Matrix all$2 = obtainMatrix(looper);
        preTranslate(all$2, 32.000f, 39.000f);
        Matrix all$3 = obtainMatrix(looper);
        preTranslate(all$3, 2.000f, 2.000f);

        //声明常用画笔
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint highlight = obtainPaint(looper);
        setPaintFlags(highlight, 389);
        setPaintStyle(highlight, Paint.Style.STROKE);
        highlight = copyPaint(looper, highlight);

        setStrokeWidth(highlight, 1.000f);
        saveCanvas(canvas);
        concatCanvas(canvas, all$0);
        saveCanvas(canvas);
        concatCanvas(canvas, all$1);
        saveCanvas(canvas);
        concatCanvas(canvas, all$2);
        saveCanvas(canvas);
        concatCanvas(canvas, all$3);
        Paint paint$0 = copyPaint(looper, highlight);
        setPaintColor(paint$0, colors[0]);
        // The ring has radius 16.5 around (18, 18), and the 3-wide stroke adds 1.5 on each side.
        // It covers 0 to 36 in path space, and 2 to 38 after the (2, 2) shift.
        setStrokeWidth(paint$0, 3.000f);
        Path path$0 = obtainPath(looper);
        //路径开始
        moveTo(path$0,18.000f,1.500f);
        cubicTo(path$0,27.100f,1.500f,34.500f,8.900f,34.500f,18.000f);
        cubicTo(path$0,34.500f,27.100f,27.100f,34.500f,18.000f,34.500f);
        cubicTo(path$0,8.900f,34.500f,1.500f,27.100f,1.500f,18.000f);
        cubicTo(path$0,1.500f,8.900f,8.900f,1.500f,18.000f,1.500f);
        closePath(path$0);
        drawPath(canvas, path$0, paint$0);
        Paint paint$1 = copyPaint(looper, paint);
        setPaintColor(paint$1, colors[1]);
        Path path$1 = obtainPath(looper);
        //路径开始
        moveTo(path$1,18.000f,10.000f);
        cubicTo(path$1,22.400f,10.000f,26.000f,13.600f,26.000f,18.000f);
        cubicTo(path$1,26.000f,22.400f,22.400f,26.000f,18.000f,26.000f);
        cubicTo(path$1,13.600f,26.000f,10.000f,22.400f,10.000f,18.000f);
        cubicTo(path$1,10.000f,13.600f,13.600f,10.000f,18.000f,10.000f);
        closePath(path$1);
        drawPath(canvas, path$1, paint$1);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Called only after all four restores.
        recycleForLooper(looper);
    }
}
