/*
 * Draws a 48-by-48 thumbs-up button. A circle is filled with the first color and stroked 2 wide
 * with the second, then a thumb-and-block shape is filled with the third color on top. Three
 * nested saves set up the offsets, and all three are undone together at the end.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ThumbUpIcon extends SvgElement {

    public ThumbUpIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{
                0xFFFFFFFF,
                0xFFDDDDDD,
                0xFFBBBBBB,
                };
    }

    @Override
    public void draw(Object... vars) {
        Canvas canvas = (Canvas) vars[0]; //画布
        Looper looper = (Looper) vars[1]; //对象管理器
        // The first two translations cancel, (-32, -41) then (32, 41), so the circle is drawn at
        // its own path coordinates.
        Matrix all$0 = obtainMatrix(looper);
        preTranslate(all$0, -32.000f, -41.000f);
        Matrix all$1 = obtainMatrix(looper);
        preTranslate(all$1, 32.000f, 41.000f);
        Matrix all$2 = obtainMatrix(looper);
        preTranslate(all$2, 12.000f, 11.000f);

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
        Paint paint$0 = copyPaint(looper, paint);
        Paint highlight$0 = copyPaint(looper, highlight);
        setPaintColor(paint$0, colors[0]);
        setPaintColor(highlight$0, colors[1]);
        // The radius-23 circle around (24, 24) plus half of the 2-wide stroke reaches radius 24,
        // the edge of the 48-unit box.
        setStrokeWidth(highlight$0, 2.000f);
        Path path$0 = obtainPath(looper);
        //路径开始
        moveTo(path$0,24.000f,1.000f);
        cubicTo(path$0,36.700f,1.000f,47.000f,11.300f,47.000f,24.000f);
        cubicTo(path$0,47.000f,36.700f,36.700f,47.000f,24.000f,47.000f);
        cubicTo(path$0,11.300f,47.000f,1.000f,36.700f,1.000f,24.000f);
        cubicTo(path$0,1.000f,11.300f,11.300f,1.000f,24.000f,1.000f);
        closePath(path$0);
        drawPath(canvas, path$0, paint$0);
        drawPath(canvas, path$0, highlight$0);
        // This save comes only after the circle is drawn, so the (12, 11) offset moves the thumb
        // alone.
        saveCanvas(canvas);
        concatCanvas(canvas, all$2);
        Paint paint$2 = copyPaint(looper, paint);
        setPaintColor(paint$2, colors[2]);
        Path path$1 = obtainPath(looper);
        //路径开始
        moveTo(path$1,13.800f,7.400f);
        lineTo(path$1,19.700f,7.400f);
        cubicTo(path$1,20.900f,7.400f,22.000f,8.000f,22.700f,8.900f);
        cubicTo(path$1,23.400f,9.800f,23.700f,11.000f,23.400f,12.200f);
        lineTo(path$1,21.400f,20.200f);
        cubicTo(path$1,21.000f,21.800f,19.500f,23.000f,17.800f,23.000f);
        lineTo(path$1,6.500f,23.000f);
        lineTo(path$1,6.500f,8.400f);
        lineTo(path$1,8.400f,8.400f);
        lineTo(path$1,8.400f,7.400f);
        lineTo(path$1,13.800f,7.400f);
        lineTo(path$1,12.600f,9.100f);
        lineTo(path$1,6.500f,8.900f);
        lineTo(path$1,6.500f,7.800f);
        lineTo(path$1,12.100f,1.600f);
        cubicTo(path$1,12.700f,0.900f,13.800f,0.900f,14.600f,1.500f);
        cubicTo(path$1,15.300f,2.100f,15.600f,2.900f,15.600f,3.800f);
        cubicTo(path$1,15.600f,4.400f,15.500f,5.000f,15.100f,5.600f);
        lineTo(path$1,13.800f,7.400f);
        lineTo(path$1,13.800f,7.400f);
        closePath(path$1);
        // The second contour is a separate narrow block from x 0.9 to 4.7 and y 8.2 to 23, left of
        // the hand's edge at x 6.5.
        moveTo(path$1,1.800f,8.200f);
        lineTo(path$1,4.700f,8.200f);
        lineTo(path$1,4.700f,23.000f);
        lineTo(path$1,1.800f,23.000f);
        cubicTo(path$1,1.300f,23.000f,0.900f,22.600f,0.900f,22.100f);
        lineTo(path$1,0.900f,9.100f);
        cubicTo(path$1,0.900f,8.600f,1.300f,8.200f,1.800f,8.200f);
        closePath(path$1);
        setFillType(path$1, Path.FillType.WINDING);
        // With the (12, 11) shift, the thumb's path box, about x 0.9 to 23.7 and y 0.9 to 23,
        // lands at roughly 12.9 to 35.7 and 11.9 to 34, around the circle's center at (24, 24).
        drawPath(canvas, path$1, paint$2);
        // Three restores, one for each save above, including the one made for the thumb.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
