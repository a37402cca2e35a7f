/*
 * Draws an 88-by-88 icon: a filled circle, then an inner shape made of two contours that is filled
 * in a second colour with the even-odd rule and offset into the circle. draw casts its arguments
 * to a Canvas and a Looper and gets matrices, a paint and paths through helpers that take the
 * looper. It nests a save and concat for each transform, draws, restores every save and finally
 * calls recycleForLooper. One fill paint is reused and recoloured between the two draws.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class FlameIcon extends SvgElement {
    /**
     * A width and height of 88 match the circle drawn in draw, which has radius 44 about (44,44).
     */
    public FlameIcon() {
        this.flags = 0;
        this.width = 88;
        this.height = 88;
        this.minSdk = 0;
        this.colors = new int[]{-80384, -1};
    }

    @Override
    public void draw(Object... args) {
        // Callers must pass a Canvas then a Looper; wrong types fail these casts, and fewer than
        // two arguments fail on the index.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);
        // The translations cancel out: x is -204-208+0+396+16 = 0 and y is -1305+1237+62+0+6 = 0,
        // so the circle sits at the origin.
        preTranslate(matrix, -204.0F, -1305.0F);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -208.0F, 1237.0F);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0F, 62.0F);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 396.0F, 0.0F);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 16.0F, 6.0F);
        Matrix matrix5 = obtainMatrix(looper);
        // The inner contours span roughly x -0.5..51 and y -0.2..50.5. This offset moves them to
        // about 18..69.5 across and 17.4..68.1 down, inside the 88 box.
        preTranslate(matrix5, 18.5F, 17.6F);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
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
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        Path path = obtainPath(looper);
        // Four cubics with a control offset of 24.3, about 0.55 of the radius 44, approximate the
        // full circle.
        moveTo(path, 44.0F, 0.0F);
        cubicTo(path, 68.3F, 0.0F, 88.0F, 19.7F, 88.0F, 44.0F);
        cubicTo(path, 88.0F, 68.3F, 68.3F, 88.0F, 44.0F, 88.0F);
        cubicTo(path, 19.7F, 88.0F, 0.0F, 68.3F, 0.0F, 44.0F);
        cubicTo(path, 0.0F, 19.7F, 19.7F, 0.0F, 44.0F, 0.0F);
        closePath(path);
        drawPath(canvas, path, paint1);
        // This save confines matrix5 to the inner shape, and the six restores at the end match the
        // six saves.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);
        // paint1 is recoloured in place instead of copied; the circle has already been drawn, so
        // only the inner shape takes colors[1].
        setPaintColor(paint1, colors[1]);
        Path path1 = obtainPath(looper);
        // The first contour is left open; filling the path closes it implicitly back to (39,35.6).
        moveTo(path1, 39.0F, 35.6F);
        cubicTo(path1, 36.0F, 35.5F, 17.3F, 35.4F, 15.0F, 35.3F);
        cubicTo(path1, 14.7F, 34.6F, 16.6F, 33.5F, 18.4F, 32.2F);
        cubicTo(path1, 20.2F, 30.9F, 28.2F, 24.9F, 29.4F, 23.8F);
        cubicTo(path1, 30.6F, 22.7F, 29.6F, 22.0F, 25.9F, 22.0F);
        cubicTo(path1, 22.2F, 22.0F, 14.9F, 21.4F, 12.9F, 21.1F);
        cubicTo(path1, 12.9F, 21.1F, 27.0F, 19.6F, 34.4F, 20.7F);
        cubicTo(path1, 37.3F, 21.1F, 38.0F, 22.0F, 36.1F, 23.4F);
        cubicTo(path1, 34.3F, 24.8F, 25.9F, 30.2F, 23.0F, 33.0F);
        cubicTo(path1, 24.0F, 33.1F, 36.9F, 33.6F, 38.6F, 33.7F);
        cubicTo(path1, 38.9F, 33.9F, 39.2F, 35.1F, 39.0F, 35.6F);
        // The second, outer contour starts here. Because the even-odd rule is set below, any area
        // where the first contour overlaps it is left unpainted and the circle shows through.
        moveTo(path1, 49.0F, 18.3F);
        cubicTo(path1, 47.2F, 18.1F, 34.8F, 17.2F, 33.7F, 17.3F);
        cubicTo(path1, 32.9F, 14.8F, 26.9F, 1.6F, 26.5F, 0.7F);
        cubicTo(path1, 26.1F, -0.2F, 25.6F, 0.0F, 25.4F, 0.1F);
        cubicTo(path1, 25.4F, 0.1F, 19.1F, 13.4F, 17.0F, 17.3F);
        cubicTo(path1, 10.8F, 17.6F, 4.0F, 18.3F, 0.5F, 18.6F);
        cubicTo(path1, -0.5F, 18.8F, 0.2F, 19.5F, 0.9F, 20.3F);
        cubicTo(path1, 1.5F, 21.0F, 11.1F, 29.5F, 12.6F, 31.3F);
        cubicTo(path1, 12.1F, 35.8F, 10.3F, 45.6F, 10.0F, 48.4F);
        cubicTo(path1, 9.8F, 49.5F, 10.8F, 50.3F, 12.1F, 49.1F);
        cubicTo(path1, 13.4F, 48.0F, 23.0F, 42.2F, 25.1F, 41.0F);
        cubicTo(path1, 26.3F, 40.8F, 27.1F, 41.8F, 27.6F, 42.1F);
        cubicTo(path1, 28.1F, 42.4F, 39.5F, 49.2F, 39.5F, 49.2F);
        cubicTo(path1, 39.5F, 49.2F, 41.9F, 50.5F, 41.5F, 47.1F);
        cubicTo(path1, 41.0F, 43.8F, 39.3F, 36.7F, 39.3F, 35.5F);
        cubicTo(path1, 40.9F, 35.3F, 43.0F, 34.3F, 43.0F, 34.3F);
        lineTo(path1, 39.1F, 33.7F);
        lineTo(path1, 38.6F, 31.8F);
        cubicTo(path1, 38.6F, 31.8F, 47.9F, 22.8F, 49.9F, 20.5F);
        cubicTo(path1, 51.0F, 19.3F, 50.8F, 18.5F, 49.0F, 18.3F);
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint1);
        // These restores unwind matrix5 and then the five outer translations, in reverse order,
        // before recycling.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
