/*
 * Draws a 100 by 44 card shape whose left end is a half circle and whose right side is straight:
 * first a filled body, then a 1-unit border over it. Both paths use one fill-style paint, and its
 * colour is changed between them.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RoundedCardIcon2 extends SvgNode {

    public RoundedCardIcon2
            (
            ) {
        this.alpha = 0;
        this.width = 100;
        this.height = 44;
        this.minSdkVersion = 0;
        // onChange reads only colors[1]; the body fill uses a fixed literal colour instead of an
        // entry of this array.
        this.colors = new int[] { -16777216, 1291845631 };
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
            paint2.setColor(1277368341);

            {
                Path path1 = obtainPath(looper);
                // The body outline sits half a unit inside the border band, so the left end is a
                // half circle of radius 21.5 around (22, 22), running from (22, 43.5) through
                // (0.5, 22) to (22, 0.5).
                moveTo(path1, 22.0f, 43.5f);
                quadTo(path1, 10.1f, 43.5f, 0.5f, 33.9f, 0.5f, 22.0f);
                quadTo(path1, 0.5f, 10.1f, 10.1f, 0.5f, 22.0f, 0.5f);
                lineTo(path1, 100.5f, 0.5f);
                lineTo(path1, 100.5f, 43.5f);
                lineTo(path1, 22.0f, 43.5f);
                path1.close();
                path1.setFillType(Path.FillType.WINDING);
                canvas.drawPath(path1, paint2);
            }

            // The border is drawn after the body so that it lies on top of the body's edge, which
            // runs through the middle of the band.
            paint2.setColor(colors[1]);

            {
                Path path2 = obtainPath(looper);
                // Two subpaths: an inner outline inset by 1 unit (x 1 to 100, y 1 to 43, radius
                // 21) running clockwise on screen, then an outer outline (x 0 to 101, y 0 to 44,
                // radius 22) running the other way. Under WINDING the area inside the inner
                // outline cancels to zero, so only the 1-unit band between the two is filled.
                moveTo(path2, 100.0f, 1.0f);
                lineTo(path2, 100.0f, 43.0f);
                lineTo(path2, 22.0f, 43.0f);
                quadTo(path2, 10.4f, 43.0f, 1.0f, 33.6f, 1.0f, 22.0f);
                quadTo(path2, 1.0f, 10.4f, 10.4f, 1.0f, 22.0f, 1.0f);
                lineTo(path2, 100.0f, 1.0f);
                moveTo(path2, 101.0f, 0.0f);
                lineTo(path2, 22.0f, 0.0f);
                quadTo(path2, 9.9f, 0.0f, 0.0f, 9.9f, 0.0f, 22.0f);
                quadTo(path2, 0.0f, 34.1f, 9.9f, 44.0f, 22.0f, 44.0f);
                lineTo(path2, 101.0f, 44.0f);
                lineTo(path2, 101.0f, 0.0f);
                lineTo(path2, 101.0f, 0.0f);
                path2.close();
                path2.setFillType(Path.FillType.WINDING);
                canvas.drawPath(path2, paint2);
            }
        }

        recycle(looper);
    }

}
