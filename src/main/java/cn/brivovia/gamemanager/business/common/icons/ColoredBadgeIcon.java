/*
 * Fills a 28-unit circle and then paints four shapes over it: three stacked curved shapes and a
 * four-sided patch. draw nests six save and concat pairs before the circle and a seventh before
 * the overlay shapes, then unwinds all seven with restores. One copied paint is recolored before
 * each shape, so the order of setPaintColor and drawPath calls decides which color each shape
 * gets.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ColoredBadgeIcon extends SvgElement {
    {
        flags = 0;
        width = 28;
        height = 28;
        minSdk = 0;
        // Read in order by draw: index 0 for the circle, 1 to 3 for the curved shapes, and 4 for
        // the patch drawn last.
        colors = new int[]{-433102,-1,-1,-1,1039754290};
    }
    @Override
    public void draw(Object... objects) {
        // objects[0] must be the Canvas and objects[1] the Looper passed to every obtain call;
        // fewer arguments or other types make the indexing or casts throw.
        Canvas canvas = (Canvas)objects[0];
        Looper looper = (Looper)objects[1];
        Matrix matrix = obtainMatrix(looper);
        // The six translations applied before the circle sum to zero: x -300+100+52+0+148+0 = 0
        // and y -1583+90+1030+393+68+2 = 0, so the circle sits on the icon's own 0..28 box.
        preTranslate(matrix, -300.0f, -1583.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 100.0f, 90.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 52.0f, 1030.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0.0f, 393.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 148.0f, 68.0f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 0.0f, 2.0f);
        Matrix matrix7 = obtainMatrix(looper);
        preTranslate(matrix7, 4.0f, 6.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Each saveCanvas here pairs with one restoreCanvas at the end, seven in all, so changing
        // one side without the other would leave a transform on the canvas or pop a save the
        // caller made.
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
        // paint2 is the only paint that draws; it takes the fill style and flags from paint and is
        // recolored before each path.
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        Path path = obtainPath(looper);
        moveTo(path, 14.0f, 0.0f);
        cubicTo(path, 21.7f, 0.0f, 28.0f, 6.3f, 28.0f, 14.0f);
        cubicTo(path, 28.0f, 21.7f, 21.7f, 28.0f, 14.0f, 28.0f);
        cubicTo(path, 6.3f, 28.0f, 0.0f, 21.7f, 0.0f, 14.0f);
        cubicTo(path, 0.0f, 6.3f, 6.3f, 0.0f, 14.0f, 0.0f);
        closePath(path);
        drawPath(canvas, path, paint2);
        // This seventh save comes after the circle is drawn, so matrix7 moves only the later
        // shapes, for example (7.6, 13.5) lands at (11.6, 19.5).
        saveCanvas(canvas);
        concatCanvas(canvas, matrix7);
        setPaintColor(paint2, colors[1]);
        Path path2 = obtainPath(looper);
        moveTo(path2, 7.6f, 13.5f);
        cubicTo(path2, 7.6f, 13.5f, 7.6f, 13.5f, 7.6f, 13.5f);
        cubicTo(path2, 9.1f, 12.6f, 11.1f, 12.6f, 12.7f, 13.5f);
        cubicTo(path2, 12.7f, 13.5f, 12.7f, 13.5f, 12.7f, 13.5f);
        cubicTo(path2, 12.8f, 13.6f, 12.8f, 13.7f, 12.7f, 13.7f);
        cubicTo(path2, 12.7f, 13.7f, 12.7f, 13.8f, 12.7f, 13.8f);
        lineTo(path2, 10.8f, 15.4f);
        cubicTo(path2, 10.4f, 15.8f, 9.8f, 15.8f, 9.5f, 15.4f);
        lineTo(path2, 7.6f, 13.8f);
        cubicTo(path2, 7.5f, 13.7f, 7.5f, 13.6f, 7.5f, 13.6f);
        cubicTo(path2, 7.6f, 13.5f, 7.6f, 13.5f, 7.6f, 13.5f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint2);
        setPaintColor(paint2, colors[2]);
        Path path3 = obtainPath(looper);
        moveTo(path3, 5.7f, 11.4f);
        cubicTo(path3, 5.7f, 11.4f, 5.7f, 11.4f, 5.7f, 11.4f);
        cubicTo(path3, 8.3f, 9.5f, 11.9f, 9.5f, 14.5f, 11.4f);
        cubicTo(path3, 14.5f, 11.4f, 14.5f, 11.4f, 14.5f, 11.4f);
        cubicTo(path3, 14.6f, 11.5f, 14.8f, 11.5f, 14.9f, 11.4f);
        lineTo(path3, 16.3f, 10.1f);
        cubicTo(path3, 16.4f, 10.0f, 16.4f, 9.9f, 16.3f, 9.8f);
        cubicTo(path3, 16.3f, 9.8f, 16.3f, 9.8f, 16.3f, 9.7f);
        cubicTo(path3, 16.3f,9.7f,16.3f,9.7f,16.3f,9.7f);
        cubicTo(path3, 12.7f, 6.9f, 7.5f, 6.9f, 4.0f, 9.7f);
        cubicTo(path3, 4.0f, 9.7f, 4.0f, 9.7f, 4.0f, 9.7f);
        cubicTo(path3, 3.9f, 9.8f, 3.9f, 10.0f, 3.9f, 10.1f);
        cubicTo(path3, 3.9f, 10.1f, 4.0f, 10.1f, 4.0f, 10.1f);
        lineTo(path3, 5.3f, 11.4f);
        cubicTo(path3, 5.4f, 11.5f, 5.6f, 11.5f, 5.7f, 11.4f);
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, paint2);
        setPaintColor(paint2, colors[3]);
        Path path4 = obtainPath(looper);
        moveTo(path4, 1.9f, 7.5f);
        cubicTo(path4, 1.9f, 7.5f, 1.9f, 7.5f, 1.9f, 7.5f);
        cubicTo(path4, 6.5f, 3.4f, 13.5f, 3.4f, 18.1f, 7.5f);
        cubicTo(path4, 18.1f, 7.5f, 18.1f, 7.5f, 18.1f, 7.5f);
        cubicTo(path4, 18.2f, 7.5f, 18.3f, 7.5f, 18.4f,7.5f);
        lineTo(path4, 19.9f, 6.0f);
        cubicTo(path4, 19.9f, 6.0f, 19.9f, 5.8f, 19.9f, 5.8f);
        cubicTo(path4, 19.9f,5.8f,19.9f,5.8f,19.9f,5.8f);
        cubicTo(path4, 19.9f,5.8f,19.9f,5.8f,19.9f,5.8f);
        cubicTo(path4, 14.3f, 0.8f, 5.8f, 0.7f, 0.2f, 5.7f);
        cubicTo(path4, 0.2f,5.7f,0.2f,5.7f,0.2f,5.7f);
        cubicTo(path4, 0.1f, 5.8f, 0.1f, 6.0f, 0.2f, 6.0f);
        cubicTo(path4, 0.2f,6.1f,0.2f,6.1f,0.2f,6.1f);
        lineTo(path4, 1.6f, 7.5f);
        cubicTo(path4, 1.7f,7.5f,1.8f,7.5f, 1.9f,7.5f);
        closePath(path4);
        setFillType(path4, Path.FillType.WINDING);
        drawPath(canvas, path4, paint2);
        // Drawn last, the patch covers the circle and curved shapes wherever they overlap.
        setPaintColor(paint2, colors[4]);
        Path path5 = obtainPath(looper);
        moveTo(path5, 15.3f, 0.0f);
        lineTo(path5, 9.0f, 16.0f);
        lineTo(path5, 18.8f, 16.0f);
        lineTo(path5, 22.0f, 3.4f);
        closePath(path5);
        setFillType(path5, Path.FillType.WINDING);
        drawPath(canvas, path5, paint2);
        // Restores run in reverse order of the saves, returning the canvas to the state draw
        // received.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Comes after the final drawPath, so nothing obtained with this looper is used after this
        // call.
        recycleForLooper(looper);
    }
}
