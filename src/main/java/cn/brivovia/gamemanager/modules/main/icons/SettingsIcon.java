/*
 * Draws a 40-by-40 figure: a filled disc; a circle and a shoulder shape over it, each filled and
 * outlined; an open arc; two rotated filled marks; and two small rounded rectangles. Which offset
 * each group gets depends on how saveCanvas, concatCanvas and restoreCanvas nest. The disc, circle
 * and shoulder shape move by (3,3). The arc and rectangles move by (0,3) only. The marks are also
 * rotated about their own pivots. Four saves pair with four restores. Because p29 and p30 are
 * recolored between draws, each setPaintColor has to stay between the drawPath calls it separates.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SettingsIcon extends SvgElement {

    public SettingsIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
                0xFF58E9CC,
                0xFFFFFFFF,
                0xFF6E7B91,
                0xFFFFFFFF,
                0xFF6E7B91,
                0xFF6E7B91,
                0xFF6E7B91,
                0xFF6E7B91,
                0xFF6E7B91,
                0xFF6E7B91,
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix m7 = obtainMatrix(looper);
        preTranslate(m7, 0f, 3.0f);
        Matrix m8 = obtainMatrix(looper);
        preTranslate(m8, 3.0f, 0f);
        // Translating to (19,22.3), rotating -15 degrees and translating back adds up to a
        // rotation about that pivot. The point (19,22.3) stays in place while the rest of the mark
        // turns.
        Matrix m9 = obtainMatrix(looper);
        preTranslate(m9, 19.0f, 22.3f);
        preRotate(m9, -15f);
        preTranslate(m9, -19.0f, -22.3f);
        // The same pivot pattern turns by -166 degrees around (35.3,22.6), which lies inside the
        // L-shaped mark's bounding box of x 32.3 to 38.3 and y 19.6 to 25.6.
        Matrix m10 = obtainMatrix(looper);
        preTranslate(m10, 35.3f, 22.6f);
        preRotate(m10, -166f);
        preTranslate(m10, -35.3f, -22.6f);
        Paint p20 = obtainPaint(looper);
        setPaintFlags(p20, 389);
        setPaintStyle(p20, Paint.Style.FILL);
        Paint p21 = obtainPaint(looper);
        setPaintFlags(p21, 389);
        setPaintStyle(p21, Paint.Style.STROKE);
        Paint p22 = copyPaint(looper, p21);
        setStrokeWidth(p22, 1.0f);
        saveCanvas(canvas);
        concatCanvas(canvas, m7);
        saveCanvas(canvas);
        concatCanvas(canvas, m8);
        Paint p25 = copyPaint(looper, p20);
        setPaintColor(p25, colors[0]);
        Paint p33 = copyPaint(looper, p25);
        // The disc has radius 17 and centre (17,17). With the (3,3) offset it lands centred at
        // (20,20) and spans 3 to 37 on both axes.
        Path p651 = obtainPath(looper);
        moveTo(p651, 17.0f, 0f);
        cubicTo(p651, 26.4f, 0f, 34.0f, 7.6f, 34.0f, 17.0f);
        cubicTo(p651, 34.0f, 26.4f, 26.4f, 34.0f, 17.0f, 34.0f);
        cubicTo(p651, 7.6f, 34.0f, 0f, 26.4f, 0f, 17.0f);
        cubicTo(p651, 0f, 7.6f, 7.6f, 0f, 17.0f, 0f);
        closePath(p651);
        drawPath(canvas, p651, p33);
        Paint p26 = copyPaint(looper, p20);
        Paint p27 = copyPaint(looper, p22);
        setPaintColor(p26, colors[1]);
        setPaintColor(p27, colors[2]);
        setStrokeWidth(p27, 2.0f);
        // This circle has radius 7 at (17,13), which is (20,16) on the canvas. It is filled first
        // and stroked second, so the 2-wide outline sits over the fill's edge.
        Path p652 = obtainPath(looper);
        moveTo(p652, 17.0f, 6.0f);
        cubicTo(p652, 20.9f, 6.0f, 24.0f, 9.1f, 24.0f, 13.0f);
        cubicTo(p652, 24.0f, 16.9f, 20.9f, 20.0f, 17.0f, 20.0f);
        cubicTo(p652, 13.1f, 20.0f, 10.0f, 16.9f, 10.0f, 13.0f);
        cubicTo(p652, 10.0f, 9.1f, 13.1f, 6.0f, 17.0f, 6.0f);
        closePath(p652);
        drawPath(canvas, p652, p26);
        drawPath(canvas, p652, p27);
        Paint p28 = copyPaint(looper, p20);
        Paint p29 = copyPaint(looper, p22);
        setPaintColor(p28, colors[3]);
        setPaintColor(p29, colors[4]);
        setStrokeWidth(p29, 2.0f);
        Path p653 = obtainPath(looper);
        moveTo(p653, 29.3f, 27.4f);
        cubicTo(p653, 26.6f, 23.5f, 22.1f, 21.0f, 17.0f, 21.0f);
        cubicTo(p653, 11.8f, 21.0f, 7.2f, 23.7f, 4.5f, 27.7f);
        cubicTo(p653, 5.0f, 28.1f, 9.5f, 33.1f, 17.0f, 33.1f);
        cubicTo(p653, 24.5f, 33.1f, 28.8f, 28.0f, 29.3f, 27.4f);
        closePath(p653);
        setFillType(p653, Path.FillType.EVEN_ODD);
        drawPath(canvas, p653, p28);
        drawPath(canvas, p653, p29);
        // This restore drops m8's x-shift but keeps m7. The arc's ends at x 7.8 and 32.3 therefore
        // centre near x=20, matching the disc's canvas centre.
        restoreCanvas(canvas);
        // p29 is the 2-wide stroke paint from the shoulder outline, reused here. The arc is open,
        // so it is only stroked.
        setPaintColor(p29, colors[5]);
        setStrokeWidth(p29, 2.0f);
        Path p654 = obtainPath(looper);
        moveTo(p654, 7.8f, 27.3f);
        cubicTo(p654, 10.7f, 30.8f, 15.1f, 33.0f, 20.0f, 33.0f);
        cubicTo(p654, 24.9f, 33.0f, 29.3f, 30.8f, 32.3f, 27.3f);
        drawPath(canvas, p654, p29);
        // Each rotated mark gets its own save and restore, so m9 does not carry into the m10 mark
        // or the rectangles after it.
        saveCanvas(canvas);
        Paint p30 = copyPaint(looper, p20);
        setPaintColor(p30, colors[6]);
        concatCanvas(canvas, m9);
        Path p655 = obtainPath(looper);
        moveTo(p655, 4.4f, 18.5f);
        cubicTo(p655, 4.0f, 19.0f, 3.9f, 19.5f, 3.9f, 20.0f);
        cubicTo(p655, 3.9f, 23.6f, 12.6f, 27.0f, 23.4f, 27.0f);
        cubicTo(p655, 27.5f, 27.0f, 31.5f, 26.5f, 34.8f, 25.6f);
        cubicTo(p655, 35.3f, 25.5f, 35.9f, 25.8f, 36.0f, 26.3f);
        cubicTo(p655, 36.2f, 26.9f, 35.9f, 27.4f, 35.3f, 27.6f);
        cubicTo(p655, 31.8f, 28.5f, 27.7f, 29.0f, 23.4f, 29.0f);
        cubicTo(p655, 11.6f, 29.0f, 1.9f, 25.2f, 1.9f, 20.0f);
        cubicTo(p655, 1.9f, 18.4f, 2.8f, 16.9f, 4.4f, 15.6f);
        cubicTo(p655, 4.3f, 17.2f, 4.3f, 17.7f, 4.4f, 18.5f);
        closePath(p655);
        setFillType(p655, Path.FillType.WINDING);
        drawPath(canvas, p655, p30);
        restoreCanvas(canvas);
        saveCanvas(canvas);
        setPaintColor(p30, colors[7]);
        concatCanvas(canvas, m10);
        Path p656 = obtainPath(looper);
        moveTo(p656, 34.3f, 23.6f);
        lineTo(p656, 37.3f, 23.6f);
        cubicTo(p656, 37.8f, 23.6f, 38.3f, 24.0f, 38.3f, 24.6f);
        cubicTo(p656, 38.3f, 25.1f, 37.8f, 25.6f, 37.3f, 25.6f);
        lineTo(p656, 33.3f, 25.6f);
        cubicTo(p656, 32.7f, 25.6f, 32.3f, 25.1f, 32.3f, 24.6f);
        lineTo(p656, 32.3f, 20.6f);
        cubicTo(p656, 32.3f, 20.0f, 32.7f, 19.6f, 33.3f, 19.6f);
        cubicTo(p656, 33.8f, 19.6f, 34.3f, 20.0f, 34.3f, 20.6f);
        lineTo(p656, 34.3f, 23.6f);
        closePath(p656);
        setFillType(p656, Path.FillType.EVEN_ODD);
        drawPath(canvas, p656, p30);
        restoreCanvas(canvas);
        setPaintColor(p30, colors[8]);
        Path p657 = obtainPath(looper);
        // The two 2-by-3 rectangles at x 17 to 19 and 21 to 23 sit symmetrically about x=20.
        // Because they are drawn under m7 alone, they share the disc's horizontal centre.
        moveTo(p657, 17.0f, 11.0f);
        cubicTo(p657, 17.0f, 10.4f, 17.4f, 10.0f, 18.0f, 10.0f);
        lineTo(p657, 18.0f, 10.0f);
        cubicTo(p657, 18.6f, 10.0f, 19.0f, 10.4f, 19.0f, 11.0f);
        lineTo(p657, 19.0f, 12.0f);
        cubicTo(p657, 19.0f, 12.6f, 18.6f, 13.0f, 18.0f, 13.0f);
        lineTo(p657, 18.0f, 13.0f);
        cubicTo(p657, 17.4f, 13.0f, 17.0f, 12.6f, 17.0f, 12.0f);
        lineTo(p657, 17.0f, 11.0f);
        closePath(p657);
        drawPath(canvas, p657, p30);
        setPaintColor(p30, colors[9]);
        Path p658 = obtainPath(looper);
        moveTo(p658, 21.0f, 11.0f);
        cubicTo(p658, 21.0f, 10.4f, 21.4f, 10.0f, 22.0f, 10.0f);
        lineTo(p658, 22.0f, 10.0f);
        cubicTo(p658, 22.6f, 10.0f, 23.0f, 10.4f, 23.0f, 11.0f);
        lineTo(p658, 23.0f, 12.0f);
        cubicTo(p658, 23.0f, 12.6f, 22.6f, 13.0f, 22.0f, 13.0f);
        lineTo(p658, 22.0f, 13.0f);
        cubicTo(p658, 21.4f, 13.0f, 21.0f, 12.6f, 21.0f, 12.0f);
        lineTo(p658, 21.0f, 11.0f);
        closePath(p658);
        drawPath(canvas, p658, p30);
        // Pops the m7 save made at the top, the fourth restore for the fourth save.
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
