/*
 * Strokes a ring on the left with two spokes reaching toward two smaller circles on the right, on
 * an 80 by 88 canvas. The spoked ring uses one paint copy with round caps and joins. The two small
 * circles share a second copy taken from paint0 and change only its colour and width. The art
 * spans x 22.1 to 57.9 and y 27.5 to 60.5, centred on (40, 44).
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ShareNodesIcon extends SvgNode {

    public ShareNodesIcon
            (
            ) {
        this.alpha = 0;
        this.width = 80;
        this.height = 88;
        this.minSdkVersion = 0;
        // colors[0] strokes the spoked ring, colors[1] the upper circle and colors[2] the lower
        // one.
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
                // The path starts at the lower spoke tip and runs in to the ring. It follows the
                // ring of radius 9.4 around (31.5, 44.4) through its left side, then leaves by the
                // upper spoke to (46, 36.7). The ring stays open on the right between the two
                // spokes.
                moveTo(path1, 46.0f, 52.1f);
                lineTo(path1, 39.9f, 48.6f);
                quadTo(path1, 38.4f, 51.7f, 35.2f, 53.8f, 31.5f, 53.8f);
                quadTo(path1, 26.3f, 53.8f, 22.1f, 49.6f, 22.1f, 44.4f);
                quadTo(path1, 22.1f, 39.2f, 26.3f, 35.0f, 31.5f, 35.0f);
                quadTo(path1, 35.1f, 35.0f, 38.3f, 37.1f, 39.8f, 40.1f);
                lineTo(path1, 46.0f, 36.7f);
                canvas.drawPath(path1, paint1);
            }
        }

        {
            // This copy comes from paint0, not paint1, so it has whatever cap and join paint0 has
            // rather than the round ones set above.
            Paint paint3 = obtainPaintCopy(looper, paint0);
            paint3.setColor(colors[1]);
            applyStrokeWidth(paint3, 3.0f);

            {
                Path path2 = obtainPath(looper);
                moveTo(path2, 51.9f, 27.5f);
                // Upper circle: radius 6 around (51.9, 33.5). The upper spoke tip (46, 36.7) lies
                // about 6.7 from that centre, inside the 7.5 outer edge of this 3-unit stroke, so
                // the spoke meets the circle.
                quadTo(path2, 55.2f, 27.5f, 57.9f, 30.2f, 57.9f, 33.5f);
                quadTo(path2, 57.9f, 36.8f, 55.2f, 39.5f, 51.9f, 39.5f);
                quadTo(path2, 48.6f, 39.5f, 45.9f, 36.8f, 45.9f, 33.5f);
                quadTo(path2, 45.9f, 30.2f, 48.6f, 27.5f, 51.9f, 27.5f);
                path2.close();
                canvas.drawPath(path2, paint3);
            }

            paint3.setColor(colors[2]);
            applyStrokeWidth(paint3, 3.0f);

            {
                Path path3 = obtainPath(looper);
                // Lower circle: the same radius 6, shifted down by 21 to (51.9, 54.5). The lower
                // spoke tip (46, 52.1) lies about 6.4 from its centre.
                moveTo(path3, 51.9f, 48.5f);
                quadTo(path3, 55.2f, 48.5f, 57.9f, 51.2f, 57.9f, 54.5f);
                quadTo(path3, 57.9f, 57.8f, 55.2f, 60.5f, 51.9f, 60.5f);
                quadTo(path3, 48.6f, 60.5f, 45.9f, 57.8f, 45.9f, 54.5f);
                quadTo(path3, 45.9f, 51.2f, 48.6f, 48.5f, 51.9f, 48.5f);
                path3.close();
                canvas.drawPath(path3, paint3);
            }
        }

        recycle(looper);
    }

}
