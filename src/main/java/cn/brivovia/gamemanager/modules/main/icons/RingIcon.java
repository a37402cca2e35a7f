/*
 * Draws a 36×36 ring icon in two fills. The first is a one-unit-wide ring built from two
 * concentric circles in colors[0]. The second is a full disc of radius 18 in colors[1] drawn over
 * it. Each fill paint is copied from one base fill paint.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class RingIcon extends SvgElement{

    public RingIcon(){
        flags = 0;
        width = 36;
        height = 36;
        minSdk = 0;
        colors = new int[]{
                1073741824,
                -2130706433,
        };
    }

    @Override
    public void draw(Object ...params){
        Canvas canvas = (Canvas)(params[0]);
        Looper looper = (Looper)(params[1]);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint fillPaint0 = copyPaint(looper, paint);
        setPaintColor(fillPaint0, colors[0]);

        // fillPaint1 is a plain copy of fillPaint0, so it also fills in colors[0].
        Paint fillPaint1 = copyPaint(looper, fillPaint0);

        // path0 holds two contours: a circle of radius 17 running (18,1)→(35,18)→(18,35)→(1,18),
        // and a circle of radius 18 running the opposite way, (18,0)→(0,18)→(18,36)→(36,18). Under
        // WINDING their directions cancel inside the inner circle, so only the band between radius
        // 17 and 18 is filled.
        Path path0 = obtainPath(looper);
        moveTo(path0, 18f, 1f);
        quadTo(path0, 27.4f, 1f, 35f, 8.6f, 35f, 18f);
        quadTo(path0, 35f, 27.4f, 27.4f, 35f, 18f, 35f);
        quadTo(path0, 8.6f, 35f, 1f, 27.4f, 1f, 18f);
        quadTo(path0, 1f, 8.6f, 8.6f, 1f, 18f, 1f);
        moveTo(path0, 18f, 0f);
        quadTo(path0, 8.1f, 0f, 0f, 8.1f, 0f, 18f);
        quadTo(path0, 0f, 27.9f, 8.1f, 36f, 18f, 36f);
        quadTo(path0, 27.9f, 36f, 36f, 27.9f, 36f, 18f);
        quadTo(path0, 36f, 8.1f, 27.9f, 0f, 18f, 0f);
        lineTo(path0, 18f, 0f);
        closePath(path0);
        setFillType(path0, Path.FillType.WINDING);
        drawPath(canvas, path0, fillPaint1);


        Paint fillPaint2 = copyPaint(looper, paint);
        setPaintColor(fillPaint2, colors[1]);


        // path1 traces the same radius-18 outline as the outer contour. Drawn afterwards, it
        // covers both the ring and the area inside it.
        Path path1 = obtainPath(looper);
        moveTo(path1, 18f, 0f);
        quadTo(path1, 27.9f, 0f, 36f, 8.1f, 36f, 18f);
        quadTo(path1, 36f, 27.9f, 27.9f, 36f, 18f, 36f);
        quadTo(path1, 8.1f, 36f, 0f, 27.9f, 0f, 18f);
        quadTo(path1, 0f, 8.1f, 8.1f, 0f, 18f, 0f);
        closePath(path1);
        drawPath(canvas, path1, fillPaint2);

        recycleForLooper(looper);
    }
}
