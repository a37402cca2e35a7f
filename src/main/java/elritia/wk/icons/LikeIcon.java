/*
 * Strokes two closed light-grey outlines of width 3 with no matrix: a larger shape and a narrow
 * rounded strip to its left. The first block creates the paint and the second only recolours and
 * resizes it, so the blocks must run in this order. resetPools(looper) follows the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LikeIcon extends SvgNode {

    public LikeIcon() {
        alpha = 0;

        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[]{-4473925 /* #ffbbbbbb */, -4473925 /* #ffbbbbbb */, };
    }

    @Override
    public final void onChange(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = ((Looper) objs[1]);
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);
        //渲染规范样式
        Paint normalPaintStyle = obtainPaintCopy(looper, paint);
        applyStrokeWidth(normalPaintStyle, 1.0F);

        // both outlines share one paint
        Paint paint_0;

        {
            paint_0 = obtainPaintCopy(looper, normalPaintStyle);
            paint_0.setColor(colors[0]);
            applyStrokeWidth(paint_0, 3.0F);

            Path path_0 = obtainPath(looper);
            // The larger outline's left edge sits at x 13.5 to 13.6 while the strip ends at x 8.5,
            // which leaves a gap of about 5 units between them.
            moveTo(path_0, 37.9F, 21.5F);
            lineTo(path_0, 34.9F, 32.7F);
            cubicTo(path_0, 34.4F, 34.9F, 32.7F, 36.5F, 30.5F, 36.5F);
            lineTo(path_0, 13.5F, 36.5F);
            lineTo(path_0, 13.6F, 15.4F);
            lineTo(path_0, 16.9F, 5.1F);
            cubicTo(path_0, 17.2F, 2.9F, 19.6F, 1.4F, 22.0F, 2.3F);
            cubicTo(path_0, 23.4F, 2.8F, 24.3F, 4.3F, 24.3F, 5.8F);
            lineTo(path_0, 24.3F, 14.1F);
            cubicTo(path_0, 24.3F, 15.0F, 25.0F, 15.7F, 26.0F, 15.7F);
            lineTo(path_0, 33.3F, 15.7F);
            cubicTo(path_0, 36.3F, 15.7F, 38.6F, 18.6F, 37.9F, 21.5F);
            path_0.close();
            canvas.drawPath(path_0, paint_0);
        }

        {
            // The block above must run first, because it is the one that assigns paint_0.
            paint_0.setColor(colors[1]);
            applyStrokeWidth(paint_0, 3.0F);

            Path path_1 = obtainPath(looper);
            moveTo(path_1, 8.5F, 36.5F);
            lineTo(path_1, 8.4F, 36.5F);
            // The strip's lower-left corner is rounded with a radius of about 4.9, from (8.4,
            // 36.5) to (3.5, 31.6).
            cubicTo(path_1, 5.7F, 36.5F, 3.5F, 34.3F, 3.5F, 31.6F);
            lineTo(path_1, 3.5F, 20.4F);
            cubicTo(path_1, 3.5F, 17.7F, 5.7F, 15.5F, 8.4F, 15.5F);
            lineTo(path_1, 8.5F, 15.5F);
            lineTo(path_1, 8.5F, 36.5F);
            path_1.close();
            canvas.drawPath(path_1, paint_0);
        }

        resetPools(looper);
    }
}
