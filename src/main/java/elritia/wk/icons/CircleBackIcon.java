/*
 * Draws a 56 by 56 icon: a translucent dark disc that fills the whole box, with a light chevron
 * pointing left on top of it. onChange casts its two arguments to a Canvas and a Looper and builds
 * a fill paint and a stroke paint through the looper-keyed helpers. It draws the disc first and
 * the chevron second, so the chevron lands over the disc, and calls resetPools as its last step.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CircleBackIcon extends SvgNode {

    public CircleBackIcon() {
        alpha = 0;
        width = 56;
        height = 56;
        minSdkVersion = 0;
        colors = new int[]{ 0xCC000000, 0xFFDDDDDD, };
    }

    @Override
    public final void onChange(Object ...params) {
        // The caller must pass a Canvas first and a Looper second; any other type throws
        // ClassCastException, and fewer than two arguments throw ArrayIndexOutOfBoundsException.
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        final Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        final Paint strokePaint = obtainPaint(looper);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        //  translucent filled circle
        Paint paint1 = obtainPaintCopy(looper, fillPaint);
        // The alpha byte 0xCC is 204 of 255, so the disc is about 80 percent opaque black.
        paint1.setColor(colors[0]);
        Path path1 = obtainPath(looper);
        // Four cubic quarter arcs approximate a circle of radius 28 around (28, 28); each control
        // point sits 15.5 from the arc's end along the tangent, and 15.5/28 ≈ 0.55 is the usual
        // Bézier quarter-circle factor.
        moveTo(path1, 28f, 0f);
        cubicTo(path1, 43.5f, 0f, 56f, 12.5f, 56f, 28f);
        cubicTo(path1, 56f, 43.5f, 43.5f, 56f, 28f, 56f);
        cubicTo(path1, 12.5f, 56f, 0f, 43.5f, 0f, 28f);
        cubicTo(path1, 0f, 12.5f, 12.5f, 0f, 28f, 0f);
        path1.close();
        // With a single contour that does not cross itself, EVEN_ODD fills the same area as
        // WINDING would.
        path1.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, paint1);

        //  left-pointing chevron
        Paint paint2 = obtainPaintCopy(looper, strokePaint);
        paint2.setColor(colors[1]);
        applyStrokeWidth(paint2, 2f);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        Path path2 = obtainPath(looper);
        // The tip is at (20, 28) on the horizontal center line, and each arm runs 13 right and 13
        // up or down, so both arms meet the tip at 45 degrees.
        moveTo(path2, 33f, 41f);
        lineTo(path2, 20f, 28f);
        lineTo(path2, 33f, 15f);
        canvas.drawPath(path2, paint2);

        // Called only after both drawPath calls, so no paint or path obtained above is used after
        // it.
        resetPools(looper);
    }

}
