/*
 * Draws a 120 by 120 icon: a circle filled with colors[0] and an open two-segment stroke in
 * colors[1] across it. Its geometry and call order match InstallSucceedIcon, and only the colour
 * values in colors differ. draw obtains its paints and paths through the Looper from objs, draws
 * the circle and then the stroke, and recycles without touching the canvas matrix.
 */
package cn.brivovia.gamemanager.icon.vector;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class UninstallSucceedIcon extends SvgElement {

    public UninstallSucceedIcon() {
        super();
        this.flags = 0;
        this.width = 120;
        this.height = 120;
        this.minSdk = 0;
        this.colors = new int[] {
            0xffff8737,
            0xffffffff};

    }

    @Override
    public void draw(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper loop = (Looper) objs[1];

        Paint paint;
        Paint paint1;
        Paint paint2;
        Paint paint3;
        Path path0;
        Path path1;
        // BEGIN: paint
        paint = obtainPaint(loop);
        setPaintFlags(paint,389);
        setPaintStyle(paint, Paint.Style.FILL);
        // BEGIN: paint
        paint1 = obtainPaint(loop);
        setPaintFlags(paint1,389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        paint2 = copyPaint(loop,paint1);
        setStrokeWidth(paint2, 1F);
        // BEGIN: paint-usage
        paint3 = copyPaint(loop,paint);
        setPaintColor(paint3, this.colors[0]);
        // BEGIN: path
        path0 = obtainPath(loop);
        // Circle of radius 60 centred at (60, 60), built from four cubics; the control offset 93.1
        // - 60 = 33.1 is about 0.55 of the radius.
        moveTo(path0, 60F, 0F);
        // begin cubic
        cubicTo(path0, 93.1F, 0F, 120F, 26.9F, 120F, 60F);
        // begin cubic
        cubicTo(path0, 120F, 93.1F, 93.1F, 120F, 60F, 120F);
        // begin cubic
        cubicTo(path0, 26.9F, 120F, 0F, 93.1F, 0F, 60F);
        // begin cubic
        cubicTo(path0, 0F, 26.9F, 26.9F, 0F, 60F, 0F);
        closePath(path0);
        drawPath(canvas, path0, paint3);
        // paint1 is replaced by a copy of the width-1 stroke paint2 and then widened to 8 with
        // round caps and joins, so the line ends and the bend are rounded.
        paint1 = copyPaint(loop,paint2);
        setPaintColor(paint1, this.colors[1]);
        setStrokeWidth(paint1, 8F);
        setStrokeCap(paint1, Paint.Cap.ROUND);
        setStrokeJoin(paint1, Paint.Join.ROUND);
        // BEGIN: path
        path1 = obtainPath(loop);
        // Polyline from (31.3, 63) down to (51.4, 83.1) and up to (89.2, 45.3); each leg moves
        // equally on both axes (20.1, then 37.8), so both legs run at 45 degrees.
        moveTo(path1, 31.3F, 63F);
        lineTo(path1, 51.4F, 83.1F);
        lineTo(path1, 89.2F, 45.3F);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint1);
        // Called after the final drawPath, because the paths and paints used above were all
        // obtained through loop.
        recycleForLooper(loop);
    }

}
