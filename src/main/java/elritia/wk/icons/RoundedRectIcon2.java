/*
 * Fills one rounded rectangle with colors[0] on a 112 by 88 canvas. The shape is full width and
 * spans y 12 to 76, leaving 12 units above and below, and its corners have radius 8.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RoundedRectIcon2 extends SvgNode {

    public RoundedRectIcon2
            (
            ) {
        this.alpha = 0;
        this.width = 112;
        this.height = 88;
        this.minSdkVersion = 0;
        this.colors = new int[] { -657931 };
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
            Paint paint1 = obtainPaintCopy(looper, paint0);
            paint1.setColor(colors[0]);
            // paint2 is copied after the colour is set, so it carries colors[0] along with the
            // fill style from paint0; paint2 is the paint that draws the path.
            Paint paint2 = obtainPaintCopy(looper, paint1);

            {
                Path path1 = obtainPath(looper);
                // Corner example: the top right corner goes from (104, 12) to (112, 20), an 8-unit
                // rounding. The path is a single simple contour, so EVEN_ODD and WINDING fill it
                // the same way.
                moveTo(path1, 8.0f, 12.0f);
                lineTo(path1, 104.0f, 12.0f);
                quadTo(path1, 108.4f, 12.0f, 112.0f, 15.6f, 112.0f, 20.0f);
                lineTo(path1, 112.0f, 68.0f);
                quadTo(path1, 112.0f, 72.4f, 108.4f, 76.0f, 104.0f, 76.0f);
                lineTo(path1, 8.0f, 76.0f);
                quadTo(path1, 3.6f, 76.0f, 0.0f, 72.4f, 0.0f, 68.0f);
                lineTo(path1, 0.0f, 20.0f);
                quadTo(path1, 0.0f, 15.6f, 3.6f, 12.0f, 8.0f, 12.0f);
                path1.close();
                path1.setFillType(Path.FillType.EVEN_ODD);
                canvas.drawPath(path1, paint2);
            }
        }

        recycle(looper);
    }

}
