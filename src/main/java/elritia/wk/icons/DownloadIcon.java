/*
 * Strokes a download symbol in one orange colour directly in the 40 by 40 coordinate space, with
 * no matrix: a vertical shaft, a chevron arrowhead below it and an open tray underneath. Each of
 * the three strokes takes its own copy of normalPaintStyle with width 3 and round caps, and
 * resetPools(looper) runs after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class DownloadIcon extends SvgNode {

    public DownloadIcon() {
        alpha = 0;

        width = 40;
        height = 40;
        minSdkVersion = 0;
        colors = new int[]{-623831 /* #fff67b29 */, -623831 /* #fff67b29 */, -623831 /* #fff67b29 */, };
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


        {
            Paint paint_0 = obtainPaintCopy(looper, normalPaintStyle);
            paint_0.setColor(colors[0]);
            applyStrokeWidth(paint_0, 3.0F);
            paint_0.setStrokeCap(Paint.Cap.ROUND);

            Path path_0 = obtainPath(looper);
            moveTo(path_0, 20.6F, 1.6F);
            // The shaft stops at y 26.2. Its round cap of radius 1.5 reaches 27.7, just short of
            // the arrowhead's tip at 28.0.
            lineTo(path_0, 20.6F, 26.2F);
            canvas.drawPath(path_0, paint_0);
        }

        {
            Paint paint_0 = obtainPaintCopy(looper, normalPaintStyle);
            paint_0.setColor(colors[1]);
            applyStrokeWidth(paint_0, 3.0F);
            paint_0.setStrokeCap(Paint.Cap.ROUND);
            // Round joins soften the tip where the two arms meet at (20.6, 28.0).
            paint_0.setStrokeJoin(Paint.Join.ROUND);

            Path path_0 = obtainPath(looper);
            moveTo(path_0, 33.3F, 15.3F);
            lineTo(path_0, 20.6F, 28.0F);
            lineTo(path_0, 7.8F, 15.3F);
            path_0.setFillType(Path.FillType.WINDING);
            canvas.drawPath(path_0, paint_0);
        }

        {
            Paint paint_0 = obtainPaintCopy(looper, normalPaintStyle);
            paint_0.setColor(colors[2]);
            applyStrokeWidth(paint_0, 3.0F);
            paint_0.setStrokeCap(Paint.Cap.ROUND);

            Path path_0 = obtainPath(looper);
            // The tray runs from the right side at x 36.5, down and around the rounded bottom at y
            // 37.5, to the left side at x 4.5, and stays open at the top.
            moveTo(path_0, 36.5F, 28.5F);
            lineTo(path_0, 36.5F, 30.0F);
            cubicTo(path_0, 36.5F, 33.6F, 33.8F, 36.6F, 30.2F, 37.0F);
            cubicTo(path_0, 27.1F, 37.3F, 23.6F, 37.5F, 20.0F, 37.5F);
            cubicTo(path_0, 16.4F, 37.5F, 13.9F, 37.3F, 10.8F, 37.0F);
            cubicTo(path_0, 7.2F, 36.6F, 4.5F, 33.6F, 4.5F, 30.0F);
            lineTo(path_0, 4.5F, 28.5F);
            canvas.drawPath(path_0, paint_0);
        }

        resetPools(looper);
    }
}
