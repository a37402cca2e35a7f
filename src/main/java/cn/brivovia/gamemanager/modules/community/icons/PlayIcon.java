package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * Placeholder: the art of this icon is missing, so it draws one solid forest green rounded square
 * in its 24 by 24 box,
 * a colour no other placeholder uses.
 */
public class PlayIcon extends SvgElement {
    public PlayIcon() {
        flags = 0;
        width = 24;
        height = 24;
        minSdk = 0;
        colors = new int[]{0xff1b5e20};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        setPaintColor(paint, colors[0]);
        RectF rect = obtainRectF(looper);
        // The box from (2, 2) to (22, 22), scaled like every other coordinate.
        rect.set(2.0f * scaleX, 2.0f * scaleY, 22.0f * scaleX, 22.0f * scaleY);
        Path path = obtainPath(looper);
        // Corners of radius 4.
        path.addRoundRect(rect, 4.0f * scaleX, 4.0f * scaleY, Path.Direction.CW);
        drawPath(canvas, path, paint);
        recycleForLooper(looper);
    }
}
