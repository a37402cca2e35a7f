/*
 * Strokes one open outline of an upward arrow, 2 units wide, in a 40 by 40 box. onChange reads a
 * Canvas and a Looper from its arguments. It derives a stroke paint first at width 1 and then as a
 * copy at width 2 with round caps and joins, traces the path, and draws it. All objects come from
 * the looper-keyed obtain calls, and resetPools runs after the draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconShare extends SvgNode {

    public IconShare() {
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
        paint.setStyle(Paint.Style.STROKE);


        // The width-1 copy is overwritten straight away by the next copy, which sets the width
        // that is actually drawn.
        paint = obtainPaintCopy(looper, paint);

        applyStrokeWidth(paint, 1.0000f);


        paint = obtainPaintCopy(looper, paint);


        paint.setColor(colors[0]);

        applyStrokeWidth(paint, 2.0000f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        // The outline starts at (32.3, 19.1) on the arrowhead's right slope. It goes round the
        // right barb at y 24, down the shaft (x 13 to 26, bottom at y 37), round the left barb,
        // and up to the tip near (20, 2.9).
        Path path = obtainPath(looper);
        moveTo(path, 32.3000f, 19.1000f);
        lineTo(path, 34.9000f, 22.6000f);
        cubicTo(path, 35.2000f, 23.0000f, 35.1000f, 23.6000f, 34.7000f, 23.8000f);
        cubicTo(path, 34.5000f, 23.9000f, 34.3000f, 24.0000f, 34.1000f, 24.0000f);
        lineTo(path, 27.0000f, 24.0000f);
        cubicTo(path, 26.4000f, 24.0000f, 26.0000f, 24.4000f, 26.0000f, 25.0000f);
        lineTo(path, 26.0000f, 36.0000f);
        cubicTo(path, 26.0000f, 36.6000f, 25.6000f, 37.0000f, 25.0000f, 37.0000f);
        lineTo(path, 14.0000f, 37.0000f);
        cubicTo(path, 13.4000f, 37.0000f, 13.0000f, 36.6000f, 13.0000f, 36.0000f);
        lineTo(path, 13.0000f, 25.0000f);
        cubicTo(path, 13.0000f, 24.4000f, 12.6000f, 24.0000f, 12.0000f, 24.0000f);
        lineTo(path, 4.9000f, 24.0000f);
        cubicTo(path, 4.3000f, 24.0000f, 3.9000f, 23.6000f, 3.9000f, 23.1000f);
        cubicTo(path, 3.9000f, 22.9000f, 4.0000f, 22.7000f, 4.1000f, 22.6000f);
        lineTo(path, 18.7000f, 3.2000f);
        cubicTo(path, 19.0000f, 2.7000f, 19.6000f, 2.6000f, 20.1000f, 2.9000f);
        cubicTo(path, 20.2000f, 3.0000f, 20.3000f, 3.1000f, 20.3000f, 3.2000f);
        // The path stops at (27.6, 12.8) and is never closed. The break between here and the start
        // point at (32.3, 19.1) stays visible, and round caps finish both ends.
        lineTo(path, 27.6000f, 12.8000f);


        canvas.drawPath(path, paint);

        // Runs after the only draw, so the pooled objects are no longer needed.
        resetPools(looper);

    }

}
