/*
 * Draws a filled disc and a thicker stroked ring around it, both centred at (12, 12), onto the
 * Canvas passed in. Drawing objects are obtained with the caller's Looper and released through
 * recycleForLooper. draw stacks five translations under five saves, fills the disc with colors[0]
 * and strokes the ring with colors[1]. It then restores five times.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class RadioRingIcon extends SvgElement {

    public RadioRingIcon() {
        this.flags = 0;
        this.width = 24;
        this.height = 24;
        this.minSdk = 0;
        this.colors = new int[]{-2131139534, -433102};
    }

    @Override
    public void draw(Object... __p) {
        Canvas __canvas = (Canvas) __p[0];
        // Index 0 must be a Canvas and index 1 a Looper.
        Looper __looper = (Looper) __p[1];

        Matrix __matrix = this.obtainMatrix(__looper);
        // The translations cancel: -48 + 0 + 32 + 16 + 0 = 0 in x, and -1169 + 570 + 589 + 7 + 3 =
        // 0 in y. Both paths are therefore drawn in their own 0 to 24 coordinates.
        preTranslate(__matrix, -48f, -1169f);
        Matrix __matrix2 = this.obtainMatrix(__looper);
        preTranslate(__matrix2, 0f, 570f);
        Matrix __matrix3 = this.obtainMatrix(__looper);
        preTranslate(__matrix3, 32f, 589f);
        Matrix __matrix4 = this.obtainMatrix(__looper);
        preTranslate(__matrix4, 16f, 7f);
        Matrix __matrix5 = this.obtainMatrix(__looper);
        preTranslate(__matrix5, 0f, 3f);

        Paint __paint = this.obtainPaint(__looper);
        setPaintFlags(__paint, 389);
        setPaintStyle(__paint, Paint.Style.FILL);

        Paint __paint2 = this.obtainPaint(__looper);
        setPaintFlags(__paint2, 389);
        setPaintStyle(__paint2, Paint.Style.STROKE);
        Paint paint3 = this.copyPaint(__looper, __paint2);
        setStrokeWidth(paint3, 1f);

        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix2);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix3);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix4);
        this.saveCanvas(__canvas);
        concatMatrix(__canvas, __matrix5);
        Paint paint = this.copyPaint(__looper, __paint);
        setPaintColor(paint, colors[0]);
        Path path = this.obtainPath(__looper);
        // A disc of radius 6.5, spanning 5.5 to 18.5. Its control offset of 3.6 is about 0.55 of
        // the radius, the usual quarter-circle approximation.
        moveTo(path, 12f, 5.5f);
        this.cubicTo(path, 15.6f, 5.5f, 18.5f, 8.4f, 18.5f, 12f);
        this.cubicTo(path, 18.5f, 15.6f, 15.6f, 18.5f, 12f, 18.5f);
        this.cubicTo(path, 8.4f, 18.5f, 5.5f, 15.6f, 5.5f, 12f);
        this.cubicTo(path, 5.5f, 8.4f, 8.4f, 5.5f, 12f, 5.5f);
        this.closePath(path);
        drawPath(__canvas, path, paint);

        Paint paint2 = this.copyPaint(__looper, paint3);
        setPaintColor(paint2, colors[1]);
        // Overrides the 1-unit width inherited from paint3. The ring radius is 9.8, so a 2.5-wide
        // stroke covers 8.55 to 11.05 from the centre and stays inside the 24 by 24 size with
        // about 0.95 to spare.
        setStrokeWidth(paint2, 2.5f);
        Path path2 = this.obtainPath(__looper);
        moveTo(path2, 12f, 2.2f);
        this.cubicTo(path2, 17.4f, 2.2f, 21.8f, 6.6f, 21.8f, 12f);
        this.cubicTo(path2, 21.8f, 17.4f, 17.4f, 21.8f, 12f, 21.8f);
        this.cubicTo(path2, 6.6f, 21.8f, 2.2f, 17.4f, 2.2f, 12f);
        this.cubicTo(path2, 2.2f, 6.6f, 6.6f, 2.2f, 12f, 2.2f);
        this.closePath(path2);
        drawPath(__canvas, path2, paint2);

        // These five restores match the five saves and return the canvas to its entry state.
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);
        this.restoreCanvas(__canvas);

        // Runs only after both draws and all restores.
        this.recycleForLooper(__looper);

    }
}
