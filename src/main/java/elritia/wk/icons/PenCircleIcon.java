/*
 * Draws a 64 by 64 icon made of a short stroked arc, a filled five-sided tab, two stroked
 * polylines and a large stroked circle drawn last. Fill and stroke base Paints are built first,
 * and each coloured Paint is derived from one of them. paint6 serves both polylines, with its
 * colour, width, cap and join set again before the second. The Looper argument is used to obtain
 * every Paint and Path and is passed to resetPools at the end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PenCircleIcon extends SvgNode {
    public PenCircleIcon() {
        alpha = 0;
        width = 64;
        height = 64;
        minSdkVersion = 0;
        colors = new int[]{-7696484,-623831,-623831,-623831,-7696484};
    }

    @Override
    public final void onChange(final Object ... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper paintInfo = (Looper) objects[1];
        final Paint paint = obtainPaint(paintInfo);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        final Paint paint2 = obtainPaint(paintInfo);
        paint2.setFlags(389);
        paint2.setStyle(Paint.Style.STROKE);
        final Paint paint3 = obtainPaintCopy(paintInfo, paint2);
        applyStrokeWidth(paint3, 1.0f);
        final Paint paint4 = obtainPaintCopy(paintInfo, paint3);
        paint4.setColor(colors[0]);
        applyStrokeWidth(paint4, 2.0f);
        paint4.setStrokeCap(Paint.Cap.ROUND);
        final Path path = obtainPath(paintInfo);
        // An open arc made of one cubic. It is stroked and never closed, so only the curve itself
        // is drawn, 2 units wide with round ends.
        moveTo(path, 51.3f, 1.8f);
        cubicTo(path, 55.4f, 4.4f, 58.9f, 7.9f, 61.7f, 11.9f);
        canvas.drawPath(path, paint4);
        final Paint paint5 = obtainPaintCopy(paintInfo, paint);
        paint5.setColor(colors[1]);
        final Path path2 = obtainPath(paintInfo);
        // The points run (35,22), (21,22), (21,12.3), (35,12.3), then inward to (31.6,17.1), so
        // the right side is a notch and not a straight edge.
        moveTo(path2, 35.0f, 22.0f);
        lineTo(path2, 21.0f, 22.0f);
        lineTo(path2, 21.0f, 12.3f);
        lineTo(path2, 35.0f, 12.3f);
        lineTo(path2, 31.6f, 17.1f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint5);
        final Paint paint6 = obtainPaintCopy(paintInfo, paint3);
        paint6.setColor(colors[2]);
        applyStrokeWidth(paint6, 4.0f);
        paint6.setStrokeCap(Paint.Cap.ROUND);
        paint6.setStrokeJoin(Paint.Join.ROUND);
        final Path path3 = obtainPath(paintInfo);
        // Two segments meeting at (21.9, 27.8). The round join smooths that corner, and the round
        // caps extend each free end by half the 4-unit width.
        moveTo(path3, 11.0f, 38.7f);
        lineTo(path3, 21.9f, 27.8f);
        lineTo(path3, 49.5f, 55.4f);
        path3.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path3, paint6);
        paint6.setColor(colors[3]);
        applyStrokeWidth(paint6, 4.0f);
        paint6.setStrokeCap(Paint.Cap.ROUND);
        paint6.setStrokeJoin(Paint.Join.ROUND);
        final Path path4 = obtainPath(paintInfo);
        // A four-segment zigzag through five points, left open and stroked the same way as path3.
        moveTo(path4, 39.3f, 44.7f);
        lineTo(path4, 43.2f, 40.9f);
        lineTo(path4, 47.3f, 36.8f);
        lineTo(path4, 53.6f, 43.1f);
        lineTo(path4, 57.2f, 46.8f);
        path4.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path4, paint6);
        final Paint paint7 = obtainPaintCopy(paintInfo, paint3);
        paint7.setColor(colors[4]);
        applyStrokeWidth(paint7, 4.0f);
        paint7.setStrokeCap(Paint.Cap.ROUND);
        final Path path5 = obtainPath(paintInfo);
        // A circle of radius 29.2 about (32, 32). With a 4-unit stroke its outer edge reaches 31.2
        // from the centre, spanning 0.8 to 63.2 on each axis, just inside the 64-unit box. It is
        // painted over every shape drawn before it.
        moveTo(path5, 61.2f, 32.0f);
        cubicTo(path5, 61.2f, 15.9f, 48.1f, 2.8f, 32.0f, 2.8f);
        cubicTo(path5, 15.9f, 2.8f, 2.8f, 15.9f, 2.8f, 32.0f);
        cubicTo(path5, 2.8f, 48.1f, 15.9f, 61.2f, 32.0f, 61.2f);
        cubicTo(path5, 48.1f, 61.2f, 61.2f, 48.1f, 61.2f, 32.0f);
        path5.close();
        canvas.drawPath(path5, paint7);
        resetPools(paintInfo);
    }
}
