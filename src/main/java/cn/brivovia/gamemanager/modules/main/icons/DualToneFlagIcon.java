/*
 * Paints an 11×20 glyph in two fill layers: a small translucent wedge in colors[0] and an opaque
 * chevron outline in colors[1]. draw opens seven save/concat levels and draws the wedge inside the
 * innermost one. It then restores that level, so the chevron is drawn without the last (0, 6)
 * shift. Finally it restores the remaining six levels and calls recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class DualToneFlagIcon extends SvgElement {
    /**
     * Both entries share the RGB 0x45474d. Index 0 has alpha 0x33 and index 1 is opaque, so the
     * wedge appears as a faint version of the chevron colour.
     */
    public DualToneFlagIcon() {
        flags = 0;
        width = 11;
        height = 20;
        minSdk = 0;
        colors = new int[]{0x3345474d, 0xff45474d};
    }


    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0]; // Canvas类型
        Looper looper = (Looper) args[1]; // Looper类型


        // matrix through matrix5 cancel out: x -677+152+0+32+445+48 = 0 and y -595+216+373+0+3+3 =
        // 0. Only matrix6 moves anything, and it is in effect only for the wedge.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -677.0f, -595.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 152.0f, 216.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 373.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 32.0f, 0.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 445.0f, 3.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 48.0f, 3.0f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 0.0f, 6.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Seven saves in total: one restore follows the wedge and six follow the chevron.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix6);
        // paint1 takes colors[0], and paint2 is derived from it for the wedge. paint3 and paint4
        // below start again from the uncoloured FILL base, paint.
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        Paint paint2 = copyPaint(looper, paint1);
        // The wedge runs from (0,0) to a rounded tip near (4.2, 4.6) and back to (0,8). With
        // matrix6 it lands at y 6..14, centred on the chevron's 20-unit height.
        Path path = obtainPath(looper);
        moveTo(path, 0.000000f, 0.000000f);
        lineTo(path, 4.000000f, 3.200000f);
        cubicTo(path, 4.500000f, 3.600000f, 4.500000f, 4.200000f, 4.200000f, 4.600000f);
        cubicTo(path, 4.100000f, 4.700000f, 4.100000f, 4.700000f, 4.000000f, 4.800000f);
        lineTo(path, 0.000000f, 8.000000f);
        lineTo(path, 0.000000f, 0.000000f);
        closePath(path);
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);
        // Pops only matrix6, so the chevron is drawn with no vertical offset. Moving this restore
        // below the chevron's drawPath would push the chevron down 6 units.
        restoreCanvas(canvas);
        Paint paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[1]);
        Paint paint4 = copyPaint(looper, paint3);
        // The chevron is a 3-unit-thick closed outline spanning y 0..20 and reaching about x 10.5
        // at its tip, which fits the 11×20 size.
        Path path1 = obtainPath(looper);
        moveTo(path1, 7.100000f, 10.800000f);
        lineTo(path1, 0.000000f, 17.000000f);
        lineTo(path1, 0.000000f, 20.000000f);
        lineTo(path1, 10.200000f, 10.700000f);
        cubicTo(path1, 10.600000f, 10.400000f, 10.600000f, 9.700000f, 10.300000f, 9.300000f);
        cubicTo(path1, 10.200000f, 9.300000f, 10.200000f, 9.300000f, 10.200000f, 9.300000f);
        lineTo(path1, 0.000000f, 0.000000f);
        lineTo(path1, 0.000000f, 3.000000f);
        lineTo(path1, 7.100000f, 9.200000f);
        cubicTo(path1, 7.600000f, 9.600000f, 7.600000f, 10.200000f, 7.200000f, 10.700000f);
        cubicTo(path1, 7.200000f, 10.700000f, 7.200000f, 10.700000f, 7.100000f, 10.800000f);
        closePath(path1);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint4);
        // Six restores for the six remaining levels, innermost first.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);


        // Last step, after both drawPath calls.
        recycleForLooper(looper);
    }
}
