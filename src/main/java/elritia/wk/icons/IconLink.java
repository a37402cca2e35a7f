/*
 * Strokes a single open outline, 2 units wide, inside a 40 by 40 box. onChange reads a Canvas and
 * a Looper from its arguments. It derives a stroke paint in two steps, first at width 1 and then a
 * copy at width 2 with round caps and joins, traces one path, and draws it. All objects come from
 * the looper-keyed obtain calls, and resetPools runs after the single draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconLink extends SvgNode {

    public IconLink() {
        alpha = 0;
        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[] {
                0xff000000,
        };
    }

    @Override
    public final void onChange(Object... params) {

        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        // STROKE style means the path below is outlined, not filled, so leaving it open does not
        // matter.
        paint.setStyle(Paint.Style.STROKE);


        paint = obtainPaintCopy(looper, paint);

        applyStrokeWidth(paint, 1.0000f);


        // The second copy carries the colour and the final width of 2; the width-1 step only feeds
        // this one.
        paint = obtainPaintCopy(looper, paint);


        paint.setColor(colors[0]);

        applyStrokeWidth(paint, 2.0000f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        // The contour is not closed, so it is drawn as an open stroke from (17.5, 30.3) to the end
        // at (13.2, 34.2). Round caps finish both loose ends.
        Path path = obtainPath(looper);
        moveTo(path, 17.5000f, 30.3000f);
        lineTo(path, 20.0000f, 28.0000f);
        cubicTo(path, 20.7000f, 28.0000f, 22.3000f, 28.0000f, 25.0000f, 28.0000f);
        cubicTo(path, 29.0000f, 28.0000f, 36.0000f, 22.0000f, 36.0000f, 18.0000f);
        cubicTo(path, 36.0000f, 15.3000f, 35.7000f, 13.0000f, 35.0000f, 11.0000f);
        lineTo(path, 29.3000f, 16.7000f);
        cubicTo(path, 27.4000f, 18.6000f, 24.5000f, 18.7000f, 22.5000f, 17.0000f);
        cubicTo(path, 20.7000f, 15.5000f, 20.5000f, 12.8000f, 22.0000f, 11.0000f);
        cubicTo(path, 22.1000f, 10.9000f, 22.2000f, 10.8000f, 22.3000f, 10.7000f);
        lineTo(path, 28.0000f, 5.0000f);
        cubicTo(path, 26.0000f, 4.3000f, 24.0000f, 4.0000f, 22.0000f, 4.0000f);
        cubicTo(path, 19.0000f, 4.0000f, 11.0000f, 7.0000f, 11.0000f, 14.0000f);
        cubicTo(path, 11.0000f, 18.7000f, 11.0000f, 20.7000f, 11.0000f, 20.0000f);
        lineTo(path, 5.0000f, 26.0000f);
        cubicTo(path, 2.8000f, 28.2000f, 2.8000f, 31.8000f, 5.0000f, 34.0000f);
        cubicTo(path, 7.2000f, 36.2000f, 10.8000f, 36.3000f, 13.2000f, 34.2000f);
        lineTo(path, 13.2000f, 34.2000f);


        canvas.drawPath(path, paint);

        // Called only after drawPath, once nothing obtained above is still needed.
        resetPools(looper);

    }

}
