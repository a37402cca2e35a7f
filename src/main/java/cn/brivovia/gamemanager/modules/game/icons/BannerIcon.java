/*
 * Paints a 400x32 strip of three overlapping triangles: a white one, a translucent one in
 * colors[1] and a solid one in colors[2], each drawn under its own stack of translate, mirror and
 * flip matrices. The solid triangle is drawn last, so it sits on top. Canvas saves and restores
 * are strictly nested, five deep around all drawing, and must stay paired when groups are added or
 * moved.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * 400x32 vector strip made of three overlapping triangles.
 */
public class BannerIcon extends SvgElement {

    public BannerIcon() {
        flags = 0;
        width = 400;
        height = 32;
        minSdk = 0;
        colors = new int[]{
                0xffffffff, 0x330d6cf6, 0xff0d6cf6
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];

        // Matrices 1 to 3 add up to a (0,-193) shift, which matrix4 cancels. Matrix4 first adds
        // (0,193) and then mirrors about x=200, so under the four matrices a point (x,y) ends at
        // (400-x,y).
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -32f, -1871f);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0f, 1520f);

        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 32f, 158f);

        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 200f, 209f);
        preScale(matrix4, -1f, 1f);
        preTranslate(matrix4, -200f, -209f);
        preTranslate(matrix4, 0f, 193f);

        // Matrix5 mirrors about x=200 again, so under matrix4 the white triangle is drawn
        // unmirrored, at (400,11.2), (400,32) and (0,32).
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 200f, 21.6f);
        preScale(matrix5, -1f, 1f);
        preTranslate(matrix5, -200f, -21.6f);

        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 0f, 6f);

        // Matrix7 maps y to 25.8-y. Combined with matrix6's +6 and the outer mirror, path11's
        // point (400,0) lands at (0,31.8), and (0,6.9) lands at (400,24.9).
        Matrix matrix7 = obtainMatrix(looper);
        preTranslate(matrix7, 200f, 12.9f);
        preScale(matrix7, 1f, -1f);
        preTranslate(matrix7, -200f, -12.9f);

        Matrix matrix8 = obtainMatrix(looper);
        preTranslate(matrix8, 200f, 16f);
        preScale(matrix8, 1f, -1f);
        preTranslate(matrix8, -200f, -16f);

        Paint paint3 = obtainPaint(looper);
        setPaintFlags(paint3, 0x00000185);
        setPaintStyle(paint3, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);

        saveCanvas(canvas);

        Paint paint4 = copyPaint(looper, paint3);
        setPaintColor(paint4, colors[0]);

        concatCanvas(canvas, matrix5);

        Path path10 = obtainPath(looper);
        moveTo(path10, 400f, 11.2f);
        lineTo(path10, 400f, 32.0f);
        lineTo(path10, 0.0f, 32.0f);
        closePath(path10);
        setFillType(path10, Path.FillType.WINDING);
        drawPath(canvas, path10, paint4);

        restoreCanvas(canvas);

        saveCanvas(canvas);
        // The colour is set after the white draw and before paint5 is copied, so the copy takes
        // the translucent colour for the middle triangle.
        setPaintColor(paint4, colors[1]);
        concatCanvas(canvas, matrix6);

        saveCanvas(canvas);
        Paint paint5 = copyPaint(looper, paint4);
        concatCanvas(canvas, matrix7);

        Path path11 = obtainPath(looper);
        moveTo(path11, 400f, 0f);
        lineTo(path11, 0f, 25.9f);
        lineTo(path11, 0f, 6.9f);
        closePath(path11);
        setFillType(path11, Path.FillType.WINDING);
        drawPath(canvas, path11, paint5);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        saveCanvas(canvas);

        // This paint is copied from the base paint3, not from paint4, so it does not inherit
        // colors[1].
        Paint paint6 = copyPaint(looper, paint3);
        setPaintColor(paint6, colors[2]);

        // Matrix8 maps y to 32-y. With the outer mirror, path12 becomes (0,32), (400,0) and
        // (400,11.9), a triangle whose long edge runs from the bottom-left corner to the top-right
        // corner.
        concatCanvas(canvas, matrix8);

        Path path12 = obtainPath(looper);
        moveTo(path12, 400f, 0f);
        lineTo(path12, 0f, 32f);
        lineTo(path12, 0f, 20.1f);
        closePath(path12);
        setFillType(path12, Path.FillType.WINDING);
        drawPath(canvas, path12, paint6);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
