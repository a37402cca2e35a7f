/*
 * Draws a circled question-mark shape in an 80 by 88 box: an open outer ring, a hooked stroke and
 * a small filled dot below the hook. The ring and the hook use two stroke paints copied from one
 * STROKE base and coloured from colors[0] and colors[2]. The dot is filled from a separate FILL
 * base with a fixed colour. recycleForLooper runs after all three drawPath calls.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class UserCircleIcon extends SvgElement {

    public UserCircleIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        this.colors = new int[]{-1, -16777216, -1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint pFill = obtainPaint(looper);
        setPaintFlags(pFill, 389);
        setPaintStyle(pFill, Paint.Style.FILL);

        // There are two base paints because the dot needs FILL while the ring and hook need
        // STROKE; each copy inherits the style of the paint it was copied from.
        Paint pStrokeBase = obtainPaint(looper);
        setPaintFlags(pStrokeBase, 389);
        setPaintStyle(pStrokeBase, Paint.Style.STROKE);

        Paint pStroke = copyPaint(looper,pStrokeBase);
        setPaintColor(pStroke, colors[0]);
        setStrokeWidth(pStroke, 3.0f);
        setStrokeCap(pStroke, Paint.Cap.ROUND);
        setStrokeJoin(pStroke, Paint.Join.ROUND);


        Path pathStroke = obtainPath(looper);
        // The ring is centred at (40, 44) with radius 20.8. It starts at (48.1, 63.2), goes round
        // through left, top and right, and ends at (54.9, 58.5), leaving a gap at the lower right.
        moveTo(pathStroke, 48.1f, 63.2f);
        cubicTo(pathStroke,45.6f, 64.3f,42.9f, 64.8f,40.0f, 64.8f);
        cubicTo(pathStroke,
                28.5f, 64.8f, 19.2f, 55.5f,
                19.2f,44.0f);
        cubicTo(pathStroke,
                19.2f, 32.5f,28.5f, 23.2f,
                40.0f, 23.2f);
        cubicTo(pathStroke,
                51.5f, 23.2f, 60.8f, 32.5f,
                60.8f, 44.0f);
        cubicTo(pathStroke,
                60.8f, 49.6f, 58.6f, 54.7f,
                54.9f, 58.5f);
        drawPath(canvas, pathStroke, pStroke);

        Paint pFill2 = copyPaint(looper,pFill);
        // The dot's colour is the literal -1, so editing the colors array does not change it.
        setPaintColor(pFill2, -1);
        Path eyeRightBottom = obtainPath(looper);
        // The dot has radius 1.5 and is centred at (40, 54.8), just below where the hook ends at y
        // 49.5.
        moveTo(eyeRightBottom, 40f, 53.3f);
        cubicTo(eyeRightBottom, 40.8f, 53.3f, 41.5f, 54f, 41.5f, 54.8f);
        cubicTo(eyeRightBottom, 41.5f, 55.6f, 40.8f, 56.3f, 40f, 56.3f);
        cubicTo(eyeRightBottom, 39.2f, 56.3f, 38.5f, 55.6f, 38.5f, 54.8f);
        cubicTo(eyeRightBottom, 38.5f, 54f, 39.2f, 53.3f, 40f, 53.3f);
        closePath(eyeRightBottom);
        drawPath(canvas, eyeRightBottom, pFill2);

        // This paint is copied from pStrokeBase, not pStroke, so width and cap are set again here.
        // No join is set, so it keeps whatever join pStrokeBase has.
        Paint pStroke2 = copyPaint(looper,pStrokeBase);
        setPaintColor(pStroke2, colors[2]);
        setStrokeWidth(pStroke2, 3.0f);
        setStrokeCap(pStroke2, Paint.Cap.ROUND);
        Path eyeRightTop = obtainPath(looper);
        // The hook rises from (33.6, 39.6) over a top point at (40, 33.2) to (46.4, 39.6), then
        // bends down to finish at (40, 49.5).
        moveTo(eyeRightTop, 33.6f, 39.6f);
        cubicTo(eyeRightTop, 33.6f, 36.1f, 36.5f, 33.2f, 40f, 33.2f);
        cubicTo(eyeRightTop, 43.5f, 33.2f, 46.4f, 36.1f, 46.4f, 39.6f);
        cubicTo(eyeRightTop, 46.4f, 44.6f, 40f, 44.4f, 40f, 49.5f);
        drawPath(canvas, eyeRightTop, pStroke2);
        recycleForLooper(looper);
    }
}
