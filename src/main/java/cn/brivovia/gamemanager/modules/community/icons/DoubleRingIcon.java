/*
 * Draws a 66-by-66 disc with no canvas transform: one radius-31 circle is filled with the first
 * color and then stroked 4 wide with the second.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class DoubleRingIcon extends SvgElement {

    public DoubleRingIcon() {
        flags = 0;
        width = 66;
        height = 66;
        minSdk = 0;
        colors = new int[]{
                0xFFFFFFFF,
                0xFFBBBBBB,
                };
    }

    @Override
    public void draw(Object... vars) {
        Canvas canvas = (Canvas) vars[0]; //画布
        Looper looper = (Looper) vars[1]; //对象管理器

        //声明常用画笔
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint highlight = obtainPaint(looper);
        setPaintFlags(highlight, 389);
        setPaintStyle(highlight, Paint.Style.STROKE);
        highlight = copyPaint(looper, highlight);

        setStrokeWidth(highlight, 1.000f);
        Paint paint$0 = copyPaint(looper, paint);
        Paint highlight$0 = copyPaint(looper, highlight);
        setPaintColor(paint$0, colors[0]);
        setPaintColor(highlight$0, colors[1]);
        // The 4-wide stroke spans radius 29 to 33 around (33, 33), so its outer edge touches all
        // four sides of the 66-unit box.
        setStrokeWidth(highlight$0, 4.000f);
        Paint paint$1 = copyPaint(looper, paint$0);
        Paint highlight$1 = copyPaint(looper, highlight$0);
        Path path$0 = obtainPath(looper);
        //路径开始
        moveTo(path$0,33.000f,2.000f);
        cubicTo(path$0,50.100f,2.000f,64.000f,15.900f,64.000f,33.000f);
        cubicTo(path$0,64.000f,50.100f,50.100f,64.000f,33.000f,64.000f);
        cubicTo(path$0,15.900f,64.000f,2.000f,50.100f,2.000f,33.000f);
        cubicTo(path$0,2.000f,15.900f,15.900f,2.000f,33.000f,2.000f);
        closePath(path$0);
        drawPath(canvas, path$0, paint$1);
        // The stroke is drawn after the fill on the same path, so the ring covers the fill's edge;
        // swapping the two calls would paint the fill over the inner half of the ring.
        drawPath(canvas, path$0, highlight$1);
        recycleForLooper(looper);
    }
}
