/*
 * Draws one filled shape in an 80 by 88 box: a ring around (40,44) with an opening on its upper
 * right, and a downward arrow inside it. draw takes a Canvas and a Looper from its arguments and
 * uses the Looper to obtain every matrix, paint and path. It stacks three translations on the
 * canvas, fills one path, restores the canvas three times, and calls recycleForLooper last.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class EmojiIcon extends SvgElement {
    /**
     * Sets the box size that the path coordinates are written against, plus a one-entry colors
     * array that draw reads as colors[0].
     */
    public EmojiIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[]{-1};
    }

    @Override
    public void draw(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1; a shorter array fails here
        // with an ArrayIndexOutOfBoundsException, and wrong types fail with a ClassCastException.
        Canvas canvas = (Canvas) args[0];
        Looper game_icon_looper = (Looper) args[1];
        Matrix GM_matrix_d = obtainMatrix(game_icon_looper);
        // The three offsets add up to (-544 + 0 + 544, -48 + 48 + 0) = (0, 0), so the path is
        // drawn at its written coordinates.
        preTranslate(GM_matrix_d, -544f, -48f);
        Matrix GM_matrix48 = obtainMatrix(game_icon_looper);
        preTranslate(GM_matrix48, 0f, 48f);
        Matrix GM_matrix544 = obtainMatrix(game_icon_looper);
        preTranslate(GM_matrix544, 544f, 0f);
        Paint G_paint_M = obtainPaint(game_icon_looper);
        setPaintFlags(G_paint_M, 389);
        setPaintStyle(G_paint_M, Paint.Style.FILL);
        // Each of these three saves is paired with one of the three restores at the end; a
        // mismatch would leave the caller's canvas translated.
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix_d);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix48);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix544);


        // The fill paint is a copy, so setting its color leaves the base paint unchanged.
        Paint L_paint_M = copyPaint(game_icon_looper, G_paint_M);
        setPaintColor(L_paint_M, colors[0]);

        Path L_path_M = obtainPath(game_icon_looper);
        // This contour runs along an inner arc of radius 19 (x 21 to 59) and back along an outer
        // arc of radius 23 (x 17 to 63), giving a ring 4 units thick with rounded ends at the gap.
        moveTo(L_path_M, 57.3f, 28.9f);
        cubicTo(L_path_M, 58f, 29.7f, 58f, 31f, 57.1f, 31.7f);
        cubicTo(L_path_M, 56.3f, 32.4f, 55, 32.3f, 54.3f, 31.5f);
        cubicTo(L_path_M, 50.7f, 27.4f, 45.6f, 25, 40, 25);
        cubicTo(L_path_M, 29.5f, 25, 21, 33.5f, 21, 44);
        cubicTo(L_path_M, 21, 54.5f, 29.5f, 63, 40, 63);
        cubicTo(L_path_M, 50.5f, 63, 59, 54.5f, 59, 44);
        cubicTo(L_path_M, 59, 41.9f, 58.6f, 39.8f, 58, 37.8f);
        cubicTo(L_path_M, 57.6f, 36.8f, 58.2f, 35.6f, 59.2f, 35.3f);
        cubicTo(L_path_M, 60.2f, 34.9f, 61.4f, 35.5f, 61.7f, 36.5f);
        cubicTo(L_path_M, 62.6f, 38.9f, 63, 41.4f, 63, 44);
        cubicTo(L_path_M, 63, 56.7f, 52.7f, 67, 40, 67);
        cubicTo(L_path_M, 27.3f, 67, 17, 56.7f, 17, 44);
        cubicTo(L_path_M, 17, 31.3f, 27.3f, 21, 40, 21);
        cubicTo(L_path_M, 46.7f, 21, 53, 23.9f, 57.3f, 28.9f);
        closePath(L_path_M);
        // The arrow has a stem 4 units wide from y 34 to 48.9 and a head whose tip reaches y 56;
        // all its points lie within about 10 units of (40,44), inside the ring's hole, so the two
        // contours never overlap.
        moveTo(L_path_M, 38.5f, 48.9f);
        lineTo(L_path_M, 38.5f, 36);
        cubicTo(L_path_M, 38.5f, 34.9f, 39.4f, 34, 40.5f, 34);
        cubicTo(L_path_M, 41.6f, 34, 42.5f, 34.9f, 42.5f, 36);
        lineTo(L_path_M, 42.5f, 48.9f);
        lineTo(L_path_M, 45.5f, 45.6f);
        cubicTo(L_path_M, 46.3f, 44.8f, 47.6f, 44.8f, 48.4f, 45.5f);
        cubicTo(L_path_M, 49.2f, 46.3f, 49.2f, 47.6f, 48.5f, 48.4f);
        lineTo(L_path_M, 42, 55.3f);
        cubicTo(L_path_M, 41.9f, 55.4f, 41.9f, 55.4f, 41.9f, 55.5f);
        cubicTo(L_path_M, 41.5f, 55.8f, 41, 56, 40.5f, 56);
        cubicTo(L_path_M, 40, 56, 39.5f, 55.8f, 39.1f, 55.5f);
        cubicTo(L_path_M, 39.1f, 55.4f, 39.1f, 55.4f, 39, 55.3f);
        lineTo(L_path_M, 32.5f, 48.4f);
        cubicTo(L_path_M, 31.8f, 47.6f, 31.8f, 46.3f, 32.6f, 45.5f);
        cubicTo(L_path_M, 33.4f, 44.8f, 34.7f, 44.8f, 35.5f, 45.6f);
        lineTo(L_path_M, 38.5f, 48.9f);
        closePath(L_path_M);
        setFillType(L_path_M, Path.FillType.WINDING);
        drawPath(canvas, L_path_M, L_paint_M);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Called after the last drawPath and the restores, which still use the path and paints
        // obtained for this Looper.
        recycleForLooper(game_icon_looper);
    }
}
