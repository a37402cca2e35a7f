/*
 * Fills one 20 by 20 shape made of two rounded lobes. The lobes meet at a dip at (10, 2.7) on top
 * and narrow to a point at (10, 19).
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CloudIcon extends SvgNode {

    public CloudIcon() {
        this.alpha = 0;
        this.width = 20;
        this.height = 20;
        this.minSdkVersion = 0;
        this.colors = new int[1];
        this.colors[0] = -2236963;
    }

    @Override
    public final void onChange(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper loop = (Looper)objects[1];

        Paint fillPaint = obtainPaint(loop);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint paint = obtainPaintCopy(loop, fillPaint);
        paint.setColor(this.colors[0]);

        Path path = obtainPath(loop);

        // The first cubic's points all lie within 0.1 of each other, so it adds no visible curve.
        // The path is not closed explicitly; the fill joins the last point back to the first.
        moveTo(path, 18.3F, 10.8F);
        cubicTo(path, 18.3F, 10.8F, 18.3F, 10.9F, 18.3F, 10.9F);
        lineTo(path, 10.0F, 19.0F);
        lineTo(path, 1.7F, 10.9F);
        cubicTo(path, 1.7F, 10.9F, 1.7F, 10.8F, 1.7F, 10.8F);
        // The left lobe's control points reach x -0.6, outside the 0–20 box, but the curve itself
        // peaks at about x 0; the right lobe mirrors this near x 20.
        cubicTo(path, -0.6F, 8.6F, -0.6F, 4.9F, 1.7F, 2.7F);
        cubicTo(path, 4.0F, 0.4F, 7.7F, 0.4F, 10.0F, 2.7F);
        cubicTo(path, 11.1F, 1.6F, 12.6F, 1.0F, 14.1F, 1.0F);
        cubicTo(path, 15.6F, 1.0F, 17.1F, 1.6F, 18.3F, 2.7F);
        cubicTo(path, 20.6F, 4.9F, 20.6F, 8.6F, 18.3F, 10.8F);
        path.setFillType(Path.FillType.EVEN_ODD);

        canvas.drawPath(path, paint);

        resetPools(loop);
    }
}
