/*
 * Draws three stacked circles on the line x = 40 of an 80 by 88 box, all as 3-unit strokes rather
 * than fills. The top two circles share one path stroked in colors[0]. The bottom one is a
 * separate path in colors[1] with round caps and joins. Both paints are copied from one base paint
 * set to STROKE, and recycleForLooper runs after the final drawPath.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class MoreVerticalIcon extends SvgElement {

    public MoreVerticalIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        this.colors = new int[]{-1, -1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint pFill = obtainPaint(looper);
        setPaintFlags(pFill, 389);
        // Despite its name, pFill is a stroke paint, and both copies below inherit STROKE from it.
        setPaintStyle(pFill, Paint.Style.STROKE);

        Paint pFill2 = copyPaint(looper, pFill);
        setPaintColor(pFill2, colors[0]);
        setStrokeWidth(pFill2, 3.0f);
        Path threeDotBackgroundFill = obtainPath(looper);
        // Top circle: centre (40, 28), radius 4.4 across and 4.5 down.
        moveTo(threeDotBackgroundFill, 40f, 32.5f);
        cubicTo(threeDotBackgroundFill, 42.4f, 32.5f, 44.4f, 30.5f, 44.4f, 28f);
        cubicTo(threeDotBackgroundFill, 44.4f, 25.5f, 42.4f, 23.5f, 40f, 23.5f);
        cubicTo(threeDotBackgroundFill, 37.6f, 23.5f, 35.6f, 25.5f, 35.6f, 28f);
        cubicTo(threeDotBackgroundFill, 35.5f, 30.5f, 37.5f, 32.5f, 40f, 32.5f);
        closePath(threeDotBackgroundFill);
        // Second circle: centre (40, 44.4), the same size, 16.4 units below the first.
        moveTo(threeDotBackgroundFill, 40f, 39.9f);
        cubicTo(threeDotBackgroundFill, 37.6f, 39.9f, 35.6f, 41.9f, 35.6f, 44.4f);
        cubicTo(threeDotBackgroundFill, 35.6f, 46.9f, 37.6f, 48.9f, 40f, 48.9f);
        cubicTo(threeDotBackgroundFill, 42.4f, 48.9f, 44.4f, 46.9f, 44.4f, 44.4f);
        cubicTo(threeDotBackgroundFill, 44.4f, 41.9f, 42.4f, 39.9f, 40f, 39.9f);
        closePath(threeDotBackgroundFill);
        drawPath(canvas, threeDotBackgroundFill, pFill2);

        // This paint is copied from pFill rather than pFill2, so width 3 has to be set again here;
        // only the colour source and the round cap and join differ from pFill2.
        Paint pStroke = copyPaint(looper,pFill);
        setPaintColor(pStroke, colors[1]);
        setStrokeWidth(pStroke, 3.0f);
        setStrokeCap(pStroke, Paint.Cap.ROUND);
        setStrokeJoin(pStroke, Paint.Join.ROUND);

        Path threeDotBackgroundStroke= obtainPath(looper);
        // Bottom circle, centred at (40, 59.9) with radius 4.5; with no closePath on this path,
        // the round cap shapes its two ends.
        moveTo(threeDotBackgroundStroke, 40f, 64.4f);
        cubicTo(threeDotBackgroundStroke,37.5f, 64.4f,35.5f, 62.4f,35.5f, 59.9f);
        cubicTo(threeDotBackgroundStroke,35.5f, 57.4f,37.5f, 55.4f,40f, 55.4f);
        cubicTo(threeDotBackgroundStroke,42.5f, 55.4f,44.5f, 57.4f,44.5f, 59.9f);
        drawPath(canvas, threeDotBackgroundStroke, pStroke);
        recycleForLooper(looper);
    }
}
