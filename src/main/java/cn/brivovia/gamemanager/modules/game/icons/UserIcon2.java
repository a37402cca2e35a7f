/*
 * Fills a disc of radius 20 centred at (20, 20), with two shapes cut out of it, in a 41 by 40 box.
 * One paint takes colors[0] and one path holds three contours; the EVEN_ODD fill turns the two
 * inner contours into holes. The canvas is never saved or transformed, so the coordinates land in
 * the caller's current canvas space.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class UserIcon2 extends SvgElement {
    public UserIcon2() {
        flags = 0;
        width = 41;
        height = 40;
        minSdk = 0;
        colors = new int[]{-2236963};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper game_icon_looper = (Looper) args[1];
        Paint G_paint_M = obtainPaint(game_icon_looper);
        setPaintFlags(G_paint_M, 389);
        setPaintStyle(G_paint_M, Paint.Style.FILL);
        // The colored paint is a copy, leaving the base paint with only its flags and fill style.
        Paint L_paint_M = copyPaint(game_icon_looper, G_paint_M);
        setPaintColor(L_paint_M, colors[0]);

        Path l_paint_M = obtainPath(game_icon_looper);
        // Four cubic arcs trace the disc from (40, 20) through (20, 40), (0, 20) and (20, 0), then
        // back to the start.
        moveTo(l_paint_M, 40f, 20f);
        cubicTo(l_paint_M, 40f, 31f, 31f, 40f, 20f, 40f);
        cubicTo(l_paint_M, 9f, 40f, 0, 31f, 0, 20f);
        cubicTo(l_paint_M, 0, 9f, 9f, 0, 20f, 0);
        cubicTo(l_paint_M, 31f, 0, 40f, 9f, 40f, 20f);
        closePath(l_paint_M);
        // This contour is a hook: a stem rising from y 27.4 to 23.8, a bend, a curve whose top
        // reaches y 8.3, and a rounded end at (14.1, 18.4).
        moveTo(l_paint_M, 22.1f, 25.3f);
        lineTo(l_paint_M, 22.1f, 23.8f);
        lineTo(l_paint_M, 25.7f, 19.7f);
        cubicTo(l_paint_M, 28.3f, 16.7f, 27.9f, 12.1f, 24.6f, 9.8f);
        cubicTo(l_paint_M, 23.3f, 8.8f, 21.7f, 8.3f, 20f, 8.3f);
        cubicTo(l_paint_M, 15.6f, 8.3f, 12f, 11.9f, 12f, 16.3f);
        cubicTo(l_paint_M, 12f, 17.5f, 12.9f, 18.4f, 14.1f, 18.4f);
        cubicTo(l_paint_M, 15.2f, 18.4f, 16.2f, 17.5f, 16.2f, 16.3f);
        cubicTo(l_paint_M, 16.2f, 14.2f, 17.9f, 12.5f, 20f, 12.5f);
        cubicTo(l_paint_M, 20.8f, 12.5f, 21.6f, 12.7f, 22.2f, 13.2f);
        cubicTo(l_paint_M, 23.4f, 14f, 23.6f, 15.8f, 22.5f, 16.9f);
        lineTo(l_paint_M, 18.7f, 21.3f);
        cubicTo(l_paint_M, 18.2f, 21.9f, 17.9f, 22.6f, 17.9f, 23.4f);
        lineTo(l_paint_M, 17.9f, 25.3f);
        cubicTo(l_paint_M, 17.9f, 26.4f, 18.8f, 27.4f, 20f, 27.4f);
        cubicTo(l_paint_M, 21.2f, 27.4f, 22.1f, 26.4f, 22.1f, 25.3f);
        closePath(l_paint_M);
        // A dot of radius about 2.1, centred at (20, 32.6) below the hook.
        moveTo(l_paint_M, 22.1f, 32.6f);
        cubicTo(l_paint_M, 22.1f, 31.5f, 21.2f, 30.5f, 20f, 30.5f);
        cubicTo(l_paint_M, 18.8f, 30.5f, 17.9f, 31.5f, 17.9f, 32.6f);
        cubicTo(l_paint_M, 17.9f, 33.8f, 18.8f, 34.7f, 20f, 34.7f);
        cubicTo(l_paint_M, 21.2f, 34.7f, 22.1f, 33.8f, 22.1f, 32.6f);
        closePath(l_paint_M);
        // Both inner contours lie inside the disc, so under EVEN_ODD their area is enclosed twice
        // and stays unfilled.
        setFillType(l_paint_M, Path.FillType.EVEN_ODD);

        drawPath(canvas, l_paint_M, L_paint_M);
        recycleForLooper(game_icon_looper);
    }
}
