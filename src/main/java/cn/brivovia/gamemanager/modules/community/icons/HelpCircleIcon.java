/*
 * Draws a 40-by-40 help icon: a thin ring with a question mark inside. draw shifts the canvas by
 * five saved translations and fills a two-contour ring path with the first color. It then recolors
 * that same paint to the second color, fills the question mark path and undoes all five saves.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class HelpCircleIcon extends SvgElement {

    public HelpCircleIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
                0xFF979797,
                0xFF919499,
                };
    }

    @Override
    public void draw(Object... vars) {
        // Both arguments are read by position, so the canvas must come first and the looper
        // second; a missing or mistyped entry throws here.
        Canvas canvas = (Canvas) vars[0]; //画布
        Looper looper = (Looper) vars[1]; //对象管理器
        // The five translations add up to (7, 7): x is -258 + 0 + 32 + 226 + 7 and y is -36 + 36 +
        // 0 + 0 + 7.
        Matrix all$0 = obtainMatrix(looper);
        preTranslate(all$0, -258.000f, -36.000f);
        Matrix all$1 = obtainMatrix(looper);
        preTranslate(all$1, 0.000f, 36.000f);
        Matrix all$2 = obtainMatrix(looper);
        preTranslate(all$2, 32.000f, 0.000f);
        Matrix all$3 = obtainMatrix(looper);
        preTranslate(all$3, 226.000f, 0.000f);
        Matrix all$4 = obtainMatrix(looper);
        preTranslate(all$4, 7.000f, 7.000f);

        //声明常用画笔
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, all$0);
        saveCanvas(canvas);
        concatCanvas(canvas, all$1);
        saveCanvas(canvas);
        concatCanvas(canvas, all$2);
        saveCanvas(canvas);
        concatCanvas(canvas, all$3);
        saveCanvas(canvas);
        concatCanvas(canvas, all$4);
        Paint paint$0 = copyPaint(looper, paint);
        setPaintColor(paint$0, colors[0]);
        Path path$0 = obtainPath(looper);
        //路径开始
        moveTo(path$0,13.000f,0.000f);
        cubicTo(path$0,5.800f,0.000f,0.000f,5.800f,0.000f,13.000f);
        cubicTo(path$0,0.000f,20.200f,5.800f,26.000f,13.000f,26.000f);
        cubicTo(path$0,20.200f,26.000f,26.000f,20.200f,26.000f,13.000f);
        cubicTo(path$0,26.000f,5.800f,20.200f,0.000f,13.000f,0.000f);
        closePath(path$0);
        // The inner contour is a radius-11 circle around the same center, traced the other way.
        // With WINDING the two cancel inside radius 11, leaving a 2-wide ring that spans 7 to 33
        // after the shift.
        moveTo(path$0,13.000f,2.000f);
        cubicTo(path$0,19.100f,2.000f,24.000f,6.900f,24.000f,13.000f);
        cubicTo(path$0,24.000f,19.100f,19.100f,24.000f,13.000f,24.000f);
        cubicTo(path$0,6.900f,24.000f,2.000f,19.100f,2.000f,13.000f);
        cubicTo(path$0,2.000f,6.900f,6.900f,2.000f,13.000f,2.000f);
        closePath(path$0);
        setFillType(path$0, Path.FillType.WINDING);
        drawPath(canvas, path$0, paint$0);
        // paint$0 is reused, so this recolor must stay after the ring's drawPath; moving it
        // earlier would draw the ring in the second color too.
        setPaintColor(paint$0, colors[1]);
        Path path$1 = obtainPath(looper);
        //路径开始
        moveTo(path$1,14.000f,15.500f);
        lineTo(path$1,14.000f,15.300f);
        cubicTo(path$1,14.000f,14.800f,14.100f,14.400f,14.300f,14.100f);
        cubicTo(path$1,14.500f,13.800f,14.700f,13.500f,15.000f,13.200f);
        cubicTo(path$1,15.900f,12.400f,16.400f,11.900f,16.600f,11.800f);
        cubicTo(path$1,17.000f,11.200f,17.200f,10.400f,17.200f,9.500f);
        cubicTo(path$1,17.200f,8.400f,16.900f,7.600f,16.200f,7.000f);
        cubicTo(path$1,15.400f,6.300f,14.500f,6.000f,13.300f,6.000f);
        cubicTo(path$1,12.000f,6.000f,10.900f,6.400f,10.200f,7.100f);
        cubicTo(path$1,9.400f,7.900f,9.000f,8.900f,9.000f,10.300f);
        lineTo(path$1,11.100f,10.300f);
        cubicTo(path$1,11.100f,9.500f,11.200f,8.900f,11.500f,8.500f);
        cubicTo(path$1,11.800f,8.000f,12.400f,7.800f,13.200f,7.800f);
        cubicTo(path$1,13.800f,7.800f,14.300f,7.900f,14.600f,8.300f);
        cubicTo(path$1,15.000f,8.600f,15.100f,9.100f,15.100f,9.700f);
        cubicTo(path$1,15.100f,10.100f,15.000f,10.600f,14.700f,11.000f);
        lineTo(path$1,14.400f,11.200f);
        cubicTo(path$1,13.300f,12.200f,12.600f,13.000f,12.300f,13.500f);
        cubicTo(path$1,12.100f,14.000f,12.000f,14.600f,12.000f,15.300f);
        lineTo(path$1,12.000f,15.500f);
        lineTo(path$1,14.000f,15.500f);
        closePath(path$1);
        // The second contour is the dot, roughly a circle of radius 1.4 around (13, 17.75), which
        // lands at (20, 24.75) on the canvas.
        moveTo(path$1,13.000f,19.100f);
        cubicTo(path$1,13.400f,19.100f,13.700f,19.000f,14.000f,18.700f);
        cubicTo(path$1,14.300f,18.500f,14.400f,18.100f,14.400f,17.700f);
        cubicTo(path$1,14.400f,17.300f,14.300f,17.000f,14.000f,16.800f);
        cubicTo(path$1,13.700f,16.500f,13.400f,16.400f,13.000f,16.400f);
        cubicTo(path$1,12.600f,16.400f,12.300f,16.500f,12.000f,16.800f);
        cubicTo(path$1,11.700f,17.000f,11.600f,17.300f,11.600f,17.700f);
        cubicTo(path$1,11.600f,18.100f,11.700f,18.500f,12.000f,18.700f);
        cubicTo(path$1,12.300f,19.000f,12.600f,19.100f,13.000f,19.100f);
        closePath(path$1);
        setFillType(path$1, Path.FillType.WINDING);
        drawPath(canvas, path$1, paint$0);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
