/*
 * Strokes a plus sign as two straight lines, the vertical one in colors[0] and the horizontal one
 * in colors[1], using one round-capped Paint copy recoloured between the two draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PlusIcon2 extends SvgNode {


    public PlusIcon2() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xFFFFFFFF,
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
        // Both arms are 36 units long and cross at (40, 44), which is half of the width 80 and
        // height 88 set in the constructor, so each arm reaches 18 units out from the centre.
        moveTo(path, 40, 26);
        lineTo(path, 40, 62);

        canvas.drawPath(path, pen);

        pen.setColor(colors[1]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(looper);
        moveTo(path, 22, 44);
        lineTo(path, 58, 44);

        canvas.drawPath(path, pen);


        resetPools(looper);
    }
}
