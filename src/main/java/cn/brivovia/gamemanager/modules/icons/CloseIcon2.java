/*
 * Strokes one grey chevron, an open polyline from (2.3, 2.3) to (8.9, 8.9) and back to (2.3,
 * 15.6), inside a 12 by 18 box, using a paint and path obtained for the Looper passed to draw.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloseIcon2 extends SvgElement {

    public CloseIcon2() {
        flags = 0x0;
        width = 12;
        height = 18;
        minSdk = 0x0;
        colors = new int[]{0xffc2c2c2};
    }

    /** 
    * draw svg.
    *
    * @param args canvas and looper.
    */
    @Override
    public void draw(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];
        final Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.STROKE);
        final Paint strokePaint = copyPaint(looper, basePaint);
        setPaintColor(strokePaint, colors[0]);
        // At width 2 with round caps and joins the stroke reaches 1 beyond each point, so the top
        // end at 2.3 still clears the box edge by 1.3.
        setStrokeWidth(strokePaint, 2.0f);
        setStrokeCap(strokePaint, Paint.Cap.ROUND);
        setStrokeJoin(strokePaint, Paint.Join.ROUND);
        final Path linePath = obtainPath(looper);
        moveTo(linePath, 2.3f, 2.3f);
        lineTo(linePath, 8.9f, 8.9f);
        lineTo(linePath, 2.3f, 15.6f);
        setFillType(linePath, Path.FillType.EVEN_ODD);
        drawPath(canvas, linePath, strokePaint);
        recycleForLooper(looper);
    }
}
