/*
 * Draws an 11 by 20 right-pointing chevron in colors[0] and a small wedge beside it in colors[1],
 * with no canvas transforms, so path coordinates are icon coordinates.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class MoreIconBlue extends SvgElement {

    public MoreIconBlue() {
        this.flags = 0;
        this.width = 11;
        this.height = 20;
        this.minSdk = 0;
        this.colors = new int[]{0xff0d6cf6, 0x330d6cf6};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.FILL);
        Paint paint2 = copyPaint(looper, paint1);
        setPaintColor(paint2, this.colors[0]);
        Path path = obtainPath(looper);
        moveTo(path, 7.1f, 10.8f);
        lineTo(path, 0.0f, 17.0f);
        lineTo(path, 0.0f, 20.0f);
        lineTo(path, 10.2f, 10.7f);
        cubicTo(path, 10.6f, 10.4f, 10.6f, 9.7f, 10.3f, 9.3f);
        cubicTo(path, 10.2f, 9.3f, 10.2f, 9.3f, 10.2f, 9.3f);
        lineTo(path, 0.0f, 0.0f);
        lineTo(path, 0.0f, 3.0f);
        lineTo(path, 7.1f, 9.2f);
        cubicTo(path, 7.6f, 9.6f, 7.6f, 10.2f, 7.2f, 10.7f);
        cubicTo(path, 7.2f, 10.7f, 7.2f, 10.7f, 7.1f, 10.8f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        // The chevron is drawn first. paint2 is then switched to colors[1], which has the same RGB
        // 0d6cf6 as colors[0] but alpha 0x33 instead of 0xff.
        drawPath(canvas, path, paint2);
        setPaintColor(paint2, this.colors[1]);
        Paint paint3 = copyPaint(looper, paint2);
        Path path2 = obtainPath(looper);
        // The wedge spans y 6 to 14 with its tip near x 4.2, on the chevron's open side.
        moveTo(path2, 0.0f, 6.0f);
        lineTo(path2, 4.0f, 9.2f);
        cubicTo(path2, 4.5f, 9.6f, 4.5f, 10.2f, 4.2f, 10.6f);
        cubicTo(path2, 4.1f, 10.7f, 4.1f, 10.7f, 4.0f, 10.8f);
        lineTo(path2, 0.0f, 14.0f);
        lineTo(path2, 0.0f, 6.0f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint3);
        recycleForLooper(looper);
    }
}
