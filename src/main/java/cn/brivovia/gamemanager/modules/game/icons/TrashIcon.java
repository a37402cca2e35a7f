/*
 * Fills three paths in a 22 by 24 box with colors[0], colors[1] and colors[2] in turn, sharing one
 * paint that is recolored before each fill. No canvas save or transform is made, so the
 * coordinates land in the caller's current canvas space. The paint and paths come from the Looper
 * and are recycled after the last fill.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class TrashIcon extends SvgElement {
    public TrashIcon() {
        flags = 0;
        width = 22;
        height = 24;
        minSdk = 0;
        colors = new int[]{};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper game_icon_looper = (Looper) args[1];
        Paint G_paint_M = obtainPaint(game_icon_looper);
        setPaintFlags(G_paint_M, 389);
        setPaintStyle(G_paint_M, Paint.Style.FILL);

        // One paint serves all three fills, and each drawPath uses the color set just before it,
        // so each setPaintColor must stay ahead of its own drawPath.
        Paint L_paint_M = copyPaint(game_icon_looper, G_paint_M);
        setPaintColor(L_paint_M, colors[0]);
        Path L_path_M = obtainPath(game_icon_looper);
        // The first contour spans x 3 to 19 and y 2 to about 21.8. It has rounded top corners and
        // a bottom that slants up from (4.2, 21.7) through (11, 20) to (19, 17.9).
        moveTo(L_path_M, 19f, 19.3f);
        lineTo(L_path_M, 19f, 17.9f);
        lineTo(L_path_M, 11f, 20f);
        lineTo(L_path_M, 4.2f, 21.7f);
        cubicTo(L_path_M, 3.7f, 21.8f, 3.2f, 21.5f, 3f, 21);
        cubicTo(L_path_M, 3f, 20.9f, 3f, 20.8f, 3f, 20.7f);
        lineTo(L_path_M, 3f, 4f);
        cubicTo(L_path_M, 3f, 2.9f, 3.9f, 2f, 5f, 2f);
        lineTo(L_path_M, 17f, 2f);
        cubicTo(L_path_M, 18.1f, 2f, 19f, 2.9f, 19f, 4f);
        lineTo(L_path_M, 19f, 19.3f);
        closePath(L_path_M);
        // The second contour is a star-like shape spanning x 6.8 to 15.1 and y 6.7 to 14.7. It
        // lies wholly inside the first contour, so the EVEN_ODD fill leaves it as a hole.
        moveTo(L_path_M, 10.6f, 13.9f);
        cubicTo(L_path_M, 10.9f, 13.8f, 11.1f, 13.8f, 11.4f, 13.9f);
        lineTo(L_path_M, 12.8f, 14.5f);
        cubicTo(L_path_M, 12.9f, 14.6f, 13f, 14.6f, 13.1f, 14.6f);
        cubicTo(L_path_M, 13.5f, 14.5f, 13.8f, 14.2f, 13.8f, 13.8f);
        lineTo(L_path_M, 13.6f, 12.2f);
        cubicTo(L_path_M, 13.6f, 12f, 13.7f, 11.7f, 13.8f, 11.5f);
        lineTo(L_path_M, 14.9f, 10.4f);
        cubicTo(L_path_M, 15f, 10.3f, 15f, 10.2f, 15.1f, 10.1f);
        cubicTo(L_path_M, 15.1f, 9.7f, 14.9f, 9.3f, 14.5f, 9.2f);
        lineTo(L_path_M, 13f, 8.9f);
        cubicTo(L_path_M, 12.7f, 8.8f, 12.5f, 8.7f, 12.4f, 8.5f);
        lineTo(L_path_M, 11.6f, 7.1f);
        cubicTo(L_path_M, 11.6f, 7f, 11.5f, 6.9f, 11.4f, 6.9f);
        cubicTo(L_path_M, 11f, 6.7f, 10.6f, 6.8f, 10.4f, 7.1f);
        lineTo(L_path_M, 9.6f, 8.5f);
        cubicTo(L_path_M, 9.5f, 8.7f, 9.3f, 8.8f, 9f, 8.9f);
        lineTo(L_path_M, 7.5f, 9.2f);
        cubicTo(L_path_M, 7.4f, 9.2f, 7.3f, 9.3f, 7.2f, 9.4f);
        cubicTo(L_path_M, 6.9f, 9.6f, 6.8f, 10.1f, 7.1f, 10.4f);
        lineTo(L_path_M, 8.2f, 11.5f);
        cubicTo(L_path_M, 8.3f, 11.7f, 8.4f, 12f, 8.4f, 12.2f);
        lineTo(L_path_M, 8.2f, 13.8f);
        cubicTo(L_path_M, 8.2f, 13.9f, 8.2f, 14f, 8.3f, 14.1f);
        cubicTo(L_path_M, 8.4f, 14.5f, 8.9f, 14.7f, 9.2f, 14.5f);
        lineTo(L_path_M, 10.6f, 13.9f);
        closePath(L_path_M);
        setFillType(L_path_M, Path.FillType.EVEN_ODD);
        drawPath(canvas, L_path_M, L_paint_M);

        setPaintColor(L_paint_M, colors[1]);
        Path D_path_M = obtainPath(game_icon_looper);
        // This path covers the lower part of the shape, from (3.7, 21.7) up to (19, 11) on the
        // right edge and back along the slanted bottom.
        moveTo(D_path_M, 3.7f, 21.7f);
        lineTo(D_path_M, 19f, 11);
        lineTo(D_path_M, 19f, 19.3f);
        lineTo(D_path_M, 19f, 17.9f);
        lineTo(D_path_M, 11, 20);
        lineTo(D_path_M, 4.2f, 21.7f);
        cubicTo(D_path_M, 4.1f, 21.7f, 3.9f, 21.7f, 3.7f, 21.7f);
        lineTo(D_path_M, 3.7f, 21.7f);
        closePath(D_path_M);
        setFillType(D_path_M, Path.FillType.EVEN_ODD);
        drawPath(canvas, D_path_M, L_paint_M);

        setPaintColor(L_paint_M, colors[2]);
        Path G_path_M = obtainPath(game_icon_looper);
        // This small path fills the bottom-right corner: from (19, 17.9) down to (19, 20.7), round
        // the corner at (18, 21.7), and across to (11, 20).
        moveTo(G_path_M, 19f, 17.9f);
        lineTo(G_path_M, 19f, 20.7f);
        cubicTo(G_path_M, 19f, 21.3f, 18.6f, 21.7f, 18f, 21.7f);
        cubicTo(G_path_M, 17.9f, 21.7f, 17.8f, 21.7f, 17.8f, 21.7f);
        lineTo(G_path_M, 11, 20);
        lineTo(G_path_M, 19f, 17.9f);
        closePath(G_path_M);
        setFillType(G_path_M, Path.FillType.EVEN_ODD);
        drawPath(canvas, G_path_M, L_paint_M);

        // No restoreCanvas precedes recycling because this draw never saves the canvas.
        recycleForLooper(game_icon_looper);
    }
}
