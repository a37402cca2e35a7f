/*
 * Draws two pieces in a 40 by 40 box: an open triangle outline stroked 2 wide, and a thin
 * horizontal bar stroked 1 wide beneath it. onChange keeps a shared width-1 stroke paint,
 * strokePaint, and derives a fresh copy from it for each piece. The first copy is widened to 2
 * with round caps and joins for the triangle. The second keeps width 1 for the bar. Both draws
 * happen before resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconTray extends SvgNode {

    public IconTray() {
        alpha = 0;
        width = 40;
        height = 40;
        minSdkVersion = 0;
        // colors[0] colours the triangle and colors[1] colours the bar underneath.
        colors = new int[] {
                0xff000000,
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


        // The width-1 stroke paint is kept under its own name because both pieces below start from
        // a copy of it.
        Paint strokePaint = obtainPaintCopy(looper, paint);

        applyStrokeWidth(strokePaint, 1.0000f);


        paint = obtainPaintCopy(looper, strokePaint);


        paint.setColor(colors[0]);

        applyStrokeWidth(paint, 2.0000f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        // Open outline from (32.3, 22.6) round the right corner, along the base at y 28, and up
        // through the left corner to the apex near (20, 4.9). It ends at (27.6, 15.8), so a gap is
        // left on the right slope.
        Path path = obtainPath(looper);
        moveTo(path, 32.3000f, 22.6000f);
        lineTo(path, 34.9000f, 26.4000f);
        cubicTo(path, 35.2000f, 26.9000f, 35.1000f, 27.5000f, 34.7000f, 27.8000f);
        cubicTo(path, 34.5000f, 27.9000f, 34.3000f, 28.0000f, 34.1000f, 28.0000f);
        lineTo(path, 4.9000f, 28.0000f);
        cubicTo(path, 4.3000f, 28.0000f, 3.9000f, 27.6000f, 3.9000f, 27.0000f);
        cubicTo(path, 3.9000f, 26.8000f, 4.0000f, 26.6000f, 4.1000f, 26.4000f);
        lineTo(path, 18.7000f, 5.2000f);
        cubicTo(path, 19.0000f, 4.7000f, 19.6000f, 4.6000f, 20.1000f, 4.9000f);
        cubicTo(path, 20.2000f, 5.0000f, 20.3000f, 5.1000f, 20.3000f, 5.2000f);
        lineTo(path, 27.6000f, 15.8000f);


        canvas.drawPath(path, paint);

        // A new copy of the width-1 paint, so the width of 2 and the round caps set for the
        // triangle do not carry over to the bar.
        paint = obtainPaintCopy(looper, strokePaint);


        paint.setColor(colors[1]);


        // Closed pill from x 2.5 to 36.5 and y 34.5 to 35.5, only 1 unit tall. With the width-1
        // stroke on its outline, it shows as a bar about 2 units thick.
        Path path0 = obtainPath(looper);
        moveTo(path0, 2.5000f, 35.0000f);
        cubicTo(path0, 2.5000f, 34.7000f, 2.7000f, 34.5000f, 3.0000f, 34.5000f);
        lineTo(path0, 36.0000f, 34.5000f);
        cubicTo(path0, 36.3000f, 34.5000f, 36.5000f, 34.7000f, 36.5000f, 35.0000f);
        lineTo(path0, 36.5000f, 35.0000f);
        cubicTo(path0, 36.5000f, 35.3000f, 36.3000f, 35.5000f, 36.0000f, 35.5000f);
        lineTo(path0, 3.0000f, 35.5000f);
        cubicTo(path0, 2.7000f, 35.5000f, 2.5000f, 35.3000f, 2.5000f, 35.0000f);
        lineTo(path0, 2.5000f, 35.0000f);
        path0.close();


        canvas.drawPath(path0, paint);

        resetPools(looper);

    }

}
