/*
 * Paints a 20×12 two-colour glyph: a small filled wedge in colors[0] nested inside a larger
 * chevron outline in colors[1]. Both are drawn in a space turned a quarter turn about the icon
 * centre. draw nests six save/concat levels: the first five translate and the sixth shifts and
 * rotates. It then fills both paths, undoes all six levels and calls recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class DualToneBadgeIcon extends SvgElement {
    /**
     * draw reads both indices: 0 for the inner wedge, 1 for the chevron.
     */
    public DualToneBadgeIcon() {
        flags = 0;
        width = 20;
        height = 12;
        minSdk = 0;
        colors = new int[]{0xffc2c5cc, 0xff45474d};
    }


    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0]; // Canvas类型
        Looper looper = (Looper) args[1]; // Looper类型


        // The first five translations cancel: x -379+32+24+266+57 = 0 and y -593+276+280+21+16 =
        // 0. Only matrix5 changes where the paths land.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -379.0f, -593.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 32.0f, 276.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 24.0f, 280.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 266.0f, 21.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 57.0f, 16.0f);
        // matrix5 shifts by (4, -4), then turns -270° about the centre (10, 6). On Android's
        // y-down canvas the net map is (x, y) → (20 - y, x). For example, (1, 20) goes to (0, 1)
        // and (1, 0) goes to (20, 1). The 20-unit-tall drawing thus fills the 20-unit width, and
        // the chevron tip near (11.3, 9.3) lands near (10.7, 11.3), pointing down.
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 10.0f, 6.0f);
        preRotate(matrix5, -270.0f);
        preTranslate(matrix5, -10.0f, -6.0f);
        preTranslate(matrix5, 4.0f, -4.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Six saves here are matched by six restores at the end; keep them paired.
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
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        // Closed wedge from (1,6) to a rounded tip at about (5,10) and back to (1,14). Under
        // matrix5 the tip maps to (10, 5), inside the chevron's V.
        Path path = obtainPath(looper);
        moveTo(path, 1.000000f, 6.000000f);
        lineTo(path, 5.000000f, 9.200000f);
        cubicTo(path, 5.500000f, 9.600000f, 5.500000f, 10.200000f, 5.200000f, 10.600000f);
        cubicTo(path, 5.100000f, 10.700000f, 5.100000f, 10.700000f, 5.000000f, 10.800000f);
        lineTo(path, 1.000000f, 14.000000f);
        lineTo(path, 1.000000f, 6.000000f);
        closePath(path);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        // paint1 is recoloured after the wedge's drawPath call, and paint2 is then derived from
        // the recoloured paint1 for the chevron.
        setPaintColor(paint1, colors[1]);
        Paint paint2 = copyPaint(looper, paint1);
        // The chevron is one closed contour with two 3-unit-thick arms from x=1 (y 0..3 and y
        // 17..20). The arms meet at a rounded outer tip near (11.3, 9.3) and an inner notch near
        // x=8.1.
        Path path1 = obtainPath(looper);
        moveTo(path1, 8.100000f, 10.800000f);
        lineTo(path1, 1.000000f, 17.000000f);
        lineTo(path1, 1.000000f, 20.000000f);
        lineTo(path1, 11.200000f, 10.700000f);
        cubicTo(path1, 11.600000f, 10.400000f, 11.600000f, 9.700000f, 11.300000f, 9.300000f);
        cubicTo(path1, 11.200000f, 9.300000f, 11.200000f, 9.300000f, 11.200000f, 9.300000f);
        lineTo(path1, 1.000000f, 0.000000f);
        lineTo(path1, 1.000000f, 3.000000f);
        lineTo(path1, 8.100000f, 9.200000f);
        cubicTo(path1, 8.600000f, 9.600000f, 8.600000f, 10.200000f, 8.200000f, 10.700000f);
        cubicTo(path1, 8.200000f, 10.700000f, 8.200000f, 10.700000f, 8.100000f, 10.800000f);
        closePath(path1);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint2);
        // Unwinds all six levels, starting with matrix5.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // Final call, after both paths are drawn.
        recycleForLooper(looper);
    }
}
