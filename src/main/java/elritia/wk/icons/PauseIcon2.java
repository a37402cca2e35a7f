/*
 * Draws a 56x56 pause symbol as two vertical strokes, reusing one stroked Paint copy for both and
 * calling resetPools(lp) after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 暂停
 */
public final class PauseIcon2 extends SvgNode {

    public PauseIcon2() {
        alpha = 0;
        width = 56;
        height = 56;
        minSdkVersion = 0;
        // Two entries, one per stroke; onChange reads both indexes.
        colors = new int[]{
                0xFFDDDDDD, 0xFFDDDDDD
        };
    }


    @Override
    public void onChange(Object... params) {

        final Canvas canvas = (Canvas) params[0];
        final Looper lp = (Looper) params[1];

        Paint paint = obtainPaint(lp);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        // group.path
        {
            // x 18 and x 38 sit 10 either side of the centre 28. Each line runs from y 44 to 12,
            // so it is centred on 28 as well.
            paint = obtainPaintCopy(lp, paint);
            paint.setColor(colors[0]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            moveTo(path, 18f, 44f);
            lineTo(path, 18f, 12f);
            canvas.drawPath(path, paint);
        }

        // group.path2
        {
            // Reuses the copy from the first stroke and only resets its color and width.
            paint.setColor(colors[1]);
            applyStrokeWidth(paint, 2f);

            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = obtainPath(lp);
            moveTo(path, 38f, 44f);
            lineTo(path, 38f, 12f);
            canvas.drawPath(path, paint);
        }

        resetPools(lp);
    }
}
