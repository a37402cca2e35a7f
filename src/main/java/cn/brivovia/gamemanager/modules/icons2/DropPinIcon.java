/*
 * Fills a single closed outline, an arrowhead pointing right whose tail curves down to the lower
 * left, in the color colors[0] on a 48 by 48 box, with no canvas transform or save.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class DropPinIcon extends SvgElement {
    public DropPinIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[] { 0xE6FFFFFF , };
    }

    @Override
    public void draw(Object...params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Paint pt1 = obtainPaint(looper);
        setPaintFlags(pt1, 389);
        setPaintStyle(pt1, Paint.Style.FILL);
        // pt2 copies pt1's flags and FILL style and only adds the color, so pt1 itself never
        // draws.
        Paint pt2 = copyPaint(looper, pt1);
        setPaintColor(pt2, colors[0]);
        Path p1 = obtainPath(looper);
        // Points are box coordinates as written: the head's tip is the rounded corner near (47,
        // 24), and the tail ends at (0, 40.7).
        moveTo(p1, 20.2f,34.1f);
        lineTo(p1, 19.6f,34.1f);
        cubicTo(p1, 13.2f,34.1f,7.4f,35.8f,4f,41.9f);
        cubicTo(p1, 3.9f,42f,3.8f,42.2f,3.7f,42.3f);
        cubicTo(p1, 3.3f,42.7f,2.7f,42.9f,2.1f,42.9f);
        cubicTo(p1, 1f,42.9f,0f,41.9f,0f,40.7f);
        lineTo(p1, 0f,37f);
        cubicTo(p1, 0f,24f,6.7f,14.3f,20.2f,14f);
        lineTo(p1, 20.2f,4.8f);
        cubicTo(p1, 20.2f,1.4f,24.3f,-0.3f,26.7f,2.1f);
        lineTo(p1, 45.9f,21.3f);
        cubicTo(p1, 47.4f,22.8f,47.4f,25.2f,45.9f,26.7f);
        lineTo(p1, 26.7f,45.9f);
        cubicTo(p1, 24.3f,48.3f,20.2f,46.6f,20.2f,43.2f);
        lineTo(p1, 20.2f,34.1f);
        closePath(p1);
        setFillType(p1, Path.FillType.EVEN_ODD);
        drawPath(canvas, p1, pt2);
        recycleForLooper(looper);
    }
}
