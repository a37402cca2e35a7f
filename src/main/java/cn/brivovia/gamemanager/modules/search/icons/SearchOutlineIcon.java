/*
 * Draws a 28 by 28 stroked vector icon onto a canvas; draw expects a Canvas and a Looper as its
 * first two arguments. Matrices, paints and paths are obtained for that looper and released
 * together by recycleForLooper at the end. Four nested translations are applied, each after a
 * save, and four restores at the end undo them in reverse order. Five line and curve segments are
 * drawn with one shared paint, which is recolored from the colors array before each one.
 */
package cn.brivovia.gamemanager.modules.search.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SearchOutlineIcon extends SvgElement {
    public SearchOutlineIcon() {
        this.flags = 0;
        this.width = 28;
        this.height = 28;
        this.minSdk = 0;
        // One entry per drawn path, read in order by draw.
        this.colors = new int[]{-12236979, -12236979, -12236979, -12236979, -12236979};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looperId = (Looper) args[1];

        Matrix m = obtainMatrix(looperId);
        // The four offsets add up to zero on each axis: x is -660+32+2+626 = 0 and y is
        // -170+168+0+2 = 0, so the path coordinates end up unshifted.
        preTranslate(m, -660.0F, -170.0F);

        Matrix m4 = obtainMatrix(looperId);
        preTranslate(m4, 32.0F, 168.0F);

        Matrix m6 = obtainMatrix(looperId);
        preTranslate(m6, 2.0F, 0.0F);

        Matrix m8 = obtainMatrix(looperId);
        preTranslate(m8, 626.0F, 2.0F);

        Paint p = obtainPaint(looperId);
        setPaintFlags(p, 389);
        setPaintStyle(p, Paint.Style.STROKE);

        // Inherits the stroke style and flags of p with a width of 1; p5 copies it and then
        // overrides color, width and cap.
        Paint p3 = copyPaint(looperId, p);

        setStrokeWidth(p3, 1.0F);

        saveCanvas(canvas);

        concatCanvas(canvas, m);

        saveCanvas(canvas);

        concatCanvas(canvas, m4);

        saveCanvas(canvas);

        concatCanvas(canvas, m6);

        saveCanvas(canvas);

        concatCanvas(canvas, m8);

        Paint p5 = copyPaint(looperId, p3);

        setPaintColor(p5, colors[0]);
        setStrokeWidth(p5, 2.0F);
        setStrokeCap(p5, Paint.Cap.ROUND);

        Path p6 = obtainPath(looperId);
        // A horizontal line at y = 6.5 from x = 3 to x = 24, 21 units long.
        moveTo(p6, 3.0F, 6.5F);
        lineTo(p6, 24.0F, 6.5F);

        drawPath(canvas, p6, p5);

        setPaintColor(p5, colors[1]);
        setStrokeWidth(p5, 2.0F);
        setStrokeCap(p5, Paint.Cap.ROUND);

        Path p13 = obtainPath(looperId);
        // A shorter line above the first, from x = 10 to 17 at y = 3.5.
        moveTo(p13, 10.0F, 3.5F);
        lineTo(p13, 17.0F, 3.5F);

        drawPath(canvas, p13, p5);

        setPaintColor(p5, colors[2]);
        setStrokeWidth(p5, 2.0F);
        setStrokeCap(p5, Paint.Cap.ROUND);

        Path p18 = obtainPath(looperId);
        moveTo(p18, 6.0F, 10.0F);
        lineTo(p18, 6.0F, 23.0F);
        // The cubics round the two bottom corners with a radius of 2, for example from (6, 23) to
        // (8, 25).
        cubicTo(p18, 6.0F, 24.1F, 6.9F, 25.0F, 8.0F, 25.0F);
        lineTo(p18, 19.0F, 25.0F);
        cubicTo(p18, 20.1F, 25.0F, 21.0F, 24.1F, 21.0F, 23.0F);
        lineTo(p18, 21.0F, 10.0F);

        drawPath(canvas, p18, p5);

        setPaintColor(p5, colors[3]);
        setStrokeWidth(p5, 2.0F);
        setStrokeCap(p5, Paint.Cap.ROUND);

        Path p27 = obtainPath(looperId);
        // Two vertical lines at x = 16 and x = 11, each running from y = 12 to y = 20.7.
        moveTo(p27, 16.0F, 20.7F);
        lineTo(p27, 16.0F, 12.0F);

        drawPath(canvas, p27, p5);

        setPaintColor(p5, colors[4]);
        setStrokeWidth(p5, 2.0F);
        setStrokeCap(p5, Paint.Cap.ROUND);

        Path p32 = obtainPath(looperId);
        moveTo(p32, 11.0F, 20.7F);
        lineTo(p32, 11.0F, 12.0F);

        drawPath(canvas, p32, p5);

        // Four restores balance the four saves, so the canvas leaves draw with the matrix it came
        // in with.
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        // Runs after the last drawPath, because it releases the objects obtained for this looper.
        recycleForLooper(looperId);
    }
}
