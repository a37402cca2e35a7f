/*
 * Paints four shapes in turn into an 11 by 20 area: a small notch shape shifted down by 6, a
 * full-size rectangle, a thick right-pointing chevron band, and a second full-size rectangle.
 * Later draws cover earlier ones wherever they overlap, so the order of the four drawPath calls
 * decides what is visible. Five nested translations are pushed before drawing, and the innermost
 * is popped midway. As a result the first two shapes get an extra offset that the last two do not.
 * Every paint derives from p1, and every pushed state is restored before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.search.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class FilledBarsIcon extends SvgElement {
    public FilledBarsIcon() {
        flags = 0;
        width = 11;
        height = 20;
        minSdk = 0;
        colors = new int[]{};
    }

    @Override
    public void draw(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // Without m5 the offsets cancel: x is -677 + 32 + 589 + 56 = 0 and y is -4165 + 4143 + 15
        // + 7 = 0. m5 then adds 6 to y for the shapes drawn before the first restore.
        final Matrix m1 = obtainMatrix(looper);
        preTranslate(m1, -677, -4165);
        final Matrix m2 = obtainMatrix(looper);
        preTranslate(m2, 32, 4143);
        final Matrix m3 = obtainMatrix(looper);
        preTranslate(m3, 589, 15);
        final Matrix m4 = obtainMatrix(looper);
        preTranslate(m4, 56, 7);
        final Matrix m5 = obtainMatrix(looper);
        preTranslate(m5, 0, 6);
        final Paint p1 = obtainPaint(looper);
        setPaintFlags(p1, 389);
        setPaintStyle(p1, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, m1);
        saveCanvas(canvas);
        concatCanvas(canvas, m2);
        saveCanvas(canvas);
        concatCanvas(canvas, m3);
        saveCanvas(canvas);
        concatCanvas(canvas, m4);
        saveCanvas(canvas);
        concatCanvas(canvas, m5);
        final Paint p2 = copyPaint(looper, p1);
        setPaintColor(p2, colors[0]);
        // p3 copies p2 after its color is set, so it inherits that color.
        final Paint p3 = copyPaint(looper, p2);
        final Path p4 = obtainPath(looper);
        // Notch from (0, 0) to a rounded point near (4.2, 4.7) and back to (0, 8); with the extra
        // offset it occupies y 6 to 14.
        moveTo(p4, 0, 0);
        lineTo(p4, 4, 3.2f);
        cubicTo(p4, 4.5f, 3.6f, 4.5f, 4.2f, 4.2f, 4.6f);
        cubicTo(p4, 4.1f, 4.7f, 4.1f, 4.7f, 4, 4.8f);
        lineTo(p4, 0, 8);
        lineTo(p4, 0, 0);
        closePath(p4);
        setFillType(p4, Path.FillType.EVEN_ODD);
        drawPath(canvas, p4, p3);
        final Paint p5 = copyPaint(looper, p1);
        setPaintColor(p5, colors[1]);
        final Path p6 = obtainPath(looper);
        // The rectangle starts at y = -6 to cancel the extra 6 from m5, so it lands on exactly
        // 0..11 by 0..20.
        moveTo(p6, 0, -6);
        lineTo(p6, 11, -6);
        lineTo(p6, 11, 14);
        lineTo(p6, 0, 14);
        closePath(p6);
        setFillType(p6, Path.FillType.WINDING);
        drawPath(canvas, p6, p5);
        // Pops only m5; the remaining shapes are drawn with zero net offset.
        restoreCanvas(canvas);
        // p5 is reused with a new color and then copied, so p7 carries that color and p5's fill
        // style.
        setPaintColor(p5, colors[2]);
        final Paint p7 = copyPaint(looper, p5);
        final Path p8 = obtainPath(looper);
        // Chevron band 3 units thick: it runs from (0, 0)-(0, 3) on the left edge to a rounded tip
        // near x = 10.3, y = 10, and back to (0, 17)-(0, 20).
        moveTo(p8, 7.1f, 10.8f);
        lineTo(p8, 0, 17);
        lineTo(p8, 0, 20);
        lineTo(p8, 10.2f, 10.7f);
        cubicTo(p8, 10.6f, 10.4f, 10.6f, 9.7f, 10.3f, 9.3f);
        cubicTo(p8, 10.2f, 9.3f, 10.2f, 9.3f, 10.2f, 9.3f);
        lineTo(p8, 0, 0);
        lineTo(p8, 0, 3);
        lineTo(p8, 7.1f, 9.2f);
        cubicTo(p8, 7.6f, 9.6f, 7.6f, 10.2f, 7.2f, 10.7f);
        cubicTo(p8, 7.2f, 10.7f, 7.2f, 10.7f, 7.1f, 10.8f);
        closePath(p8);
        setFillType(p8, Path.FillType.WINDING);
        drawPath(canvas, p8, p7);
        final Paint p9 = copyPaint(looper, p1);
        setPaintColor(p9, colors[3]);
        final Path p10 = obtainPath(looper);
        // Drawn last over the whole 11 by 20 area, so it is painted on top of everything drawn
        // before it.
        moveTo(p10, 0, 0);
        lineTo(p10, 11, 0);
        lineTo(p10, 11, 20);
        lineTo(p10, 0, 20);
        closePath(p10);
        setFillType(p10, Path.FillType.WINDING);
        drawPath(canvas, p10, p9);
        // These four restores plus the one above match the five saves.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
