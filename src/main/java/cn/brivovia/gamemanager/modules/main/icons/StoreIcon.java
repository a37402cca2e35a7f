/*
 * Fills a 48 by 48 icon in colors[0] from one path holding three closed contours, drawn under a
 * (5, 3) translate inside a saveCanvas and restoreCanvas pair. The winding fill rule decides which
 * enclosed regions are painted, based on the direction in which each contour is traced.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class StoreIcon extends SvgElement {
    public StoreIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{0xFF45474D};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        Matrix matrix = obtainMatrix(looper);
        // The outer contour spans x 0 to 38 and y about 0 to 41.3, so it lands at 5 to 43 and 3 to
        // 44.3 in the 48-unit box.
        preTranslate(matrix, 5f, 3f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // Saved before the concat so the restore at the end removes the translate.
        saveCanvas(canvas);
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        concatCanvas(canvas, matrix);
        Paint paint2 = copyPaint(looper, paint1);
        Path path = obtainPath(looper);
        // This contour runs counter-clockwise on screen, opposite to the outer one added next, so
        // under WINDING the area it encloses sums to zero and stays unpainted.
        moveTo(path, 19.1f, 37.3f);
        lineTo(path, 32f, 37.3f);
        cubicTo(path, 33.1f, 37.3f, 34f, 36.4f, 34f, 35.3f);
        lineTo(path, 34f, 19f);
        cubicTo(path, 34f, 18.4f, 33.8f, 17.9f, 33.4f, 17.5f);
        lineTo(path, 19f, 4f);
        lineTo(path, 4.6f, 17.5f);
        cubicTo(path, 4.2f, 17.9f, 4f, 18.4f, 4f, 19f);
        lineTo(path, 4f, 35.3f);
        cubicTo(path, 4f, 36.4f, 4.9f, 37.3f, 6f, 37.3f);
        lineTo(path, 14.7f, 37.3f);
        lineTo(path, 21.3f, 31.1f);
        cubicTo(path, 22f, 30.6f, 22.9f, 30.6f, 23.5f, 31.2f);
        cubicTo(path, 24f, 31.8f, 24f, 32.8f, 23.4f, 33.4f);
        lineTo(path, 19.1f, 37.3f);
        closePath(path);
        // This contour is traced clockwise and encloses the whole shape.
        moveTo(path, 1.9f, 14.6f);
        lineTo(path, 16.3f, 1.1f);
        cubicTo(path, 17.8f, -0.4f, 20.2f, -0.4f, 21.7f, 1.1f);
        lineTo(path, 36.1f, 14.6f);
        cubicTo(path, 37.3f, 15.7f, 38f, 17.3f, 38f, 19f);
        lineTo(path, 38f, 35.3f);
        cubicTo(path, 38f, 38.6f, 35.3f, 41.3f, 32f, 41.3f);
        lineTo(path, 6f, 41.3f);
        cubicTo(path, 2.7f, 41.3f, 0f, 38.6f, 0f, 35.3f);
        lineTo(path, 0f, 19f);
        cubicTo(path, 0f, 17.3f, 0.7f, 15.7f, 1.9f, 14.6f);
        closePath(path);
        // The small contour is clockwise like the outer one and lies inside the unpainted area, so
        // its winding is non-zero and it is filled.
        moveTo(path, 17.7f, 26.1f);
        cubicTo(path, 18.3f, 25.6f, 19.2f, 25.6f, 19.8f, 26.2f);
        cubicTo(path, 20.3f, 26.8f, 20.3f, 27.8f, 19.7f, 28.4f);
        lineTo(path, 16f, 31.7f);
        cubicTo(path, 15.4f, 32.3f, 14.5f, 32.3f, 13.9f, 31.7f);
        cubicTo(path, 13.3f, 31f, 13.4f, 30.1f, 14f, 29.5f);
        lineTo(path, 17.7f, 26.1f);
        closePath(path);
        // All three contours share this rule; switching to EVEN_ODD would also leave the inner
        // area unpainted and the small contour filled, but the result would then no longer depend
        // on the direction each contour is traced.
        setFillType(path, Path.FillType.WINDING);
        drawPath(canvas, path, paint2);
        restoreCanvas(canvas);
        // Runs after the restore, once the path and paints are no longer used.
        recycleForLooper(looper);
    }
}
