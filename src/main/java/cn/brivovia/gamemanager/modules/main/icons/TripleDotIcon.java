/*
 * Fills three dots of radius 3, stacked in one column on a 54×54 area. draw nests four
 * translations that cancel out and draws every dot with a single paint. Before each dot it
 * recolours that paint from colors[0], colors[1] and colors[2] in turn, drawing bottom to top. It
 * then unwinds the four levels and calls recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class TripleDotIcon extends SvgElement {
    /**
     * One colour per dot, in drawing order: bottom, middle, top. draw reads all three indices, so
     * each dot can take its own colour even though the values match.
     */
    public TripleDotIcon() {
        flags = 0;
        width = 54;
        height = 54;
        minSdk = 0;
        colors = new int[]{0xffbbbbbb, 0xffbbbbbb, 0xffbbbbbb};
    }


    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0]; // Canvas类型
        Looper looper = (Looper) args[1]; // Looper类型


        // The translations sum to zero: x -492+30+24+438 = 0 and y -1474+1235+206+33 = 0, so the
        // dots draw at their path coordinates.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -492.0f, -1474.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 30.0f, 1235.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 24.0f, 206.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 438.0f, 33.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Four saves, matched by the four restores after the last dot.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        // paint1 is the only paint drawn with; each setPaintColor below comes after the previous
        // drawPath.
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        Path path = obtainPath(looper);
        // The bottom dot is centred at (27, 38.3) and built from four cubics with no closePath;
        // filling still encloses the shape. The centres step up by 11.3 and then 11.2 (38.3, 27,
        // 15.8).
        moveTo(path, 30.000000f, 38.300000f);
        cubicTo(path, 30.000000f, 39.900000f, 28.700000f, 41.300000f, 27.000000f, 41.300000f);
        cubicTo(path, 25.300000f, 41.300000f, 24.000000f, 39.900000f, 24.000000f, 38.300000f);
        cubicTo(path, 24.000000f, 36.600000f, 25.300000f, 35.300000f, 27.000000f, 35.300000f);
        cubicTo(path, 28.700000f, 35.300000f, 30.000000f, 36.600000f, 30.000000f, 38.300000f);
        // A single contour that does not cross itself fills the same under EVEN_ODD or WINDING.
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);
        setPaintColor(paint1, colors[1]);
        // The middle dot sits at (27, 27), the centre of the 54×54 area.
        Path path1 = obtainPath(looper);
        moveTo(path1, 30.000000f, 27.000000f);
        cubicTo(path1, 30.000000f, 28.700000f, 28.700000f, 30.000000f, 27.000000f, 30.000000f);
        cubicTo(path1, 25.300000f, 30.000000f, 24.000000f, 28.700000f, 24.000000f, 27.000000f);
        cubicTo(path1, 24.000000f, 25.300000f, 25.300000f, 24.000000f, 27.000000f, 24.000000f);
        cubicTo(path1, 28.700000f, 24.000000f, 30.000000f, 25.300000f, 30.000000f, 27.000000f);
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint1);
        setPaintColor(paint1, colors[2]);
        // The top dot sits at (27, 15.8).
        Path path2 = obtainPath(looper);
        moveTo(path2, 30.000000f, 15.800000f);
        cubicTo(path2, 30.000000f, 17.400000f, 28.700000f, 18.800000f, 27.000000f, 18.800000f);
        cubicTo(path2, 25.300000f, 18.800000f, 24.000000f, 17.400000f, 24.000000f, 15.800000f);
        cubicTo(path2, 24.000000f, 14.100000f, 25.300000f, 12.800000f, 27.000000f, 12.800000f);
        cubicTo(path2, 28.700000f, 12.800000f, 30.000000f, 14.100000f, 30.000000f, 15.800000f);
        setFillType(path2, Path.FillType.EVEN_ODD);
        drawPath(canvas, path2, paint1);
        // Four restores, innermost level first.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);


        // Last call, after all three dots are drawn.
        recycleForLooper(looper);
    }
}
