/*
 * Draws a ring with a short handle at its lower right, a plus sign, and a small hollow dot, in one
 * color at 48 by 48. draw shifts the canvas by 4, 3, builds every shape as contours of a single
 * path and fills it once. Which regions stay empty depends on the direction each contour is traced
 * under WINDING.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SmileFaceIcon2 extends SvgElement {
    public SmileFaceIcon2() {
        flags = 0x00000000;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[] {
            0xff45474d
        };
    }

    @Override
    public void draw(Object... args) {
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];
        final Matrix matrix = obtainMatrix(looper);
        // The artwork spans x 0 to about 39 and y 0 to about 40, so the 4, 3 shift keeps it inside
        // the 48-unit box.
        preTranslate(matrix, 4.0f, 3.0f);
        final Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        final Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        concatCanvas(canvas, matrix);
        final Paint paint3 = copyPaint(looper, paint2);
        final Path path = obtainPath(looper);
        // Plus sign centred on 27, 20, with arms 3 wide reaching from 22.5 to 31.5 across and from
        // 15.5 to 24.5 down. It runs clockwise on screen, like the outer circle.
        moveTo(path, 25.5f, 18.5f);
        lineTo(path, 25.5f, 17.0f);
        cubicTo(path, 25.5f, 16.2f, 26.2f, 15.5f, 27.0f, 15.5f);
        cubicTo(path, 27.8f, 15.5f, 28.5f, 16.2f, 28.5f, 17.0f);
        lineTo(path, 28.5f, 18.5f);
        lineTo(path, 30.0f, 18.5f);
        cubicTo(path, 30.8f, 18.5f, 31.5f, 19.2f, 31.5f, 20.0f);
        cubicTo(path, 31.5f, 20.8f, 30.8f, 21.5f, 30.0f, 21.5f);
        lineTo(path, 28.5f, 21.5f);
        lineTo(path, 28.5f, 23.0f);
        cubicTo(path, 28.5f, 23.8f, 27.8f, 24.5f, 27.0f, 24.5f);
        cubicTo(path, 26.2f, 24.5f, 25.5f, 23.8f, 25.5f, 23.0f);
        lineTo(path, 25.5f, 21.5f);
        lineTo(path, 24.0f, 21.5f);
        cubicTo(path, 23.2f, 21.5f, 22.5f, 20.8f, 22.5f, 20.0f);
        cubicTo(path, 22.5f, 19.2f, 23.2f, 18.5f, 24.0f, 18.5f);
        lineTo(path, 25.5f, 18.5f);
        closePath(path);
        // Outer circle of radius 20 around 20, 20, broken at the lower right by a handle reaching
        // about 39, 40.
        moveTo(path, 32.1f, 35.9f);
        cubicTo(path, 28.7f, 38.5f, 24.5f, 40.0f, 20.0f, 40.0f);
        cubicTo(path, 9.0f, 40.0f, 0.0f, 31.0f, 0.0f, 20.0f);
        cubicTo(path, 0.0f, 9.0f, 9.0f, 0.0f, 20.0f, 0.0f);
        cubicTo(path, 31.0f, 0.0f, 40.0f, 9.0f, 40.0f, 20.0f);
        cubicTo(path, 40.0f, 25.1f, 38.1f, 29.7f, 35.0f, 33.2f);
        lineTo(path, 38.7f, 36.8f);
        cubicTo(path, 39.4f, 37.6f, 39.4f, 38.9f, 38.7f, 39.7f);
        cubicTo(path, 37.9f, 40.4f, 36.6f, 40.4f, 35.8f, 39.7f);
        lineTo(path, 32.1f, 35.9f);
        closePath(path);
        // Inner circle of radius 16, traced opposite to the outer one, so the counts cancel inside
        // it and leave a ring 4 units wide. The plus sign winds like the outer circle, which makes
        // the count nonzero again, so it is filled.
        moveTo(path, 20.0f, 36.0f);
        cubicTo(path, 28.8f, 36.0f, 36.0f, 28.8f, 36.0f, 20.0f);
        cubicTo(path, 36.0f, 11.2f, 28.8f, 4.0f, 20.0f, 4.0f);
        cubicTo(path, 11.2f, 4.0f, 4.0f, 11.2f, 4.0f, 20.0f);
        cubicTo(path, 4.0f, 28.8f, 11.2f, 36.0f, 20.0f, 36.0f);
        closePath(path);
        // Dot of radius 4.5 at 13, 20, with a radius-1.5 circle traced the opposite way, which
        // leaves a ring 3 units wide.
        moveTo(path, 13.0f, 24.5f);
        cubicTo(path, 10.5f, 24.5f, 8.5f, 22.5f, 8.5f, 20.0f);
        cubicTo(path, 8.5f, 17.5f, 10.5f, 15.5f, 13.0f, 15.5f);
        cubicTo(path, 15.5f, 15.5f, 17.5f, 17.5f, 17.5f, 20.0f);
        cubicTo(path, 17.5f, 22.5f, 15.5f, 24.5f, 13.0f, 24.5f);
        closePath(path);
        moveTo(path, 13.0f, 21.5f);
        cubicTo(path, 13.8f, 21.5f, 14.5f, 20.8f, 14.5f, 20.0f);
        cubicTo(path, 14.5f, 19.2f, 13.8f, 18.5f, 13.0f, 18.5f);
        cubicTo(path, 12.2f, 18.5f, 11.5f, 19.2f, 11.5f, 20.0f);
        cubicTo(path, 11.5f, 20.8f, 12.2f, 21.5f, 13.0f, 21.5f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        // One drawPath fills all contours together. Separate paths would lose the cancelling
        // between contours and fill the holes.
        drawPath(canvas, path, paint3);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
