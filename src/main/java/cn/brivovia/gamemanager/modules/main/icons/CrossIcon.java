/*
 * Strokes a single open angle in light grey within a 12 by 18 box.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CrossIcon extends SvgElement {

    public CrossIcon() {
        flags = 0;
        width = 12;
        height = 18;
        minSdk = 0;
        colors = new int[]{
                0xffc2c2c2,
        };
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // init paint
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        setStrokeWidth(paint1, 2);
        setStrokeCap(paint1, Paint.Cap.ROUND);
        setStrokeJoin(paint1, Paint.Join.ROUND);
        Path path = obtainPath(looper);
        // The three points form a right-pointing angle with its vertex at (8.9,8.9). The stroke is
        // 2 units wide with round caps, so the ends extend 1 unit past the points.
        moveTo(path, 2.3f, 2.3f);
        lineTo(path, 8.9f, 8.9f);
        lineTo(path, 2.3f, 15.6f);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        // clear
        recycleForLooper(looper);
    }
}
