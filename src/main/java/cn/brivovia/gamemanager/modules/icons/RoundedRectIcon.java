/*
 * Fills a rounded rectangle in colors[0] across the full 112-unit width of a 112 by 88 box, from y
 * 12 to y 76. A chain of paint copies carries FILL style from the base paint to the paint that
 * draws.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class RoundedRectIcon extends SvgElement {
    public RoundedRectIcon() {
        flags = 0;
        width = 112;
        height = 88;
        minSdk = 0;
        this.colors = new int[]{-657931};

    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper)args[1];

        Paint pFill = obtainPaint(looper);
        setPaintFlags(pFill, 389);
        setPaintStyle(pFill, Paint.Style.FILL);

        Paint rectStroke = copyPaint(looper,pFill);
        setPaintColor(rectStroke, colors[0]);

        // rectFill is a copy of rectStroke, so it keeps FILL style and colors[0]; rectStroke
        // itself is never passed to drawPath.
        Paint rectFill = copyPaint(looper,rectStroke);

        Path rect = obtainPath(looper);
        moveTo(rect, 8f, 12f);
        lineTo(rect, 104f, 12f);
        // Corners have radius 8, and each control point sits 4.4 units from its corner end. That
        // ratio of 0.55 lets one cubic approximate a quarter circle, for example 104 + 4.4 = 108.4
        // here.
        cubicTo(rect, 108.4f, 12f, 112f, 15.6f, 112f, 20f);
        lineTo(rect, 112f, 68f);
        cubicTo(rect, 112f, 72.4f, 108.4f, 76f, 104f, 76f);
        lineTo(rect, 8f, 76f);
        cubicTo(rect, 3.6f, 76f, 0f, 72.4f, 0f, 68f);
        lineTo(rect, 0f, 20f);
        cubicTo(rect, 0f, 15.6f, 3.6f, 12f, 8f, 12f);
        closePath(rect);
        setFillType(rect, Path.FillType.EVEN_ODD);
        drawPath(canvas, rect, rectFill);
        recycleForLooper(looper);


    }
}
