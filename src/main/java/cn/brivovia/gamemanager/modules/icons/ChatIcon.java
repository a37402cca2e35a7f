/*
 * Draws a speech bubble with three dots inside onto the Canvas passed to draw, in an 80 by 88 box.
 * The constructor sets the box size and a four-entry colors array. draw reads colors[0] for the
 * bubble outline and colors[1] to colors[3] for the left, middle and right dots. Every paint and
 * path is obtained against the Looper given as the second argument, and recycleForLooper is called
 * only after the last drawPath, so nothing obtained is used after it.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChatIcon extends SvgElement {

    public ChatIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        // draw indexes colors[0] through colors[3], so a replacement array needs at least four
        // entries or draw throws ArrayIndexOutOfBoundsException.
        this.colors = new int[]{-1, -1, -1, -1};
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1; with fewer arguments or
        // other types the casts fail with ArrayIndexOutOfBoundsException or ClassCastException
        // before anything is drawn.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Paint pFill = obtainPaint(looper);
        setPaintFlags(pFill, 389);
        setPaintStyle(pFill, Paint.Style.FILL);

        Paint pStroke = obtainPaint(looper);
        setPaintFlags(pStroke, 389);
        setPaintStyle(pStroke, Paint.Style.STROKE);

        // strokeBackground is only a template: pStroke3 copies it, then overrides the width to 3
        // and adds round caps and joins.
        Paint strokeBackground = copyPaint(looper,pStroke);
        setStrokeWidth(strokeBackground, 1f);

        //speech bubble outline
        Paint pStroke3 = copyPaint(looper,strokeBackground);
        setPaintColor(pStroke3, colors[0]);
        setStrokeWidth(pStroke3, 3f);
        setStrokeCap(pStroke3, Paint.Cap.ROUND);
        setStrokeJoin(pStroke3, Paint.Join.ROUND);
        Path strokeBackground1 = obtainPath(looper);
        // The bubble centres near (39.6, 43.7) and spans x 19.2 to 60. The second to fourth curves
        // pull the outline down to a tail tip at (22.6, 63.3) before it returns up the left side.
        moveTo(strokeBackground1, 60f, 43.7f);
        cubicTo(strokeBackground1, 60f, 54f, 50.9f, 62.4f, 39.6f, 62.4f);
        cubicTo(strokeBackground1, 36.5f, 62.4f, 33.5f, 61.8f, 30.9f, 60.6f);
        cubicTo(strokeBackground1, 28.5f, 61.4f, 22.6f, 63.3f, 22.6f, 63.3f);
        cubicTo(strokeBackground1, 22.6f, 63.3f, 23.5f, 56.7f, 23.7f, 55.4f);
        cubicTo(strokeBackground1, 20.9f, 52.2f, 19.2f, 48.1f, 19.2f, 43.7f);
        cubicTo(strokeBackground1, 19.2f, 33.4f, 28.3f, 25f, 39.6f, 25f);
        cubicTo(strokeBackground1, 50.9f, 25f, 60f, 33.4f, 60f, 43.7f);
        closePath(strokeBackground1);
        drawPath(canvas, strokeBackground1, pStroke3);

        //three filled dots
        Paint pFill2 = copyPaint(looper,pFill);
        setPaintColor(pFill2, colors[1]);
        // Each dot is a circle of radius 2.5 centred at y 43.5, built from four quarter curves.
        // The centres sit at x 30.5, 39.5 and 48.5, 9 units apart, with the middle one close to
        // the bubble's centre x of 39.6.
        Path pLeftBottomEye = obtainPath(looper);
        moveTo(pLeftBottomEye, 30.5f, 41f);
        cubicTo(pLeftBottomEye, 29.1f, 41f, 28f, 42.1f, 28f, 43.5f);
        cubicTo(pLeftBottomEye, 28f, 44.9f, 29.1f, 46f, 30.5f, 46f);
        cubicTo(pLeftBottomEye, 31.9f, 46f, 33f, 44.9f, 33f, 43.5f);
        cubicTo(pLeftBottomEye, 33f, 42.1f, 31.9f, 41f, 30.5f, 41f);
        setFillType(pLeftBottomEye, Path.FillType.EVEN_ODD);
        drawPath(canvas, pLeftBottomEye, pFill2);

        // pFill2 is reused for all three dots and only its colour changes; each drawPath is issued
        // before the next setPaintColor, so each dot keeps its own colour.
        setPaintColor(pFill2, colors[2]);
        Path pMidEye = obtainPath(looper);
        moveTo(pMidEye, 39.5f, 41f);
        cubicTo(pMidEye, 38.1f, 41f, 37f, 42.1f, 37f, 43.5f);
        cubicTo(pMidEye, 37f, 44.9f, 38.1f, 46f, 39.5f, 46f);
        cubicTo(pMidEye, 40.9f, 46f, 42f, 44.9f, 42f, 43.5f);
        cubicTo(pMidEye, 42f, 42.1f, 40.9f, 41f, 39.5f, 41f);
        setFillType(pMidEye, Path.FillType.EVEN_ODD);
        drawPath(canvas, pMidEye, pFill2);

        setPaintColor(pFill2, colors[3]);
        Path pRightTopEye = obtainPath(looper);
        moveTo(pRightTopEye, 48.5f, 41f);
        cubicTo(pRightTopEye, 47.1f, 41f, 46f, 42.1f, 46f, 43.5f);
        cubicTo(pRightTopEye, 46f, 44.9f, 47.1f, 46f, 48.5f, 46f);
        cubicTo(pRightTopEye, 49.9f, 46f, 51f, 44.9f, 51f, 43.5f);
        cubicTo(pRightTopEye, 51f, 42.1f, 49.9f, 41f, 48.5f, 41f);
        setFillType(pRightTopEye, Path.FillType.EVEN_ODD);
        drawPath(canvas, pRightTopEye, pFill2);
        // Comes after the last drawPath so every paint and path obtained above has been drawn
        // first.
        recycleForLooper(looper);
    }
}
