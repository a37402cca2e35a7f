/*
 * Draws a 40×40 play button: a filled disc in colors[0] with a rounded triangle in colors[1] on
 * top. Both shapes share one fill paint whose colour is switched between the two draws.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class PlayIcon extends SvgElement{

    public PlayIcon(){
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
                -2145773030,
                -201326593,
        };
    }

    @Override
    public void draw(Object ...params){
        Canvas canvas = (Canvas)(params[0]);
        Looper looper = (Looper)(params[1]);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint paint0 = copyPaint(looper, paint);
        setPaintColor(paint0, colors[0]);

        // The four curves meet at (40,20), (20,40), (0,20) and (20,0), giving a disc of radius 20
        // centred in the box.
        Path path0 = obtainPath(looper);
        moveTo(path0, 20f, 0f);
        quadTo(path0, 31f, 0f, 40f, 9f, 40f, 20f);
        quadTo(path0, 40f, 31f, 31f, 40f, 20f, 40f);
        quadTo(path0, 9f, 40f, 0f, 31f, 0f, 20f);
        quadTo(path0, 0f, 9f, 9f, 0f, 20f, 0f);
        closePath(path0);
        drawPath(canvas, path0, paint0);

        // The disc has already been drawn, so recolouring paint0 here affects only the triangle.
        setPaintColor(paint0, colors[1]);

        Path path1 = obtainPath(looper);
        // The triangle spans x 14–28.3 and y 11.6–28.1, with rounded corners made by the curve
        // segments.
        moveTo(path1, 16.6f, 12.2f);
        quadTo(path1, 15.4f, 11.6f, 14f, 12.4f, 14f, 13.7f);
        lineTo(path1, 14f, 25.9f);
        quadTo(path1, 14f, 27.2f, 15.4f, 28.1f, 16.6f, 27.4f);
        lineTo(path1, 27.1f, 21.3f);
        quadTo(path1, 28.3f, 20.7f, 28.3f, 19f, 27.1f, 18.3f);
        lineTo(path1, 16.6f, 12.2f);
        closePath(path1);
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint0);

        recycleForLooper(looper);
    }
}
