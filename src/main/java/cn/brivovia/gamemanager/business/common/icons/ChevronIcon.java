/*
 * Draws an 11-by-20 right-pointing chevron in solid colors[0], then a small inner wedge in
 * colors[1], which has the same RGB at 0x33 alpha. Both shapes use icon coordinates directly, with
 * no matrix or canvas save.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChevronIcon extends SvgElement {

    public ChevronIcon() {
        flags = 0;
        width = 11;
        height = 20;
        minSdk = 0;
        colors = new int[]{0xFF45474D, 0x3345474D};
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper msg  = (Looper) params[1];
        Paint mBasePaint = obtainPaint(msg);
        setPaintFlags(mBasePaint, 389);
        setPaintStyle(mBasePaint, Paint.Style.FILL);
        Paint paint_ = copyPaint(msg, mBasePaint);
        setPaintColor(paint_, colors[0]);
        Path path = obtainPath(msg);
        moveTo(path, 7.1f, 10.8f);
        lineTo(path, 0f, 17f);
        lineTo(path, 0f, 20f);
        lineTo(path, 10.2f, 10.7f);
        // These two curves round the tip near 10.3,9.3, which keeps the point inside the 11-unit
        // width.
        cubicTo(path, 10.6f, 10.4f, 10.6f, 9.7f, 10.3f, 9.3f);
        cubicTo(path, 10.2f, 9.3f, 10.2f, 9.3f, 10.2f, 9.3f);
        lineTo(path, 0f, 0f);
        lineTo(path, 0f, 3f);
        lineTo(path, 7.1f, 9.2f);
        cubicTo(path, 7.6f, 9.6f, 7.6f, 10.2f, 7.2f, 10.7f);
        cubicTo(path, 7.2f, 10.7f, 7.2f, 10.7f, 7.1f, 10.8f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint_);
        // The recolor comes after the first drawPath, so the chevron keeps colors[0]. paint__ is
        // made from paint_ after the change and draws the wedge, which spans x 0..4.5 and y 6..14,
        // translucent.
        setPaintColor(paint_, colors[1]);
        Paint paint__ = copyPaint(msg, paint_);
        Path path_ = obtainPath(msg);
        moveTo(path_, 0f, 6f);
        lineTo(path_, 4f, 9.2f);
        cubicTo(path_, 4.5f, 9.6f, 4.5f, 10.2f, 4.2f, 10.6f);
        cubicTo(path_, 4.1f, 10.7f, 4.1f, 10.7f, 4f, 10.8f);
        lineTo(path_, 0f, 14f);
        lineTo(path_, 0f, 6f);
        closePath(path_);
        setFillType(path_, Path.FillType.WINDING);
        drawPath(canvas, path_, paint__);
        recycleForLooper(msg);
    }
}
