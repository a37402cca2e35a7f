/*
 * Fills three dots stacked in a column and centred in an 80 by 88 box. draw obtains matrices,
 * paints and a path from the Looper it is given and pushes four translations, each after a canvas
 * save. It fills one path that holds all three dots, then restores four times and recycles for the
 * Looper.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class MoreVerticalIcon extends SvgElement {
    public MoreVerticalIcon() {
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
        // The first three offsets cancel. The last one, (35, 22), moves the dots' local x range 0
        // to 10 to 35 to 45, centred on 40, and their y range 1 to 43 to 23 to 65, centred on 44:
        // each is half the box size.
        preTranslate(GM_matrix_d, -624f, -48f);
        Matrix GM_matrix48 = obtainMatrix(game_icon_looper);
        preTranslate(GM_matrix48, 0f, 48f);
        Matrix GM_matrix624 = obtainMatrix(game_icon_looper);
        preTranslate(GM_matrix624, 624f, 0f);
        Matrix GM_matrix35_22 = obtainMatrix(game_icon_looper);
        preTranslate(GM_matrix35_22, 35f, 22f);
        Paint G_paint_M = obtainPaint(game_icon_looper);
        setPaintFlags(G_paint_M, 389);
        setPaintStyle(G_paint_M, Paint.Style.FILL);
        saveCanvas(canvas);
        // The color goes onto the paint copy before the canvas is transformed; paint state does
        // not depend on the canvas matrix, so this order is harmless.
        Paint L_paint_M = copyPaint(game_icon_looper, G_paint_M);
        setPaintColor(L_paint_M, colors[0]);
        concatCanvas(canvas, GM_matrix_d);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix48);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix624);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix35_22);


        Paint L_paint1_M = copyPaint(game_icon_looper, L_paint_M);

        Path L_path_M = obtainPath(game_icon_looper);
        // Each contour is a circle of radius 5 at x 5, centred at y 6, 38 and 22, 16 units apart
        // and written top, bottom, middle. Because the circles do not touch, neither the order nor
        // the WINDING fill changes the result.
        moveTo(L_path_M, 5, 11);
        cubicTo(L_path_M, 2.2f, 11, 0, 8.8f, 0, 6);
        cubicTo(L_path_M, 0, 3.2f, 2.2f, 1, 5, 1);
        cubicTo(L_path_M, 7.8f, 1, 10, 3.2f, 10, 6);
        cubicTo(L_path_M, 10, 8.8f, 7.8f, 11, 5, 11);
        closePath(L_path_M);
        moveTo(L_path_M, 5, 43);
        cubicTo(L_path_M, 2.2f, 43, 0, 40.8f, 0, 38);
        cubicTo(L_path_M, 0, 35.2f, 2.2f, 33, 5, 33);
        cubicTo(L_path_M, 7.8f, 33, 10, 35.2f, 10, 38);
        cubicTo(L_path_M, 10, 40.8f, 7.8f, 43, 5, 43);
        closePath(L_path_M);
        moveTo(L_path_M, 5, 27);
        cubicTo(L_path_M, 2.2f, 27, 0, 24.8f, 0, 22);
        cubicTo(L_path_M, 0, 19.2f, 2.2f, 17, 5, 17);
        cubicTo(L_path_M, 7.8f, 17, 10, 19.2f, 10, 22);
        cubicTo(L_path_M, 10, 24.8f, 7.8f, 27, 5, 27);
        closePath(L_path_M);
        setFillType(L_path_M, Path.FillType.WINDING);

        drawPath(canvas, L_path_M, L_paint1_M);
        // These four restores match the four saves made above.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(game_icon_looper);
    }
}
