/*
 * Draws an open outlined frame with a short bar near its top and a tick mark crossing its right
 * side on an 80 by 88 canvas. onChange prepares two base paints, one fill and one stroke, and
 * draws through copies of them. The bar uses the fill copy, and the outline and the tick use one
 * stroke copy whose colour and width change between them. The art spans x 23.5 to 58.9 and y 24.5
 * to 64.3, around the canvas centre (40, 44).
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class DeviceFrameIcon extends SvgNode {

    public DeviceFrameIcon
            (
            ) {
        this.alpha = 0;
        this.width = 80;
        this.height = 88;
        this.minSdkVersion = 0;
        // colors[0] fills the bar, colors[1] strokes the outline and colors[2] strokes the tick,
        // so all three entries are read.
        this.colors = new int[] { -1, -1, -1 };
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

        Paint strokePaint;
        {
            Paint paint1 = obtainPaint(looper);
            paint1.setFlags(389);
            paint1.setStyle(Paint.Style.STROKE);
            strokePaint = paint1;
        }

        {
            Paint paint2 = obtainPaintCopy(looper, paint0);
            paint2.setColor(colors[0]);

            {
                Path path1 = obtainPath(looper);
                // A 16 by 2 bar from x 32 to 48 and y 29 to 31, with its ends rounded by curves of
                // radius 1.
                moveTo(path1, 47.0f, 31.0f);
                lineTo(path1, 33.0f, 31.0f);
                quadTo(path1, 32.4f, 31.0f, 32.0f, 30.6f, 32.0f, 30.0f);
                lineTo(path1, 32.0f, 30.0f);
                quadTo(path1, 32.0f, 29.4f, 32.4f, 29.0f, 33.0f, 29.0f);
                lineTo(path1, 47.0f, 29.0f);
                quadTo(path1, 47.6f, 29.0f, 48.0f, 29.4f, 48.0f, 30.0f);
                lineTo(path1, 48.0f, 30.0f);
                quadTo(path1, 48.0f, 30.6f, 47.6f, 31.0f, 47.0f, 31.0f);
                path1.close();
                path1.setFillType(Path.FillType.WINDING);
                canvas.drawPath(path1, paint2);
            }
        }

        {
            Paint paint3 = obtainPaintCopy(looper, strokePaint);
            paint3.setColor(colors[1]);
            applyStrokeWidth(paint3, 3.0f);
            paint3.setStrokeCap(Paint.Cap.ROUND);

            {
                Path path2 = obtainPath(looper);
                // The outline starts at (56.5, 57) and ends at (56.5, 35.5) without closing, which
                // leaves the right side open between y 35.5 and 57 for the tick.
                moveTo(path2, 56.5f, 57.0f);
                lineTo(path2, 56.5f, 63.8f);
                quadTo(path2, 56.5f, 64.1f, 56.2f, 64.3f, 55.9f, 64.2f);
                // The bottom edge climbs from the corners at about y 64 to a notch near (40, 57.6)
                // in the middle.
                lineTo(path2, 40.7f, 57.8f);
                quadTo(path2, 40.3f, 57.6f, 39.8f, 57.6f, 39.3f, 57.8f);
                lineTo(path2, 24.1f, 64.2f);
                quadTo(path2, 23.8f, 64.3f, 23.5f, 64.1f, 23.5f, 63.8f);
                lineTo(path2, 23.5f, 27.1f);
                quadTo(path2, 23.5f, 25.7f, 24.7f, 24.5f, 26.1f, 24.5f);
                lineTo(path2, 53.9f, 24.5f);
                quadTo(path2, 55.3f, 24.5f, 56.5f, 25.7f, 56.5f, 27.1f);
                lineTo(path2, 56.5f, 35.5f);
                canvas.drawPath(path2, paint3);
            }

            // The tick uses a thinner 2.5 width. Its long arm ends at x = 58.9, past the outline's
            // right side at 56.5, so it passes through the gap left above.
            paint3.setColor(colors[2]);
            applyStrokeWidth(paint3, 2.5f);
            paint3.setStrokeCap(Paint.Cap.ROUND);

            {
                Path path3 = obtainPath(looper);
                moveTo(path3, 58.9f, 40.9f);
                lineTo(path3, 47.8f, 52.1f);
                lineTo(path3, 41.4f, 45.6f);
                path3.setFillType(Path.FillType.WINDING);
                canvas.drawPath(path3, paint3);
            }
        }

        recycle(looper);
    }

}
