/*
 * Draws a badge on a 26 by 26 box with no matrix: a filled blue disc, a white ring on it, and two
 * short white strokes that form an arrow toward the upper right. One fill paint and one stroke
 * paint are obtained first. The disc and the ring share a single copy of the fill paint,
 * recoloured between them, while each stroke gets its own copy of the stroke paint.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LocationIcon extends SvgNode {

    public LocationIcon() {
        alpha = 0;

        width = 26;
        height = 26;
        minSdkVersion = 0;
        colors = new int[]{-12476417 /* #ff419fff */, -16777216 /* #ff000000 */, -1 /* #ffffffff */, -1 /* #ffffffff */, };
    }

    @Override
    public final void onChange(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);

        Paint paint2 = obtainPaint(looper);
        paint2.setFlags(389);
        paint2.setStyle(Paint.Style.STROKE);

        // the circle and the ring share one fill paint
        Paint paint_0;

        {
            paint_0 = obtainPaintCopy(looper, paint);
            paint_0.setColor(colors[0]);

            Path path_0 = obtainPath(looper);
            // Four curves through (13, 0), (26, 13), (13, 26) and (0, 13) make a circle of radius
            // 13 centred on (13, 13) that fills the whole box.
            moveTo(path_0, 13.0F, 0.0F);
            cubicTo(path_0, 20.2F, 0.0F, 26.0F, 5.8F, 26.0F, 13.0F);
            cubicTo(path_0, 26.0F, 20.2F, 20.2F, 26.0F, 13.0F, 26.0F);
            cubicTo(path_0, 5.8F, 26.0F, 0.0F, 20.2F, 0.0F, 13.0F);
            cubicTo(path_0, 0.0F, 5.8F, 5.8F, 0.0F, 13.0F, 0.0F);
            path_0.close();
            canvas.drawPath(path_0, paint_0);
        }

        {
            // -1 is opaque white, and it replaces the blue set above on the shared paint.
            paint_0.setColor(-1);

            Path path_0 = obtainPath(looper);
            moveTo(path_0, 11.0F, 10.5F);
            cubicTo(path_0, 13.5F, 10.5F, 15.5F, 12.5F, 15.5F, 15.0F);
            cubicTo(path_0, 15.5F, 17.5F, 13.5F, 19.5F, 11.0F, 19.5F);
            cubicTo(path_0, 8.5F, 19.5F, 6.5F, 17.5F, 6.5F, 15.0F);
            cubicTo(path_0, 6.5F, 12.5F, 8.5F, 10.5F, 11.0F, 10.5F);
            moveTo(path_0, 11.0F, 9.0F);
            cubicTo(path_0, 7.7F, 9.0F, 5.0F, 11.7F, 5.0F, 15.0F);
            cubicTo(path_0, 5.0F, 18.3F, 7.7F, 21.0F, 11.0F, 21.0F);
            cubicTo(path_0, 14.3F, 21.0F, 17.0F, 18.3F, 17.0F, 15.0F);
            cubicTo(path_0, 17.0F, 11.7F, 14.3F, 9.0F, 11.0F, 9.0F);
            lineTo(path_0, 11.0F, 9.0F);
            path_0.close();
            // Both subpaths are circles centred on (11, 15), with radius 4.5 and 6. The inner one
            // runs clockwise and the outer one counter-clockwise, so under winding fill the inner
            // disc nets to zero and only the ring is painted. Reversing either subpath would fill
            // the whole disc.
            path_0.setFillType(Path.FillType.WINDING);
            canvas.drawPath(path_0, paint_0);
        }

        {
            Paint paint_1 = obtainPaintCopy(looper, paint2);
            paint_1.setColor(colors[2]);
            applyStrokeWidth(paint_1, 1.5F);
            paint_1.setStrokeCap(Paint.Cap.ROUND);
            paint_1.setStrokeJoin(Paint.Join.ROUND);

            Path path_0 = obtainPath(looper);
            // This is the arrowhead corner at (19, 7), with legs 4 units long going left and down.
            // The next block draws the shaft from that same corner.
            moveTo(path_0, 15.0F, 7.0F);
            lineTo(path_0, 19.0F, 7.0F);
            lineTo(path_0, 19.0F, 11.0F);
            path_0.setFillType(Path.FillType.WINDING);
            canvas.drawPath(path_0, paint_1);
        }

        {
            Paint paint_2 = obtainPaintCopy(looper, paint2);
            paint_2.setColor(colors[3]);
            applyStrokeWidth(paint_2, 1.5F);

            Path path_0 = obtainPath(looper);
            moveTo(path_0, 19.0F, 7.0F);
            lineTo(path_0, 14.5F, 11.5F);
            canvas.drawPath(path_0, paint_2);
        }

        resetPools(looper);
    }
}
