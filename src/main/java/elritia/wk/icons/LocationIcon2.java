/*
 * Strokes one open, nearly full circle in colors[0] with round caps and joins.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LocationIcon2 extends SvgNode {


    public LocationIcon2() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xFFFFFFFF,
        };
    }

    @Override
    public final void onChange(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Paint paint = obtainPaint(looper);
        paint.setFlags((Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
                | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG));
        paint.setStyle(Paint.Style.STROKE);

        Paint pen = obtainPaintCopy(looper, paint);
        pen.setColor(colors[0]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        Path path = obtainPath(looper);
        // The cubics put the circle's extreme points at x 19.2 and 60.8 and at y 23.2 and 64.8,
        // giving radius 20.8 around (40, 44); the stroke starts at (48.1, 63.2) and ends at (54.9,
        // 58.5), leaving a gap in the lower right.
        moveTo(path, 48.1f, 63.2f);
        cubicTo(path, 45.6f, 64.3f, 42.9f, 64.8f, 40, 64.8f);
        cubicTo(path, 28.5f, 64.8f, 19.2f, 55.5f, 19.2f, 44);
        cubicTo(path, 19.2f, 32.5f, 28.5f, 23.2f, 40, 23.2f);
        cubicTo(path, 51.5f, 23.2f, 60.8f, 32.5f, 60.8f, 44);
        cubicTo(path, 60.8f, 49.6f, 58.6f, 54.7f, 54.9f, 58.5f);

        canvas.drawPath(path, pen);


        resetPools(looper);
    }
}
