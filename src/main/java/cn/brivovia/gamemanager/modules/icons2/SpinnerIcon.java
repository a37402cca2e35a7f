/*
 * Draws three copies of the same chevron shape side by side on a 50 by 24 unit canvas, each one
 * fainter than the last. draw reads a Canvas and a Looper from its varargs and pushes five nested
 * translations that sum to zero. It then draws the chevron three times with one shared paint,
 * changing its colour and offset between copies. Every saveCanvas is matched by a restoreCanvas
 * before recycleForLooper is called.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SpinnerIcon extends SvgElement {
    public SpinnerIcon() {
        flags = 0;
        width = 50;
        height = 24;
        minSdk = 0;
        // The three entries share the same RGB and differ only in the alpha byte (ff, cc and 66).
        // The copies drawn with colors[0], [1] and [2] therefore fade from opaque to mostly
        // transparent.
        colors = new int[]{0xffffffff, 0xccffffff, 0x66ffffff};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // m0 to m4 add up to no movement. On x, -507 - 595 + 971 + 100 + 31 = 0, and on y, -4767 +
        // 4453 + 106 + 158 + 50 = 0, so the shapes land at their own coordinates.
        Matrix m0 = obtainMatrix(looper);
        preTranslate(m0, -507f, -4767f);

        Matrix m1 = obtainMatrix(looper);
        preTranslate(m1, -595f, 4453f);

        Matrix m2 = obtainMatrix(looper);
        preTranslate(m2, 971f, 106f);

        Matrix m3 = obtainMatrix(looper);
        preTranslate(m3, 100f, 158f);

        Matrix m4 = obtainMatrix(looper);
        preTranslate(m4, 31f, 50f);

        // m5 and m6 shift the second and third copies by 18 and 36 units, each on top of m0 to m4.
        // The chevron spans x 0.3 to 13.4, so the third copy ends at 49.4, inside the 50-unit
        // width.
        Matrix m5 = obtainMatrix(looper);
        preTranslate(m5, 18f, 0f);

        Matrix m6 = obtainMatrix(looper);
        preTranslate(m6, 36f, 0f);

        Paint p = obtainPaint(looper);
        {
            setPaintFlags(p, 389);
            setPaintStyle(p, Paint.Style.FILL);
        }

        saveCanvas(canvas);
        concatCanvas(canvas, m0);

        saveCanvas(canvas);
        concatCanvas(canvas, m1);

        saveCanvas(canvas);
        concatCanvas(canvas, m2);

        saveCanvas(canvas);
        concatCanvas(canvas, m3);

        saveCanvas(canvas);
        concatCanvas(canvas, m4);

        Paint paint_spinner_icon_0 = copyPaint(looper, p);
        {
            setPaintColor(paint_spinner_icon_0, colors[0]);
        }

        // Each chevron outline has its tip at (13.4, 12.1) and returns to its start at (1.8,
        // 23.2). The three paths are built from identical segments.
        Path pathSpinnerIcon0 = obtainPath(looper);
        moveTo(pathSpinnerIcon0, 1.8f, 23.2f);
        cubicTo(pathSpinnerIcon0, 1.4f, 23.2f, 1.1f, 23.0f, 0.8f, 22.7f);
        cubicTo(pathSpinnerIcon0, 0.3f, 22.2f, 0.3f, 21.3f, 0.8f, 20.8f);
        lineTo(pathSpinnerIcon0, 9.6f, 12.1f);
        lineTo(pathSpinnerIcon0, 0.8f, 3.4f);
        cubicTo(pathSpinnerIcon0, 0.3f, 2.8f, 0.3f, 2.0f, 0.8f, 1.4f);
        cubicTo(pathSpinnerIcon0, 1.4f, 0.9f, 2.2f, 0.9f, 2.8f, 1.4f);
        lineTo(pathSpinnerIcon0, 13.4f, 12.1f);
        lineTo(pathSpinnerIcon0, 2.8f, 22.7f);
        cubicTo(pathSpinnerIcon0, 2.5f, 23.0f, 2.1f, 23.2f, 1.8f, 23.2f);
        setFillType(pathSpinnerIcon0, Path.FillType.WINDING);
        drawPath(canvas, pathSpinnerIcon0, paint_spinner_icon_0);

        // The save before m5 is restored before m6 is applied. The 36-unit shift is therefore
        // measured from the same origin as the first chevron, not added to the 18-unit shift.
        saveCanvas(canvas);
        concatCanvas(canvas, m5);

        {
            // The shared paint is recoloured in place, so this call must come after the first
            // drawPath and before the second; otherwise the first chevron would take the fainter
            // colour.
            setPaintColor(paint_spinner_icon_0, colors[1]);
        }

        Path pathSpinnerIcon1 = obtainPath(looper);
        moveTo(pathSpinnerIcon1, 1.8f, 23.2f);
        cubicTo(pathSpinnerIcon1, 1.4f, 23.2f, 1.1f, 23.0f, 0.8f, 22.7f);
        cubicTo(pathSpinnerIcon1, 0.3f, 22.2f, 0.3f, 21.3f, 0.8f, 20.8f);
        lineTo(pathSpinnerIcon1, 9.6f, 12.1f);
        lineTo(pathSpinnerIcon1, 0.8f, 3.4f);
        cubicTo(pathSpinnerIcon1, 0.3f, 2.8f, 0.3f, 2.0f, 0.8f, 1.4f);
        cubicTo(pathSpinnerIcon1, 1.4f, 0.9f, 2.2f, 0.9f, 2.8f, 1.4f);
        lineTo(pathSpinnerIcon1, 13.4f, 12.1f);
        lineTo(pathSpinnerIcon1, 2.8f, 22.7f);
        cubicTo(pathSpinnerIcon1, 2.5f, 23.0f, 2.1f, 23.2f, 1.8f, 23.2f);
        setFillType(pathSpinnerIcon1, Path.FillType.WINDING);
        drawPath(canvas, pathSpinnerIcon1, paint_spinner_icon_0);

        restoreCanvas(canvas);

        saveCanvas(canvas);
        concatCanvas(canvas, m6);

        {
            setPaintColor(paint_spinner_icon_0, colors[2]);
        }

        Path pathSpinnerIcon2 = obtainPath(looper);
        moveTo(pathSpinnerIcon2, 1.8f, 23.2f);
        cubicTo(pathSpinnerIcon2, 1.4f, 23.2f, 1.1f, 23.0f, 0.8f, 22.7f);
        cubicTo(pathSpinnerIcon2, 0.3f, 22.2f, 0.3f, 21.3f, 0.8f, 20.8f);
        lineTo(pathSpinnerIcon2, 9.6f, 12.1f);
        lineTo(pathSpinnerIcon2, 0.8f, 3.4f);
        cubicTo(pathSpinnerIcon2, 0.3f, 2.8f, 0.3f, 2.0f, 0.8f, 1.4f);
        cubicTo(pathSpinnerIcon2, 1.4f, 0.9f, 2.2f, 0.9f, 2.8f, 1.4f);
        lineTo(pathSpinnerIcon2, 13.4f, 12.1f);
        lineTo(pathSpinnerIcon2, 2.8f, 22.7f);
        cubicTo(pathSpinnerIcon2, 2.5f, 23.0f, 2.1f, 23.2f, 1.8f, 23.2f);
        setFillType(pathSpinnerIcon2, Path.FillType.WINDING);
        drawPath(canvas, pathSpinnerIcon2, paint_spinner_icon_0);

        restoreCanvas(canvas);

        // These five restores undo, in reverse order, the saves made around m0 to m4.
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
