/*
 * Draws one stroked ring with a straight tail to the lower right on an 80 by 88 canvas, in a
 * single colour with a 3-unit round-capped stroke. onChange obtains its paint and path from the
 * looper passed in args and calls recycle with that looper at the end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CircleOutlineIcon extends SvgNode {

    public CircleOutlineIcon
            (
            ) {
        this.alpha = 0;
        this.width = 80;
        this.height = 88;
        this.minSdkVersion = 0;
        this.colors = new int[] { -1 };
    }

    @Override
    public final void onChange
            (
                    final Object... args
            ) {
        final Canvas canvas = (Canvas) args [0];
        final Looper looper = (Looper) args [1];

        Paint paint0;
        {
            Paint paint1 = obtainPaint(looper);
            paint1.setFlags(389);
            paint1.setStyle(Paint.Style.STROKE);
            paint0 = paint1;
        }

        {
            Paint paint1 = obtainPaintCopy(looper, paint0);
            paint1.setColor(colors[0]);
            applyStrokeWidth(paint1, 3.0f);
            paint1.setStrokeCap(Paint.Cap.ROUND);
            paint1.setStrokeJoin(Paint.Join.ROUND);

            {
                Path path1 = obtainPath(looper);
                // The ring is centred near (36.5, 40.3) with radius 15.9 (52.4 - 36.5 and 56.2 -
                // 40.3). It starts at (51.1, 46.5) and stops at (47.6, 51.6), leaving a gap where
                // the tail leaves.
                moveTo(path1, 51.1f, 46.5f);
                quadTo(path1, 51.9f, 44.6f, 52.4f, 42.5f, 52.4f, 40.3f);
                quadTo(path1, 52.4f, 31.5f, 45.3f, 24.4f, 36.5f, 24.4f);
                quadTo(path1, 27.7f, 24.4f, 20.6f, 31.5f, 20.6f, 40.3f);
                quadTo(path1, 20.6f, 49.1f, 27.7f, 56.2f, 36.5f, 56.2f);
                quadTo(path1, 40.8f, 56.2f, 44.8f, 54.5f, 47.6f, 51.6f);
                // The tail moves 11.9 in x and 11.9 in y, a 45 degree line out to (59.5, 63.5).
                lineTo(path1, 59.5f, 63.5f);
                canvas.drawPath(path1, paint1);
            }
        }

        recycle(looper);
    }

}
