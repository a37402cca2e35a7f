/*
 * Draws a gear symbol in an 80 by 88 box as two stroked paths: an outer outline with eight rounded
 * teeth in colors[0] and an inner ring in colors[1]. One paint, stroke1, draws both, and its
 * colour is switched between the two drawPath calls, so the order of those calls decides which
 * colour each path gets. Both paths are obtained against the looper and released by the closing
 * recycleForLooper call.
 */
package cn.brivovia.gamemanager.modules.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SettingsIcon extends SvgElement {

    public SettingsIcon() {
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
        // STROKE carries over into stroke1, so both paths come out as outlines rather than fills.
        setPaintStyle(pFill, Paint.Style.STROKE);

        Paint stroke1 = copyPaint(looper,pFill);
        setPaintColor(stroke1, colors[0]);
        setStrokeWidth(stroke1, 3.0f);
        setStrokeCap(stroke1, Paint.Cap.ROUND);
        setStrokeJoin(stroke1, Paint.Join.ROUND);
        //gear outline
        Path lineL = obtainPath(looper);
        // The outline visits the teeth in this order: right, upper right, top, upper left, left,
        // lower left, bottom, lower right. It spans x 19.0 to 60.7 and y 23.2 to 64.8. Each tooth
        // is a rounded cap about 4.3 units in radius, such as the top one from x 35.7 to 44.3
        // peaking at y 23.2, with short curves between teeth forming the notches.
        moveTo(lineL, 56.6f, 39.4f);
        cubicTo(lineL,56.4f, 39.4f,56.2f, 39.4f,56.0f, 39.5f);
        cubicTo(lineL,55.6f, 38.0f,55.0f, 36.7f,54.2f, 35.4f);
        cubicTo(lineL,54.4f, 35.3f,54.5f, 35.2f,54.7f, 35.0f);
        cubicTo(lineL,56.4f, 33.3f,56.4f, 30.6f,54.7f, 29.0f);
        cubicTo(lineL,53.0f, 27.3f,50.3f, 27.3f,48.7f, 29.0f);
        cubicTo(lineL,48.5f, 29.2f,48.4f, 29.3f,48.3f, 29.5f);
        cubicTo(lineL,47.1f, 28.8f,45.7f, 28.2f,44.3f, 27.9f);
        cubicTo(lineL,44.3f, 27.8f,44.3f, 27.7f,44.3f, 27.5f);
        cubicTo(lineL,44.3f, 25.2f,42.4f, 23.2f,40.0f, 23.2f);
        cubicTo(lineL,37.7f, 23.2f,35.7f, 25.1f,35.7f, 27.5f);
        cubicTo(lineL,35.7f, 27.6f,35.7f, 27.7f,35.7f, 27.9f);
        cubicTo(lineL,34.2f, 28.3f,32.8f, 28.9f,31.5f, 29.6f);
        cubicTo(lineL,31.4f, 29.4f,31.2f, 29.2f,31.0f, 29.0f);
        cubicTo(lineL,29.3f, 27.3f,26.6f, 27.3f,25.0f, 29.0f);
        cubicTo(lineL,23.3f, 30.7f,23.3f, 33.4f,25.0f, 35.0f);
        cubicTo(lineL,25.2f, 35.2f,25.4f, 35.4f,25.6f, 35.5f);
        cubicTo(lineL,24.9f, 36.7f,24.3f, 38.1f,23.9f, 39.5f);
        cubicTo(lineL,23.7f, 39.5f,23.5f, 39.4f,23.3f, 39.4f);
        cubicTo(lineL,21.0f, 39.4f,19.0f, 41.3f,19.0f, 43.7f);
        cubicTo(lineL,19.0f, 46.0f,20.9f, 47.9f,23.3f, 47.9f);
        cubicTo(lineL,23.5f, 47.9f,23.6f, 47.9f,23.8f, 47.8f);
        cubicTo(lineL,24.2f, 49.3f,24.7f, 50.6f,25.4f, 51.9f);
        cubicTo(lineL,25.2f, 52.0f,25.1f, 52.1f,24.9f, 52.3f);
        cubicTo(lineL,23.2f, 54.0f,23.2f, 56.7f,24.9f, 58.3f);
        cubicTo(lineL,26.6f, 60.0f,29.3f, 60.0f,30.9f, 58.3f);
        cubicTo(lineL,31.0f, 58.2f,31.1f, 58.1f,31.2f, 58.0f);
        cubicTo(lineL,32.6f, 58.8f,34.0f, 59.5f,35.6f, 59.9f);
        cubicTo(lineL,35.6f, 60.1f,35.5f, 60.3f,35.5f, 60.5f);
        cubicTo(lineL,35.5f, 62.8f,37.4f, 64.8f,39.8f, 64.8f);
        cubicTo(lineL,42.1f, 64.8f,44.1f, 62.9f,44.1f, 60.5f);
        cubicTo(lineL,44.1f, 60.3f,44.1f, 60.1f,44.0f, 59.9f);
        cubicTo(lineL,45.5f, 59.5f,47.0f, 58.9f,48.3f, 58.1f);
        cubicTo(lineL,48.4f, 58.2f,48.4f, 58.3f,48.5f, 58.3f);
        cubicTo(lineL,50.2f, 60.0f,52.9f, 60.0f,54.5f, 58.3f);
        cubicTo(lineL,56.2f, 56.6f,56.2f, 53.9f,54.5f, 52.3f);
        cubicTo(lineL,54.4f, 52.2f, 54.3f, 52.1f, 54.2f, 52.1f);
        cubicTo(lineL, 54.9f, 50.8f, 55.5f, 49.4f, 55.9f, 47.9f);
        cubicTo(lineL, 56.1f, 47.9f, 56.2f, 48.0f, 56.4f, 48.0f);
        cubicTo(lineL, 58.7f, 48.0f, 60.7f, 46.1f, 60.7f, 43.8f);
        cubicTo(lineL, 60.8f, 41.3f, 58.9f, 39.4f, 56.6f, 39.4f);
        // The last curve already ends on the start point (56.6, 39.4); closePath makes that point
        // a join instead of two separate caps.
        closePath(lineL);
        drawPath(canvas, lineL, stroke1);

        // The outline has already been drawn with colors[0], so the new colour affects only the
        // inner ring. Width, cap and join are set to the values they already hold.
        setPaintColor(stroke1, colors[1]);
        setStrokeWidth(stroke1, 3.0f);
        setStrokeCap(stroke1, Paint.Cap.ROUND);
        setStrokeJoin(stroke1, Paint.Join.ROUND);
        Path lineR = obtainPath(looper);
        // Inner ring centred at (40, 43.7) with radius 8.8. It is drawn about three quarters of
        // the way round from the bottom, then curves in to (45.5, 50.6) and is left open.
        moveTo(lineR, 40.0f, 52.5f);
        cubicTo(lineR,35.2f, 52.5f,31.2f, 48.6f,31.2f, 43.7f);
        cubicTo(lineR,31.2f, 38.8f,35.1f, 34.9f,40.0f, 34.9f);
        cubicTo(lineR,44.9f, 34.9f,48.8f, 38.8f,48.8f, 43.7f);
        cubicTo(lineR,48.8f, 46.5f,47.5f, 49.0f,45.5f, 50.6f);
        drawPath(canvas, lineR, stroke1);
        recycleForLooper(looper);
    }
}
