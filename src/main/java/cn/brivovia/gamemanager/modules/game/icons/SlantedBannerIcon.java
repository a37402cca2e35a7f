/*
 * Draws a 130 by 40 banner whose right end is cut on a slant, filling the same outline twice with
 * two shaders. After three translations that cancel, the first fill runs under an extra vertical
 * flip with shaders[0]. The flip's save is then restored, and the second fill uses shaders[1]
 * upright. prepare sets shaders and draw reads it by index; the matrices, paint and paths come
 * from the Looper and are recycled at the end.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SlantedBannerIcon extends SvgElement {
    public SlantedBannerIcon() {
        flags = 0;
        width = 130;
        height = 40;
        minSdk = 0;
    }

    @Override
    protected void prepare() {
        shaders = new Shader[]{};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper game_icon_looper = (Looper) args[1];
        Matrix GM_matrix_m276 = obtainMatrix(game_icon_looper);
        // The vertical offsets sum to -276 + 256 + 20 = 0, so the outline keeps its written
        // coordinates.
        preTranslate(GM_matrix_m276, 0f, -276f);
        Matrix GM_matrix_256 = obtainMatrix(game_icon_looper);
        preTranslate(GM_matrix_256, 0f, 256f);
        Matrix GM_matrix200 = obtainMatrix(game_icon_looper);
        preTranslate(GM_matrix200, 0f, 20f);
        // Translating by (64.8, 20), scaling y by -1 and translating back maps y to 40 - y: y 0
        // goes to 40 and y 40 goes to 0. The outline is mirrored top to bottom within the same
        // height, with x unchanged.
        Matrix lm_track_ = obtainMatrix(game_icon_looper);
        preTranslate(lm_track_, 64.8f, 20f);
        preScale(lm_track_, 1f, -1f);
        preTranslate(lm_track_, -64.8f, -20f);
        Paint G_paint_M = obtainPaint(game_icon_looper);
        setPaintFlags(G_paint_M, 389);
        setPaintStyle(G_paint_M, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix_m276);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix_256);
        saveCanvas(canvas);
        concatCanvas(canvas, GM_matrix200);
        saveCanvas(canvas);
        // The paint copy is made before the flip is concatenated; it gets no color and takes its
        // fill only from the shaders set on it below.
        Paint d_paint_M = copyPaint(game_icon_looper, G_paint_M);
        concatCanvas(canvas, lm_track_);


        Path L_path_M = obtainPath(game_icon_looper);
        // The outline has left corners rounded with radius 4, a top edge out to x 125.6, a rounded
        // tip near (129, 6.2), and a slanted edge down to (104.8, 40).
        moveTo(L_path_M, 4f, 40f);
        cubicTo(L_path_M, 1.8f, 40f, 0, 38.2f, 0, 36f);
        lineTo(L_path_M, 0, 4f);
        cubicTo(L_path_M, 0, 1.8f, 1.8f, 0, 4f, 0);
        lineTo(L_path_M, 125.6f, 0);
        cubicTo(L_path_M, 128.8f, 0, 130.7f, 3.5f, 129, 6.2f);
        lineTo(L_path_M, 108.2f, 38.2f);
        cubicTo(L_path_M, 107.4f, 39.3f, 106.2f, 40f, 104.8f, 40f);
        lineTo(L_path_M, 4f, 40f);
        closePath(L_path_M);
        // shaders

        Matrix a_L2R_M = obtainMatrix(game_icon_looper);
        preTranslate(a_L2R_M, 0f, 0f);
        // Scaling by (131, 40) stretches the shader's unit space over the banner's width and
        // height.
        preScale(a_L2R_M, 131f, 40f);
        setShaderMatrix(shaders[0], a_L2R_M);

        setPaintShader(d_paint_M, shaders[0]);

        setFillType(L_path_M, Path.FillType.EVEN_ODD);
        drawPath(canvas, L_path_M, d_paint_M);

        // This restore pops only the flip, so the second fill is drawn upright under the three
        // translations that cancel.
        restoreCanvas(canvas);

        Path R_path_M = obtainPath(game_icon_looper);
        moveTo(R_path_M, 4f, 40f);
        cubicTo(R_path_M, 1.8f, 40f, 0, 38.2f, 0, 36f);
        lineTo(R_path_M, 0, 4f);
        cubicTo(R_path_M, 0, 1.8f, 1.8f, 0, 4f, 0);
        lineTo(R_path_M, 125.6f, 0);
        cubicTo(R_path_M, 128.8f, 0, 130.7f, 3.5f, 129, 6.2f);
        lineTo(R_path_M, 108.2f, 38.2f);
        cubicTo(R_path_M, 107.4f, 39.3f, 106.2f, 40f, 104.8f, 40f);
        lineTo(R_path_M, 4f, 40f);
        closePath(R_path_M);

        Matrix a_R2L_M = obtainMatrix(game_icon_looper);
        preTranslate(a_R2L_M, 0f, 0f);
        preScale(a_R2L_M, 131f, 40f);
        setShaderMatrix(shaders[1], a_R2L_M);

        // shaders[1] replaces shaders[0] on the same paint; the first drawPath has already used
        // shaders[0].
        setPaintShader(d_paint_M, shaders[1]);
        setFillType(R_path_M, Path.FillType.EVEN_ODD);
        drawPath(canvas, R_path_M, d_paint_M);

        // These three restores match the three saves that remain.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(game_icon_looper);
    }
}
