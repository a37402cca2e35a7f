/*
 * Strokes two open outlines in colors[0] and colors[1] with round caps and joins, using one Paint
 * copy recoloured between draws. The second outline has a rounded top between x 27.3 and 44.3 that
 * reaches y 26.3, narrows, then widens to a base near y 62; the first traces a smaller, similar
 * edge further right.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class HandIcon extends SvgNode {


    public HandIcon() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xFFFFFFFF,
                0xFFFFFFFF,
        };
    }

    @Override
    public final void onChange(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];


        Paint paint = obtainPaint(looper);
        paint.setFlags((Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG
                | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG));
        paint.setStyle(Paint.Style.STROKE);

        Paint pen = obtainPaintCopy(looper, paint);
        pen.setColor(colors[0]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        Path path = obtainPath(looper);
        // This outline starts at (49.2, 30.5) and stops at (60.6, 57.5), so it draws only a
        // right-hand edge and never closes.
        moveTo(path, 49.2f, 30.5f);
        cubicTo(path, 49.3f, 30.5f, 49.5f, 30.5f, 49.6f, 30.6f);
        cubicTo(path, 53, 31.3f, 54.2f, 34, 54.2f, 36.8f);
        cubicTo(path, 54.2f, 37.6f, 53.7f, 38.5f, 53.7f, 38.9f);
        cubicTo(path, 53.7f, 39.3f, 54.2f, 39.7f, 54.2f, 40.8f);
        cubicTo(path, 54.2f, 42.7f, 51.5f, 44.6f, 51.5f, 47.2f);
        cubicTo(path, 51.5f, 51.8f, 60.7f, 51.7f, 60.7f, 55);
        cubicTo(path, 60.7f, 55.6f, 60.6f, 57.5f, 60.6f, 57.5f);

        canvas.drawPath(path, pen);

        pen.setColor(colors[1]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(looper);
        // The outline starts at (51.7, 61.7) and ends at (44.1, 61.9), leaving a gap of about 7.6
        // units along its base; round caps shape both ends of the gap.
        moveTo(path, 51.7f, 61.7f);
        cubicTo(path, 51.7f, 61.7f, 51.8f, 59.2f, 51.8f, 58.4f);
        cubicTo(path, 51.8f, 54.1f, 40.7f, 54.2f, 40.7f, 48.2f);
        cubicTo(path, 40.7f, 44.7f, 44.3f, 42.3f, 44.3f, 39.8f);
        cubicTo(path, 44.3f, 38.3f, 43.7f, 37.8f, 43.7f, 37.3f);
        cubicTo(path, 43.7f, 36.8f, 44.3f, 35.6f, 44.3f, 34.6f);
        cubicTo(path, 44.3f, 30.4f, 42.1f, 26.3f, 35.8f, 26.3f);
        cubicTo(path, 29.4f, 26.3f, 27.3f, 30.5f, 27.3f, 34.6f);
        cubicTo(path, 27.3f, 35.6f, 27.9f, 36.8f, 27.9f, 37.3f);
        cubicTo(path, 27.9f, 37.8f, 27.3f, 38.5f, 27.3f, 39.8f);
        cubicTo(path, 27.3f, 42.4f, 30.9f, 44.8f, 30.9f, 48.3f);
        cubicTo(path, 30.9f, 54.4f, 18.7f, 54.1f, 18.7f, 58.5f);
        cubicTo(path, 18.7f, 59.5f, 18.5f, 61.9f, 20.6f, 61.9f);
        // Both control points of this last cubic lie on y 61.9, so the base segment comes out
        // straight.
        cubicTo(path, 22.7f, 61.9f, 44.1f, 61.9f, 44.1f, 61.9f);

        canvas.drawPath(path, pen);


        resetPools(looper);
    }
}
