/*
 * Fills one chevron pointing left in an 80 by 88 box, using the given Looper to obtain its
 * matrices, paint and path. Two translations are concatenated between two canvas saves, and both
 * saves are undone before recycleForLooper runs.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class LinkIcon extends SvgElement {
    public LinkIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[]{-1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper game_icon_looper = (Looper) args[1];
        Matrix GM_matrix_d = obtainMatrix(game_icon_looper);
        // The offsets cancel, (0, -48) then (0, 48), so the chevron stays at its written
        // coordinates.
        preTranslate(GM_matrix_d, 0f, -48f);
        Matrix GM_matrix48 = obtainMatrix(game_icon_looper);
        preTranslate(GM_matrix48, 0f, 48f);
        Paint G_paint_M = obtainPaint(game_icon_looper);
        setPaintFlags(G_paint_M, 389);
        setPaintStyle(G_paint_M, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix_d);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix48);


        Paint L_paint_M = copyPaint(game_icon_looper, G_paint_M);
        setPaintColor(L_paint_M, colors[0]);

        Path L_path_M = obtainPath(game_icon_looper);
        // The apex sits near (30.8, 44) and the arms end at (51.4, 24.6) and (51.4, 63.4), so the
        // shape is centred on y 44, half the 88 height; the cubic segments round the arm ends.
        moveTo(L_path_M, 48.6f, 24.6f);
        lineTo(L_path_M, 32, 41.2f);
        cubicTo(L_path_M, 30.4f, 42.7f, 30.4f, 45.3f, 32, 46.8f);
        lineTo(L_path_M, 48.6f, 63.4f);
        cubicTo(L_path_M, 49.4f, 64.2f, 50.6f, 64.2f, 51.4f, 63.4f);
        cubicTo(L_path_M, 52.2f, 62.6f, 52.2f, 61.4f, 51.4f, 60.6f);
        lineTo(L_path_M, 34.8f, 44);
        lineTo(L_path_M, 51.4f, 27.4f);
        cubicTo(L_path_M, 52.2f, 26.6f, 52.2f, 25.4f, 51.4f, 24.6f);
        cubicTo(L_path_M, 50.6f, 23.8f, 49.4f, 23.8f, 48.6f, 24.6f);
        closePath(L_path_M);
        setFillType(L_path_M, Path.FillType.WINDING);
        drawPath(canvas, L_path_M, L_paint_M);
        // These two restores undo the two saves above, leaving the caller's canvas as it was.
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(game_icon_looper);
    }
}
