/*
 * Fills a dark grey plus sign on a 40 by 40 box as two rounded bars drawn one after the other with
 * one shared fill paint. No matrix or canvas save is used, so only resetPools(looper) follows the
 * draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PlusIcon extends SvgNode {

    public PlusIcon() {
        alpha = 0;

        width = 40;
        height = 40;
        minSdkVersion = 0;

        colors = new int[]{-13421773 /* #ff333333 */, -13421773 /* #ff333333 */};
    }

    @Override
    public final void onChange(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = ((Looper) objs[1]);
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        // both bars share one fill paint
        Paint paint_0 = obtainPaintCopy(looper, paint);

        {
            paint_0.setColor(colors[0]);

            Path path_0 = obtainPath(looper);
            // This is the vertical bar, x 19 to 22 and y 2 to 39, with its ends rounded at radius
            // 1.5 around the centre line x 20.5.
            moveTo(path_0, 19.0F, 3.5F);
            cubicTo(path_0, 19.0F, 2.7F, 19.7F, 2.0F, 20.5F, 2.0F);
            cubicTo(path_0, 21.3F, 2.0F, 22.0F, 2.7F, 22.0F, 3.5F);
            lineTo(path_0, 22.0F, 37.5F);
            cubicTo(path_0, 22.0F, 38.3F, 21.3F, 39.0F, 20.5F, 39.0F);
            cubicTo(path_0, 19.7F, 39.0F, 19.0F, 38.3F, 19.0F, 37.5F);
            lineTo(path_0, 19.0F, 3.5F);
            path_0.close();
            path_0.setFillType(Path.FillType.WINDING);
            canvas.drawPath(path_0, paint_0);
        }

        {
            // Setting the colour again here ties this bar to colors[1] rather than to whatever the
            // first block left on the shared paint.
            paint_0.setColor(colors[1]);

            Path path_1 = obtainPath(looper);
            // This is the horizontal bar, the same shape turned: y 19 to 22 and x 2 to 39, centred
            // on y 20.5. The two bars cross in the square from 19 to 22 on both axes.
            moveTo(path_1, 3.5F, 22.0F);
            cubicTo(path_1, 2.7F, 22.0F, 2.0F, 21.3F, 2.0F, 20.5F);
            cubicTo(path_1, 2.0F, 19.7F, 2.7F, 19.0F, 3.5F, 19.0F);
            lineTo(path_1, 37.5F, 19.0F);
            cubicTo(path_1, 38.3F, 19.0F, 39.0F, 19.7F, 39.0F, 20.5F);
            cubicTo(path_1, 39.0F, 21.3F, 38.3F, 22.0F, 37.5F, 22.0F);
            lineTo(path_1, 3.5F, 22.0F);
            path_1.close();
            path_1.setFillType(Path.FillType.WINDING);
            canvas.drawPath(path_1, paint_0);
        }

        resetPools(looper);
    }
}
