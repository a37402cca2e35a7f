/*
 * Draws three white strokes 3 wide in an 80 by 88 box: an open rounded outline with a small tail,
 * and two horizontal lines inside it. The canvas is saved and concatenated three times, with
 * translations of (−640, −48), (640, 48) and (14, 18). The first two cancel, so every path lands
 * offset by (14, 18). Three restores at the end match the three saves and return the canvas to the
 * state the caller passed in.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class HomeIcon extends SvgElement {

    public HomeIcon() {
        flags = 0x0;
        width = 80;
        height = 88;
        minSdk = 0x0;
        colors = new int[]{0xffffffff, 0xffffffff, 0xffffffff};
    }

    /** 
    * draw svg.
    *
    * @param args canvas and looper.
    */
    @Override
    public void draw(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];
        final Matrix firstMatrix = obtainMatrix(looper);
        preTranslate(firstMatrix, -640.0f, -48.0f);
        final Matrix secondMatrix = obtainMatrix(looper);
        preTranslate(secondMatrix, 640.0f, 48.0f);
        final Matrix thirdMatrix = obtainMatrix(looper);
        preTranslate(thirdMatrix, 14.0f, 18.0f);
        final Paint basePaint = obtainPaint(looper);
        setPaintFlags(basePaint, 389);
        setPaintStyle(basePaint, Paint.Style.STROKE);
        // Each saveCanvas comes before the concat it protects; adding or removing one needs a
        // matching change among the restoreCanvas calls below.
        saveCanvas(canvas);
        final Paint thinPaint = copyPaint(looper, basePaint);
        setStrokeWidth(thinPaint, 1.0f);
        concatCanvas(canvas, firstMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, secondMatrix);
        saveCanvas(canvas);
        concatCanvas(canvas, thirdMatrix);
        final Paint linePaint = copyPaint(looper, thinPaint);
        setPaintColor(linePaint, colors[0]);
        setStrokeWidth(linePaint, 3.0f);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        final Path bubblePath = obtainPath(looper);
        // The outline is not closed. It starts at (12.2, 38.4) and ends at (8.0, 33.3), leaving a
        // gap finished by round caps. Its main curve is centred near (26.2, 24.5), and after the
        // (14, 18) offset it spans x from 19.7 to 60.7 on the canvas.
        moveTo(bubblePath, 12.2f, 38.4f);
        cubicTo(bubblePath, 12.8f, 38.9f, 13.5f, 39.4f, 14.2f, 39.9f);
        cubicTo(bubblePath, 14.1f, 41.4f, 13.3f, 44.2f, 12.0f, 46.5f);
        cubicTo(bubblePath, 11.6f, 47.1f, 12.2f, 47.8f, 12.8f, 47.7f);
        cubicTo(bubblePath, 17.3f, 46.7f, 20.5f, 44.6f, 22.4f, 43.2f);
        cubicTo(bubblePath, 23.6f, 43.4f, 24.9f, 43.5f, 26.2f, 43.5f);
        cubicTo(bubblePath, 37.5f, 43.5f, 46.7f, 35.0f, 46.7f, 24.5f);
        cubicTo(bubblePath, 46.7f, 14.0f, 37.5f, 5.5f, 26.2f, 5.5f);
        cubicTo(bubblePath, 14.8f, 5.5f, 5.7f, 14.0f, 5.7f, 24.5f);
        cubicTo(bubblePath, 5.7f, 27.7f, 6.5f, 30.7f, 8.0f, 33.3f);
        drawPath(canvas, bubblePath, linePaint);
        // linePaint is reused, so its colour is reset from colors[1] here and from colors[2]
        // before the lower line.
        setPaintColor(linePaint, colors[1]);
        setStrokeWidth(linePaint, 3.0f);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        final Path upperLinePath = obtainPath(looper);
        // The upper line is 15 long and the lower one 11.5, both starting at x = 18.5.
        moveTo(upperLinePath, 18.5f, 21.5f);
        lineTo(upperLinePath, 33.5f, 21.5f);
        drawPath(canvas, upperLinePath, linePaint);
        setPaintColor(linePaint, colors[2]);
        setStrokeWidth(linePaint, 3.0f);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        final Path lowerLinePath = obtainPath(looper);
        moveTo(lowerLinePath, 18.5f, 28.5f);
        lineTo(lowerLinePath, 30.0f, 28.5f);
        drawPath(canvas, lowerLinePath, linePaint);
        // Three restores unwind the three saves, in reverse order.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
