/*
 * Draws one filled chevron in a 40 by 40 box. draw builds a fill paint and a single closed outline
 * from objects obtained with the looper, fills the outline with colors[0], and calls
 * recycleForLooper only after the drawPath.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChevronDownIcon extends SvgElement {

    public ChevronDownIcon() {
        super();
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
            -4473925
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        Paint paint1 = copyPaint(looper, paint0);
        setPaintColor(paint1, colors[0]);
        Path path0 = obtainPath(looper);
        moveTo(path0, 33.7f, 13.2f);
        cubicTo(path0, 34.3f, 12.6f, 35.3f, 12.6f, 35.8f, 13.2f);
        cubicTo(path0, 36.4f, 13.7f, 36.4f, 14.7f, 35.8f, 15.3f);
        // The outer edge meets at (20, 31.1) and the inner edge at (20, 26.9), so the filled band
        // is 4.2 units thick at its tip.
        lineTo(path0, 20f, 31.1f);
        lineTo(path0, 4.2f, 15.3f);
        cubicTo(path0, 3.6f, 14.7f, 3.6f, 13.7f, 4.2f, 13.2f);
        cubicTo(path0, 4.7f, 12.6f, 5.7f, 12.6f, 6.3f, 13.2f);
        lineTo(path0, 20f, 26.9f);
        lineTo(path0, 33.7f, 13.2f);
        closePath(path0);
        setFillType(path0, Path.FillType.WINDING);
        drawPath(canvas, path0, paint1);


        recycleForLooper(looper);
    }
}
