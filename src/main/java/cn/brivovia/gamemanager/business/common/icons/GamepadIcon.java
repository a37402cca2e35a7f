/*
 * Fills one multi-contour path in colors[0]: a rounded rectangle outline with a small downward
 * tail at the bottom centre, plus a row of three dots inside it. Everything is drawn at its own
 * coordinates in the 80 by 88 box, with no canvas transform.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class GamepadIcon extends SvgElement {
    public GamepadIcon() {
        flags = 0; width = 80; height = 88; minSdk = 0;
        colors = new int[]{0xff45474d};
    }

    @Override
    public void draw(Object... objArr) {
        // Expects a Canvas and then a Looper in the argument array; anything else throws at the
        // casts.
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        Paint paint3 = copyPaint(looper, paint2);
        Path path = obtainPath(looper);
        // The outer contour starts at the right edge of the tail and dips to the tail tip near
        // (40, 65.3). It then runs clockwise on screen, with corners of radius 8, from x 18 to 62
        // and y 23 to 60.
        moveTo(path, 45.9f, 60.0f);
        lineTo(path, 41.5f, 65.3f);
        cubicTo(path, 40.7f, 66.2f, 39.2f, 66.2f, 38.4f, 65.3f);
        lineTo(path, 34.1f, 60.0f);
        lineTo(path, 26.0f, 60.0f);
        cubicTo(path, 21.6f, 60.0f, 18.0f, 56.4f, 18.0f, 52.0f);
        lineTo(path, 18.0f, 31.0f);
        cubicTo(path, 18.0f, 26.6f, 21.6f, 23.0f, 26.0f, 23.0f);
        lineTo(path, 54.0f, 23.0f);
        cubicTo(path, 58.4f, 23.0f, 62.0f, 26.6f, 62.0f, 31.0f);
        lineTo(path, 62.0f, 52.0f);
        cubicTo(path, 62.0f, 56.4f, 58.4f, 60.0f, 54.0f, 60.0f);
        lineTo(path, 45.9f, 60.0f);
        closePath(path);
        // The inner contour runs the opposite way, 4 units inside the outer one (x 22 to 58, y 27
        // to 56). Under the WINDING rule their winding numbers cancel, which leaves a hollow
        // border instead of a solid block.
        moveTo(path, 43.4f, 56.7f);
        cubicTo(path, 43.8f, 56.3f, 44.4f, 56.0f, 45.0f, 56.0f);
        lineTo(path, 54.0f, 56.0f);
        cubicTo(path, 56.2f, 56.0f, 58.0f, 54.2f, 58.0f, 52.0f);
        lineTo(path, 58.0f, 31.0f);
        cubicTo(path, 58.0f, 28.8f, 56.2f, 27.0f, 54.0f, 27.0f);
        lineTo(path, 26.0f, 27.0f);
        cubicTo(path, 23.8f, 27.0f, 22.0f, 28.8f, 22.0f, 31.0f);
        lineTo(path, 22.0f, 52.0f);
        cubicTo(path, 22.0f, 54.2f, 23.8f, 56.0f, 26.0f, 56.0f);
        lineTo(path, 35.0f, 56.0f);
        cubicTo(path, 35.6f, 56.0f, 36.2f, 56.3f, 36.5f, 56.7f);
        lineTo(path, 40.0f, 60.9f);
        lineTo(path, 43.4f, 56.7f);
        closePath(path);
        // Three dots of radius 3 are centred on y 42 at x 30, 40 and 50. Each turns the same way
        // as the outer contour, so inside the hollow they get a non-zero winding count and are
        // filled.
        moveTo(path, 30.0f, 45.0f);
        cubicTo(path, 28.3f, 45.0f, 27.0f, 43.7f, 27.0f, 42.0f);
        cubicTo(path, 27.0f, 40.3f, 28.3f, 39.0f, 30.0f, 39.0f);
        cubicTo(path, 31.7f, 39.0f, 33.0f, 40.3f, 33.0f, 42.0f);
        cubicTo(path, 33.0f, 43.7f, 31.7f, 45.0f, 30.0f, 45.0f);
        closePath(path);
        moveTo(path, 40.0f, 45.0f);
        cubicTo(path, 38.3f, 45.0f, 37.0f, 43.7f, 37.0f, 42.0f);
        cubicTo(path, 37.0f, 40.3f, 38.3f, 39.0f, 40.0f, 39.0f);
        cubicTo(path, 41.7f, 39.0f, 43.0f, 40.3f, 43.0f, 42.0f);
        cubicTo(path, 43.0f, 43.7f, 41.7f, 45.0f, 40.0f, 45.0f);
        closePath(path);
        moveTo(path, 50.0f, 45.0f);
        cubicTo(path, 48.3f, 45.0f, 47.0f, 43.7f, 47.0f, 42.0f);
        cubicTo(path, 47.0f, 40.3f, 48.3f, 39.0f, 50.0f, 39.0f);
        cubicTo(path, 51.7f, 39.0f, 53.0f, 40.3f, 53.0f, 42.0f);
        cubicTo(path, 53.0f, 43.7f, 51.7f, 45.0f, 50.0f, 45.0f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint3);
        recycleForLooper(looper);
    }
}
