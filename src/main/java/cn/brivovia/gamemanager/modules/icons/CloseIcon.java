/*
 * Draws a close button in a 40 by 40 box: a filled disc of radius 16 centred at (20, 20) with an X
 * cut out of it, painted in colors[0] by a single drawPath. The constructor sets the one-entry
 * colors array that draw reads.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloseIcon extends SvgElement {

    public CloseIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        this.colors = new int[]{-1275068417};
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1, or the casts throw.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint pFill = obtainPaint(looper);
        setPaintFlags(pFill, 389);
        setPaintStyle(pFill, Paint.Style.FILL);

        Paint stroke = copyPaint(looper,pFill);
        setPaintColor(stroke, colors[0]);
        Path close = obtainPath(looper);
        moveTo(close, 20f, 4f);
        cubicTo(close, 11.2f, 4f, 4f, 11.2f, 4f, 20f);
        cubicTo(close, 4f, 28.8f, 11.2f, 36f, 20f, 36f);
        cubicTo(close, 28.8f, 36f, 36f, 28.8f, 36f, 20f);
        cubicTo(close, 36f, 11.2f, 28.8f, 4f, 20f, 4f);
        closePath(close);
        // The X is a second contour in the same path, with arms about 2 units wide (27.1, 25.7 to
        // 25.7, 27.1) that cross at (20, 20).
        moveTo(close, 27.1f, 25.7f);
        lineTo(close, 25.7f, 27.1f);
        lineTo(close, 20f, 21.4f);
        lineTo(close, 14.3f, 27.1f);
        lineTo(close, 12.9f, 25.7f);
        lineTo(close, 18.6f, 20f);
        lineTo(close, 12.9f, 14.3f);
        lineTo(close, 14.3f, 12.9f);
        lineTo(close, 20f, 18.6f);
        lineTo(close, 25.7f, 12.9f);
        lineTo(close, 27.1f, 14.3f);
        lineTo(close, 21.4f, 20f);
        lineTo(close, 27.1f, 25.7f);
        closePath(close);
        // The disc runs top, left, bottom, right, and the X runs the opposite way round. Under
        // WINDING their directions cancel inside the X, so it stays unpainted; reversing either
        // contour would fill the X solid.
        setFillType(close, Path.FillType.WINDING);
        drawPath(canvas, close, stroke);
        recycleForLooper(looper);
    }
}
