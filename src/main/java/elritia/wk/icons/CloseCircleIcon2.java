/*
 * Fills a disc of radius 16 centred at (20, 20) on a 40 by 40 canvas, with an X-shaped cut-out,
 * using one fill paint coloured from colors[0]. onChange builds both outlines into one path and
 * fills it once, then calls recycle with the looper it used to obtain the paint and path.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CloseCircleIcon2 extends SvgNode {

    public CloseCircleIcon2
            (
            ) {
        this.alpha = 0;
        this.width = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[] { -1275068417 };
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
            paint1.setStyle(Paint.Style.FILL);
            paint0 = paint1;
        }

        {
            Paint paint2 = obtainPaintCopy(looper, paint0);
            paint2.setColor(colors[0]);

            {
                // The curve end points step through (20,4), (4,20), (20,36), (36,20) and back to
                // (20,4), which is top, left, bottom, right; close() seals the ring.
                Path path1 = obtainPath(looper);
                moveTo(path1, 20.0f, 4.0f);
                quadTo(path1, 11.2f, 4.0f, 4.0f, 11.2f, 4.0f, 20.0f);
                quadTo(path1, 4.0f, 28.8f, 11.2f, 36.0f, 20.0f, 36.0f);
                quadTo(path1, 28.8f, 36.0f, 36.0f, 28.8f, 36.0f, 20.0f);
                quadTo(path1, 36.0f, 11.2f, 28.8f, 4.0f, 20.0f, 4.0f);
                path1.close();
                // The cross outline runs bottom, left, top, right around (20, 20), turning the
                // opposite way to the ring. Under WINDING its inside therefore has a winding count
                // of zero and shows as a hole; making both outlines turn the same way would fill
                // the cross in. Each arm is about 2 units wide, since its end corners differ by
                // 1.4 in both x and y.
                moveTo(path1, 27.1f, 25.7f);
                lineTo(path1, 25.7f, 27.1f);
                lineTo(path1, 20.0f, 21.4f);
                lineTo(path1, 14.3f, 27.1f);
                lineTo(path1, 12.9f, 25.7f);
                lineTo(path1, 18.6f, 20.0f);
                lineTo(path1, 12.9f, 14.3f);
                lineTo(path1, 14.3f, 12.9f);
                lineTo(path1, 20.0f, 18.6f);
                lineTo(path1, 25.7f, 12.9f);
                lineTo(path1, 27.1f, 14.3f);
                lineTo(path1, 21.4f, 20.0f);
                lineTo(path1, 27.1f, 25.7f);
                path1.close();
                path1.setFillType(Path.FillType.WINDING);
                canvas.drawPath(path1, paint2);
            }
        }

        recycle(looper);
    }

}
