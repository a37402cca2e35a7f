/*
 * Draws an 88-by-88 icon: a white disc with a pale outline, then a dark glyph of a square frame
 * open at its top-right corner, with a diagonal bar rising into that corner. All coordinates are
 * in icon space, so there is no matrix, save or restore. draw reads a Canvas from params[0] and a
 * Looper from params[1], gets its paints and paths through that Looper, and calls
 * recycleForLooper(msg) after the last draw.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class MessageIcon extends SvgElement {

    public MessageIcon() {
        flags = 0;
        width = 88;
        height = 88;
        minSdk = 0;
        colors =  new int[]{ 0xffffffff , 0xfff0f2f7, 0xff45474d, };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper msg  = (Looper) params[1];

        Paint mBasePaint = obtainPaint(msg);
        setPaintFlags(mBasePaint, 389);
        setPaintStyle(mBasePaint, Paint.Style.FILL);

        Paint mStrokePaint = obtainPaint(msg);
        setPaintFlags(mStrokePaint, 389);
        setPaintStyle(mStrokePaint, Paint.Style.STROKE);

        // The disc path, inset 0.5 from the 0..88 bounds around 44,44, is drawn twice: fill first,
        // then the outline on top.
        Paint paint_ = copyPaint(msg, mBasePaint);
        Paint stroke_ = copyPaint(msg, mStrokePaint);
        setPaintColor(paint_, colors[0]);
        setPaintColor(stroke_, colors[1]);
        Path path = obtainPath( msg);
        moveTo( path, 44f, 0.5f);
        cubicTo( path, 68f, 0.5f, 87.5f, 20f, 87.5f, 44f);
        cubicTo( path, 87.5f, 68f, 68f, 87.5f, 44f, 87.5f);
        cubicTo( path, 20f, 87.5f, 0.5f, 68f, 0.5f, 44f);
        cubicTo( path, 0.5f, 20f, 20f, 0.5f, 44f, 0.5f);
        closePath( path);
        drawPath( canvas, path, paint_);
        drawPath( canvas, path, stroke_);

        // This is a fresh copy of the base fill paint rather than paint_, so the glyph takes
        // colors[2] while the disc paint keeps colors[0].
        Paint paint_0 = copyPaint( msg, mBasePaint);
        setPaintColor( paint_0,colors[2]);
        Path path_ = obtainPath( msg);
        // The first subpath is the frame. Its left edge is at 27 and its right edge at 61, so its
        // middle falls at x 44. The top edge stops near x 46 and the right edge starts near y 42,
        // which leaves the corner open.
        moveTo( path_, 44.1f, 26f);
        cubicTo( path_, 45.2f, 26f, 46.1f, 26.8f, 46.1f, 27.9f);
        cubicTo( path_, 46.1f, 29f, 45.3f, 29.9f, 44.2f, 30f);
        lineTo( path_, 44.1f, 30f);
        lineTo( path_, 32.5f, 30f);
        cubicTo( path_, 31.8f, 30f, 31.1f, 30.7f, 31f, 31.6f);
        lineTo( path_, 31f, 31.8f);
        lineTo( path_, 31f, 56.2f);
        cubicTo( path_, 31f, 57.2f, 31.6f, 57.9f, 32.4f, 58f);
        lineTo( path_, 32.5f, 58f);
        lineTo( path_, 55.5f, 58f);
        cubicTo( path_, 56.2f, 58f, 56.9f, 57.3f, 57f, 56.4f);
        lineTo( path_, 57f, 56.2f);
        lineTo( path_, 57f, 43.9f);
        cubicTo( path_, 57f, 42.8f, 57.8f, 41.9f, 58.9f, 41.9f);
        cubicTo( path_, 60f, 41.8f, 60.9f, 42.6f, 61f, 43.7f);
        lineTo( path_, 61f, 43.9f);
        lineTo( path_, 61f, 56.2f);
        cubicTo( path_, 61f, 59.3f, 58.7f, 61.9f, 55.7f, 62f);
        lineTo( path_, 55.5f, 62f);
        lineTo( path_, 32.5f, 62f);
        cubicTo( path_, 29.5f, 62f, 27.1f, 59.5f, 27f, 56.5f);
        lineTo( path_, 27f, 56.2f);
        lineTo( path_, 27f, 31.8f);
        cubicTo( path_, 27f, 28.7f, 29.3f, 26.1f, 32.3f, 26f);
        lineTo( path_, 32.5f, 26f);
        lineTo( path_, 44.1f, 26f);
        closePath( path_);
        // The second subpath is the bar, running from about 35.6,52 up to 61,26.6 at the frame's
        // open corner.
        moveTo( path_, 61f, 26.6f);
        cubicTo( path_, 61.8f, 27.3f, 61.8f, 28.5f, 61.2f, 29.3f);
        lineTo( path_, 61f, 29.4f);
        lineTo( path_, 38.4f, 52f);
        cubicTo( path_, 37.7f, 52.8f, 36.4f, 52.8f, 35.6f, 52.1f);
        cubicTo( path_, 34.9f, 51.4f, 34.8f, 50.2f, 35.5f, 49.3f);
        lineTo( path_, 35.6f, 49.2f);
        lineTo( path_, 58.2f, 26.6f);
        cubicTo( path_, 58.6f, 26.2f, 59.1f, 26f, 59.6f, 26f);
        cubicTo( path_, 60.2f, 26f, 60.7f, 26.2f, 61f, 26.6f);
        closePath( path_);
        setFillType( path_, Path.FillType.WINDING);
        drawPath( canvas, path_, paint_0);
        recycleForLooper(msg);
    }
}
