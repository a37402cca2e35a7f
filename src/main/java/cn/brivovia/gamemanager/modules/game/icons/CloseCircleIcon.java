/*
 * Draws a filled disc with a cross on top of it onto the Canvas the caller passes in. It uses
 * matrices, paints and paths obtained with the caller's Looper and hands them back through
 * recycleForLooper once drawing ends. The constructor sets the element's size and two colors. draw
 * stacks four translations on the canvas, fills the disc with colors[0], then switches the same
 * paint to colors[1] for the cross. It finishes with four restores.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CloseCircleIcon extends SvgElement {

    public CloseCircleIcon() {
        this.flags = 0;
        this.width = 56;
        this.height = 56;
        this.minSdk = 0;
        // colors[0] fills the disc and colors[1] fills the cross, so draw needs at least two
        // entries here.
        this.colors = new int[]{-1290329785, -1};
    }

    @Override
    public void draw(Object... __p) {
        // The varargs must hold a Canvas at index 0 and a Looper at index 1. Fewer items throw
        // ArrayIndexOutOfBoundsException, and other types throw ClassCastException.
        Canvas __canvas = (Canvas) __p[0];
        Looper __looper = (Looper) __p[1];

        Matrix __matrix = this.obtainMatrix(__looper);
        // The four translations add up to (12, 12): x is -630 + 60 + 570 + 12 and y is -1136 +
        // 1136 + 0 + 12. The 32-unit disc therefore spans 12 to 44 and its centre lands at 28, the
        // middle of the 56 by 56 size.
        preTranslate(__matrix, -630f, -1136f);
        Matrix __matrix2 = this.obtainMatrix(__looper);
        preTranslate(__matrix2, 60f, 1136f);
        Matrix __matrix3 = this.obtainMatrix(__looper);
        preTranslate(__matrix3, 570f, 0f);
        Matrix __matrix4 = this.obtainMatrix(__looper);
        preTranslate(__matrix4, 12f, 12f);

        Paint __paint = this.obtainPaint(__looper);
        setPaintFlags(__paint, 389);
        setPaintStyle(__paint, Paint.Style.FILL);

        // Each of the four saves is paired with one of the four restores at the end, so the canvas
        // matrix is back to its entry state when draw returns.
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix2);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix3);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix4);
        Paint paint = this.copyPaint(__looper, __paint);
        setPaintColor(paint, colors[0]);
        Path path = this.obtainPath(__looper);
        moveTo(path, 16f, 0f);
        // Four cubics trace a circle of radius 16 around (16, 16). Control points sit 8.8 units
        // from each end, 0.55 of the radius, which approximates a quarter circle.
        this.cubicTo(path, 24.8f, 0f, 32f, 7.2f, 32f, 16f);
        this.cubicTo(path, 32f, 24.8f, 24.8f, 32f, 16f, 32f);
        this.cubicTo(path, 7.2f, 32f, 0f, 24.8f, 0f, 16f);
        this.cubicTo(path, 0f, 7.2f, 7.2f, 0f, 16f, 0f);
        this.closePath(path);
        drawPath(__canvas, path, paint);
        // The disc has already been drawn, so changing the shared paint's color here affects only
        // the cross.
        setPaintColor(paint, colors[1]);
        Path path2 = this.obtainPath(__looper);
        // The cross outline has four arms that meet at 14.9 and 17.1 around the centre 16, with
        // rounded tips between 8.9 and 23.1.
        moveTo(path2, 16f, 14.9f);
        this.lineTo(path2, 21.6f, 9.2f);
        this.cubicTo(path2, 22f, 8.9f, 22.5f, 8.9f, 22.8f, 9.2f);
        this.cubicTo(path2, 23.1f, 9.5f, 23.1f, 10f, 22.8f, 10.4f);
        this.lineTo(path2, 17.1f, 16f);
        this.lineTo(path2, 22.8f, 21.6f);
        this.cubicTo(path2, 23.1f, 22f, 23.1f, 22.5f, 22.8f, 22.8f);
        this.cubicTo(path2, 22.5f, 23.1f, 22f, 23.1f, 21.6f, 22.8f);
        this.lineTo(path2, 16f, 17.1f);
        this.lineTo(path2, 10.4f, 22.8f);
        this.cubicTo(path2, 10f, 23.1f, 9.5f, 23.1f, 9.2f, 22.8f);
        this.cubicTo(path2, 8.9f, 22.5f, 8.9f, 22f, 9.2f, 21.6f);
        this.lineTo(path2, 14.9f, 16f);
        this.lineTo(path2, 9.2f, 10.4f);
        this.cubicTo(path2, 8.9f, 10f, 8.9f, 9.5f, 9.2f, 9.2f);
        this.cubicTo(path2, 9.5f, 8.9f, 10f, 8.9f, 10.4f, 9.2f);
        this.lineTo(path2, 16f, 14.9f);
        this.closePath(path2);
        setFillType(path2, Path.FillType.EVEN_ODD);
        drawPath(__canvas, path2, paint);

        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);

        // Called only after the last draw and restore, so every object obtained with the looper
        // has been used before this point.
        this.recycleForLooper(__looper);
    }

}
