/*
 * Fills a 40 by 40 disc in partly transparent white, with an X cut out of it. Both shapes are
 * contours of one path. The cut-out comes from the EVEN_ODD fill type, not from the direction of
 * the contours.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloseCircleIcon extends SvgElement {

    public CloseCircleIcon(){
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        // Alpha byte 0xCC is 204 of 255, so the disc draws at about 80 percent opacity.
        colors = new int[] {
                0xCCFFFFFF,
        };
    }

    @Override
    public void draw(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looperId = (Looper) args[1];

        final Paint paint = obtainPaint(looperId);
        setPaintFlags(paint, Paint.ANTI_ALIAS_FLAG | 0x0100 | 0x80 | 0x04);
        setPaintStyle(paint, Paint.Style.FILL);

        final Paint paint1 = copyPaint(looperId,paint);
        setPaintColor(paint1,colors[0]);
        final Path path = obtainPath(looperId);
        // The X contour is centred on (20, 20); its four inner notches sit 2.1 units from the
        // centre, at 17.9 and 22.1.
        moveTo(path, 22.1F, 20.0F);
        lineTo(path, 28.1F, 14.1F);
        cubicTo(path,28.6F, 13.5F, 28.6F, 12.5F, 28.1F, 11.9F);
        cubicTo(path,27.5F, 11.4F, 26.5F, 11.4F, 25.9F, 11.9F);
        lineTo(path,20.0F, 17.9F);
        lineTo(path,14.1F, 11.9F);
        cubicTo(path,13.5F, 11.4F, 12.5F, 11.4F, 11.9F, 11.9F);
        cubicTo(path,11.4F, 12.5F, 11.4F, 13.5F, 11.9F, 14.1F);
        lineTo(path,17.9F, 20.0F);
        lineTo(path,11.9F, 25.9F);
        cubicTo(path,11.4F, 26.5F, 11.4F, 27.5F, 11.9F, 28.1F);
        cubicTo(path,12.5F, 28.6F, 13.5F, 28.6F, 14.1F, 28.1F);
        lineTo(path,20.0F, 22.1F);
        lineTo(path,25.9F, 28.1F);
        cubicTo(path,26.5F, 28.6F, 27.5F, 28.6F, 28.1F, 28.1F);
        cubicTo(path,28.6F, 27.5F, 28.6F, 26.5F, 28.1F, 25.9F);
        lineTo(path,22.1F, 20.0F);
        close(path);
        // A circle of radius 19 around (20, 20), built from four cubics. The control offset 10.5
        // is about 0.553 of the radius, the usual ratio for approximating a quarter circle with
        // one cubic.
        moveTo(path,20.0F, 1.0F);
        cubicTo(path,30.5F, 1.0F, 39.0F, 9.5F, 39.0F, 20.0F);
        cubicTo(path,39.0F, 30.5F, 30.5F, 39.0F, 20.0F, 39.0F);
        cubicTo(path,9.5F, 39.0F, 1.0F, 30.5F, 1.0F, 20.0F);
        cubicTo(path,1.0F, 9.5F, 9.5F, 1.0F, 20.0F, 1.0F);
        close(path);
        // Under EVEN_ODD, a point inside both contours, such as the centre (20, 20), is crossed
        // twice and stays unfilled. The point (5, 20) lies only inside the circle and is filled.
        // Under WINDING the result would depend on which way each contour runs.
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas,path,paint1);

        recycleForLooper(looperId);
    }

}
