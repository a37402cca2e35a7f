/*
 * Draws a single cross, filled with the one color set in the constructor, onto the Canvas passed
 * in. Drawing objects are obtained with the caller's Looper and released through recycleForLooper
 * at the end. draw builds four translation matrices and concatenates them under four saves. It
 * then fills one even-odd path and undoes the saves with four restores.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CrossIcon extends SvgElement {

    public CrossIcon() {
        this.flags = 0;
        this.width = 48;
        this.height = 80;
        this.minSdk = 0;
        // draw reads only colors[0].
        this.colors = new int[]{-1275068417};
    }

    @Override
    public void draw(Object... __p) {
        // Index 0 must be a Canvas and index 1 a Looper, or the casts and indexing throw.
        Canvas __canvas = (Canvas) __p[0];
        Looper __looper = (Looper) __p[1];

        Matrix __matrix = this.obtainMatrix(__looper);
        // The net offset is (17, 33): -542 + 60 + 482 + 17 in x and -2650 + 2650 + 0 + 33 in y.
        // The cross spans about 0 to 14 with its middle at 7, so it is centred at (24, 40), the
        // middle of the 48 by 80 size.
        preTranslate(__matrix, -542f, -2650f);
        Matrix __matrix2 = this.obtainMatrix(__looper);
        preTranslate(__matrix2, 60f, 2650f);
        Matrix __matrix3 = this.obtainMatrix(__looper);
        preTranslate(__matrix3, 482f, 0f);
        Matrix __matrix4 = this.obtainMatrix(__looper);
        preTranslate(__matrix4, 17f, 33f);
        Paint __paint = this.obtainPaint(__looper);
        setPaintFlags(__paint, 389);
        setPaintStyle(__paint, Paint.Style.FILL);

        this.saveCanvas(__canvas);
        // The color is set on a copy made before any matrix is applied. paint2 below copies this
        // colored paint again, so the fill still uses colors[0].
        Paint paint = this.copyPaint(__looper, __paint);
        setPaintColor(paint, colors[0]);
        concatMatrix(__canvas, __matrix);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix2);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix3);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix4);
        Paint paint2 = this.copyPaint(__looper, paint);
        Path path = this.obtainPath(__looper);
        // The outline's arms cross the line through 7 at 5.9 and 8.1, and rounded tips sit near
        // each corner of the 0 to 14 square.
        moveTo(path, 1.4f, 0.2f);
        lineTo(path, 7f, 5.9f);
        this.lineTo(path, 12.6f, 0.2f);
        this.cubicTo(path, 12.9f, 0f, 13.4f, -0.1f, 13.7f, 0.2f);
        this.lineTo(path, 13.8f, 0.2f);
        this.cubicTo(path, 14.1f, 0.5f, 14.1f, 1f, 13.8f, 1.4f);
        this.lineTo(path, 13.8f, 1.4f);
        this.lineTo(path, 8.1f, 7f);
        this.lineTo(path, 13.8f, 12.6f);
        this.cubicTo(path, 14.1f, 13f, 14.1f, 13.5f, 13.8f, 13.8f);
        this.cubicTo(path, 13.5f, 14.1f, 13f, 14.1f, 12.6f, 13.8f);
        this.lineTo(path, 7f, 8.1f);
        this.lineTo(path, 1.4f, 13.8f);
        this.cubicTo(path, 1.1f, 14f, 0.6f, 14.1f, 0.3f, 13.8f);
        this.lineTo(path, 0.2f, 13.8f);
        this.cubicTo(path, -0.1f, 13.5f, -0.1f, 13f, 0.2f, 12.6f);
        this.lineTo(path, 0.2f, 12.6f);
        this.lineTo(path, 5.9f, 7f);
        this.lineTo(path, 0.2f, 1.4f);
        this.cubicTo(path, -0.1f, 1f, -0.1f, 0.5f, 0.2f, 0.2f);
        this.cubicTo(path, 0.5f, -0.1f, 1f, -0.1f, 1.4f, 0.2f);
        this.closePath(path);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(__canvas, path, paint2);

        // These four restores match the four saves above and return the canvas to its state at
        // entry.
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);

        // Runs after the final draw and restores, once nothing more uses the obtained objects.
        this.recycleForLooper(__looper);

    }
}
