/*
 * Fills a send arrow, a paper-plane outline, in a 40 by 40 box. onChange reads a Canvas and a
 * Looper from its arguments, derives a fill paint coloured with colors[0], and builds the whole
 * shape as one contour. The contour is a band about 3 units thick that traces the outside of the
 * plane and comes back along the inside. It is drawn in one call, then the pools are reset.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class IconSend extends SvgNode {

    public IconSend() {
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

        // A Canvas is required first and a Looper second; a missing or mistyped argument throws
        // before anything is drawn.
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);


        paint = obtainPaintCopy(looper, paint);



        paint.setColor(colors[0]);


        // The outer edge runs from the rounded bottom-left corner at (8.5, 40) up the left side to
        // y 0.5 and out to the nose at (36.8, 20.3). The edge then comes back to a rounded cut
        // near (20.4, 28.6), which leaves a notch in the lower arm.
        Path path = obtainPath(looper);
        moveTo(path, 8.5000f, 40.0000f);
        cubicTo(path, 8.3000f, 40.0000f, 8.0000f, 39.9000f, 7.8000f, 39.8000f);
        cubicTo(path, 7.3000f, 39.6000f, 7.0000f, 39.1000f, 7.0000f, 38.5000f);
        lineTo(path, 7.0000f, 2.0000f);
        cubicTo(path, 7.0000f, 1.5000f, 7.3000f, 1.0000f, 7.8000f, 0.7000f);
        cubicTo(path, 8.3000f, 0.5000f, 8.9000f, 0.5000f, 9.3000f, 0.8000f);
        lineTo(path, 36.1000f, 19.0000f);
        cubicTo(path, 36.5000f, 19.3000f, 36.8000f, 19.8000f, 36.8000f, 20.3000f);
        cubicTo(path, 36.8000f, 20.8000f, 36.5000f, 21.2000f, 36.1000f, 21.5000f);
        lineTo(path, 22.1000f, 31.1000f);
        cubicTo(path, 21.4000f, 31.5000f, 20.5000f, 31.4000f, 20.0000f, 30.7000f);
        cubicTo(path, 19.5000f, 30.0000f, 19.7000f, 29.1000f, 20.4000f, 28.6000f);
        // The inner edge runs from (32.6, 20.3) back to the inner left side at x 10 (y 4.9 to
        // 35.7), 3 units in from the outer left edge at x 7.
        lineTo(path, 32.6000f, 20.3000f);
        lineTo(path, 10.0000f, 4.9000f);
        lineTo(path, 10.0000f, 35.7000f);
        // The short lower arm ends in a rounded cap near (16, 34) and rejoins the start point,
        // which closes the band.
        lineTo(path, 14.2000f, 32.8000f);
        cubicTo(path, 14.9000f, 32.4000f, 15.8000f, 32.5000f, 16.3000f, 33.2000f);
        cubicTo(path, 16.7000f, 33.9000f, 16.5000f, 34.8000f, 15.9000f, 35.3000f);
        lineTo(path, 9.3000f, 39.7000f);
        cubicTo(path, 9.1000f, 39.9000f, 8.8000f, 40.0000f, 8.5000f, 40.0000f);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint);

        resetPools(looper);

    }

}
