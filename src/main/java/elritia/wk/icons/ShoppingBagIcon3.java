/*
 * Strokes four paths, each in its own colors entry with round caps and joins: an open rounded
 * rectangle, a tilted closed rounded shape that rises partly above it, a line across that shape,
 * and a short open polyline hanging from one of its corners. One Paint copy is recoloured before
 * each draw, so colors must hold four entries.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ShoppingBagIcon3 extends SvgNode {


    public ShoppingBagIcon3() {
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{
                0xFFFFFFFF,
                0xFFFFFFFF,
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
        // The rectangle spans x 20.5 to 59.5 and y 29.5 to 63.4, with corners rounded by 2.6
        // units; it stops at (30.9, 29.5), leaving the top edge open from there to the right
        // corner.
        moveTo(path, 59.5f, 32.1f);
        lineTo(path, 59.5f, 60.8f);
        cubicTo(path, 59.5f, 62.2f, 58.3f, 63.4f, 56.9f, 63.4f);
        lineTo(path, 23.1f, 63.4f);
        cubicTo(path, 21.7f, 63.4f, 20.5f, 62.2f, 20.5f, 60.8f);
        lineTo(path, 20.5f, 32.1f);
        cubicTo(path, 20.5f, 30.7f, 21.7f, 29.5f, 23.1f, 29.5f);
        lineTo(path, 30.9f, 29.5f);

        canvas.drawPath(path, pen);

        pen.setColor(colors[1]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(looper);
        // The shape returns to its start at (42.2, 49.6) before close(); its top reaches about y
        // 24, above the rectangle's top edge at 29.5.
        moveTo(path, 42.2f, 49.6f);
        lineTo(path, 31.9f, 43.6f);
        lineTo(path, 42.8f, 24.7f);
        cubicTo(path, 43.3f, 23.7f, 44.6f, 23.4f, 45.5f, 24);
        lineTo(path, 52.3f, 28);
        cubicTo(path, 53.3f, 28.5f, 53.6f, 29.8f, 53, 30.7f);
        lineTo(path, 42.2f, 49.6f);
        path.close();

        canvas.drawPath(path, pen);

        pen.setColor(colors[2]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(looper);
        // This line moves 10.3 in x and 5.9 in y, nearly parallel to the shape's short side from
        // (31.9, 43.6) to (42.2, 49.6).
        moveTo(path, 40, 29.6f);
        lineTo(path, 50.3f, 35.5f);
        canvas.drawPath(path, pen);

        pen.setColor(colors[3]);
        applyStrokeWidth(pen, 3);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(looper);
        // The polyline starts at the shape's corner (31.9, 43.6), so it stays attached to that
        // corner.
        moveTo(path, 31.9f, 43.6f);
        lineTo(path, 32.5f, 54.5f);
        lineTo(path, 38, 52);
        path.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path, pen);


        resetPools(looper);
    }
}
