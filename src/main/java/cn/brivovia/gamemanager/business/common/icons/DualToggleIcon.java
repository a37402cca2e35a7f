/*
 * Fills a 28×28 disc, then three smaller shapes on top of it, each in its own entry of colors. Six
 * nested translations cancel out (x: -300 + 100 + 52 + 0 + 148 + 0 = 0, y: -1743 + 90 + 1030 + 553
 * + 68 + 2 = 0), so the disc sits at the origin. A seventh translation of (7, 7) then places the
 * three shapes, and two of them are also mirrored. One paint is reused with its color changed
 * before each draw, so every setPaintColor must stay ahead of the drawPath it belongs to.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class DualToggleIcon extends SvgElement {

    public DualToggleIcon() {
        flags = 0;
        width = 28;
        height = 28;
        minSdk = 0;
        colors = new int[]{
        };
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -300.0f, -1743.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 100.0f, 90.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 52.0f, 1030.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0.0f, 553.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 148.0f, 68.0f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 0.0f, 2.0f);
        Matrix matrix7 = obtainMatrix(looper);
        preTranslate(matrix7, 7.0f, 7.0f);
        // vertical flip around (3, 7)
        Matrix matrix8 = obtainMatrix(looper);
        // Worked example for this flip: the point (6, 4.7) maps to (6, 14 - 4.7) = (6, 9.3), and
        // matrix7 then moves it to (13, 16.3).
        preTranslate(matrix8, 3.0f, 7.0f);
        preScale(matrix8, 1.0f, -1.0f);
        preTranslate(matrix8, -3.0f, -7.0f);
        // horizontal flip around (11, 7)
        Matrix matrix9 = obtainMatrix(looper);
        // Here x becomes 22 - x, so (14, 4.7) maps to (8, 4.7), and after matrix7 to (15, 11.7).
        preTranslate(matrix9, 11.0f, 7.0f);
        preScale(matrix9, -1.0f, 1.0f);
        preTranslate(matrix9, -11.0f, -7.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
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
        Paint copyPaint = copyPaint(looper, paint);
        setPaintColor(copyPaint, colors[0]);
        Path path = obtainPath(looper);
        // Four cubics with a control offset of 7.7 on radius 14 approximate a disc centered at
        // (14, 14) that fills the whole box.
        moveTo(path, 14.0f, 0.0f);
        cubicTo(path, 21.7f, 0.0f, 28.0f, 6.3f, 28.0f, 14.0f);
        cubicTo(path, 28.0f, 21.7f, 21.7f, 28.0f, 14.0f, 28.0f);
        cubicTo(path, 6.3f, 28.0f, 0.0f, 21.7f, 0.0f, 14.0f);
        cubicTo(path, 0.0f, 6.3f, 6.3f, 0.0f, 14.0f, 0.0f);
        closePath(path);
        drawPath(canvas, path, copyPaint);
        // This save keeps matrix7 for all three smaller shapes. The inner save that follows scopes
        // only the vertical flip, so the restore after path2 drops matrix8 but keeps matrix7.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix7);
        saveCanvas(canvas);
        setPaintColor(copyPaint, colors[1]);
        concatCanvas(canvas, matrix8);
        Path path2 = obtainPath(looper);
        moveTo(path2, 6.0f, 4.7f);
        lineTo(path2, 6.0f, 13.0f);
        cubicTo(path2, 6.0f, 13.6f, 5.6f, 14.0f, 5.0f, 14.0f);
        cubicTo(path2, 4.4f, 14.0f, 4.0f, 13.6f, 4.0f, 13.0f);
        lineTo(path2, 4.0f, 6.4f);
        lineTo(path2, 1.0f, 6.4f);
        cubicTo(path2, 0.1f, 6.4f, -0.3f, 5.3f, 0.3f, 4.7f);
        lineTo(path2, 4.3f, 0.3f);
        cubicTo(path2, 4.9f, -0.3f, 6.0f, 0.1f, 6.0f, 1.0f);
        lineTo(path2, 6.0f, 4.7f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, copyPaint);
        restoreCanvas(canvas);
        // A fresh save for the horizontal flip. The restore just before it keeps the two flips
        // from composing.
        saveCanvas(canvas);
        setPaintColor(copyPaint, colors[2]);
        concatCanvas(canvas, matrix9);
        Path path3 = obtainPath(looper);
        moveTo(path3, 14.0f, 4.7f);
        lineTo(path3, 14.0f, 13.0f);
        cubicTo(path3, 14.0f, 13.6f, 13.6f, 14.0f, 13.0f, 14.0f);
        cubicTo(path3, 12.4f, 14.0f, 12.0f, 13.6f, 12.0f, 13.0f);
        lineTo(path3, 12.0f, 6.4f);
        lineTo(path3, 9.0f, 6.4f);
        cubicTo(path3, 8.1f, 6.4f, 7.7f, 5.3f, 8.3f, 4.7f);
        lineTo(path3, 12.3f, 0.3f);
        cubicTo(path3, 12.9f, -0.3f, 14.0f, 0.1f, 14.0f, 1.0f);
        lineTo(path3, 14.0f, 4.7f);
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, copyPaint);
        restoreCanvas(canvas);
        // path4 is drawn after both flips have been popped, so it uses only matrix7 and is not
        // mirrored.
        setPaintColor(copyPaint, colors[3]);
        Path path4 = obtainPath(looper);
        moveTo(path4, 9.1f, 14.0f);
        lineTo(path4, 8.9f, 14.0f);
        cubicTo(path4, 8.4f, 14.0f, 8.0f, 13.5f, 8.0f, 13.0f);
        lineTo(path4, 8.0f, 11.5f);
        lineTo(path4, 11.6f, 2.3f);
        lineTo(path4, 13.7f, 4.7f);
        cubicTo(path4, 14.3f, 5.3f, 13.9f, 6.4f, 13.0f, 6.4f);
        lineTo(path4, 10.0f, 6.4f);
        lineTo(path4, 10.0f, 13.0f);
        cubicTo(path4, 10.0f, 13.5f, 9.6f, 14.0f, 9.1f, 14.0f);
        lineTo(path4, 9.1f, 14.0f);
        closePath(path4);
        setFillType(path4, Path.FillType.EVEN_ODD);
        drawPath(canvas, path4, copyPaint);
        // These seven restores close the saves still open here: the six outer ones plus the one
        // that added matrix7.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // This is the last call, after all drawing, so nothing obtained for this looper is used
        // afterward.
        recycleForLooper(looper);
    }
}
