/*
 * Draws an 88-by-88 icon: a filled circle with one closed glyph contour over it, filled in a
 * second colour under the even-odd rule. draw casts its two arguments to a Canvas and a Looper and
 * gets matrices, a fill paint and paths through helpers that take the looper. It applies five
 * nested translations with save and concat, draws the circle, adds one more translation for the
 * glyph, then restores all six saves and calls recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class WaveFaceIcon extends SvgElement {
    /**
     * A width and height of 88 match the circle drawn in draw, which spans 0..88 on both axes.
     */
    public WaveFaceIcon() {
        this.flags = 0;
        this.width = 88;
        this.height = 88;
        this.minSdk = 0;
        this.colors = new int[]{-16730891, -1};
    }

    @Override
    public void draw(Object... args) {
        // Callers must pass a Canvas then a Looper; wrong types or fewer arguments fail here.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);

        // The five translations cancel out: x is -72-208+0+264+16 = 0 and y is -1305+1237+62+0+6 =
        // 0, so the circle's box sits at the canvas origin.
        preTranslate(matrix, -72F, -1305F);
        Matrix matrix0 = obtainMatrix(looper);

        preTranslate(matrix0, -208F, 1237F);
        Matrix matrix1 = obtainMatrix(looper);

        preTranslate(matrix1, 0F, 62F);
        Matrix matrix2 = obtainMatrix(looper);

        preTranslate(matrix2, 264F, 0F);
        Matrix matrix3 = obtainMatrix(looper);

        preTranslate(matrix3, 16F, 6F);
        Matrix matrix4 = obtainMatrix(looper);

        // The glyph's points span roughly x 3.3..44.2 and y -0.1..48. This offset moves them to
        // about 22.4..63.3 across and 19..67.1 down, inside the circle.
        preTranslate(matrix4, 19.1F, 19.1F);
        Paint paint = obtainPaint(looper);

        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix3);
        Paint paint0 = copyPaint(looper, paint);
        setPaintColor(paint0, colors[0]);

        Path path = obtainPath(looper);

        // Four cubics with a control offset of 24.3, about 0.55 of the radius 44, approximate a
        // circle centred at (44,44).
        moveTo(path, 44F, 0F);
        cubicTo(path, 68.3F, 0F, 88F, 19.7F, 88F, 44F);
        cubicTo(path, 88F, 68.3F, 68.3F, 88F, 44F, 88F);
        cubicTo(path, 19.7F, 88F, 0F, 68.3F, 0F, 44F);
        cubicTo(path, 0F, 19.7F, 19.7F, 0F, 44F, 0F);
        closePath(path);

        drawPath(canvas, path, paint0);

        // This save keeps matrix4 to the glyph alone; the six restores below match the six saves.
        saveCanvas(canvas);

        concatCanvas(canvas, matrix4);
        // The same paint is recoloured in place; the circle has already been drawn with colors[0].
        setPaintColor(paint0, colors[1]);

        Path path0 = obtainPath(looper);

        // A single closed contour made of many cubics. Several consecutive segments move less than
        // 0.2 units each, for example from (9.3,38.3) to (9.4,38.4), so the outline is dense there
        // but short.
        moveTo(path0, 40.9F, 25.5F);
        lineTo(path0, 38.9F, 20.3F);
        cubicTo(path0, 38.8F, 18.1F, 39.5F, 13.1F, 36.1F, 6.9F);
        cubicTo(path0, 32.8F, 0.6F, 26F, 0.1F, 24.8F, 0F);
        cubicTo(path0, 23.5F, -0.1F, 15.7F, -0.1F, 11.9F, 6.7F);
        cubicTo(path0, 8F, 13.5F, 9.1F, 20.3F, 9.1F, 20.3F);
        lineTo(path0, 6.9F, 25.5F);
        cubicTo(path0, 6.9F, 25.5F, 5.9F, 27.9F, 5F, 30.8F);
        cubicTo(path0, 4.2F, 33.7F, 3.3F, 38.3F, 4.2F, 39.2F);
        cubicTo(path0, 5F, 40.2F, 8.2F, 35F, 8.5F, 34.5F);
        cubicTo(path0, 8.5F, 34.5F, 8.7F, 37F, 9.3F, 38.3F);
        cubicTo(path0, 9.3F, 38.3F, 9.3F, 38.4F, 9.4F, 38.4F);
        cubicTo(path0, 9.4F, 38.5F, 9.4F, 38.5F, 9.4F, 38.6F);
        cubicTo(path0, 9.5F, 38.7F, 9.5F, 38.7F, 9.5F, 38.7F);
        cubicTo(path0, 9.6F, 38.8F, 9.6F, 38.9F, 9.6F, 39F);
        cubicTo(path0, 9.6F, 39F, 9.7F, 39.1F, 9.7F, 39.1F);
        cubicTo(path0, 9.7F, 39.2F, 9.7F, 39.2F, 9.8F, 39.3F);
        cubicTo(path0, 10.4F, 40.6F, 11.5F, 42.4F, 13.2F, 43.9F);
        cubicTo(path0, 12.2F, 44.2F, 10.1F, 45F, 9.3F, 45.9F);
        cubicTo(path0, 9.2F, 46F, 9.1F, 46.1F, 9.1F, 46.2F);
        cubicTo(path0, 8.6F, 47.5F, 9.4F, 47.6F, 10.9F, 47.7F);
        cubicTo(path0, 12.4F, 47.8F, 19.6F, 48F, 23F, 47.5F);
        cubicTo(path0, 23.4F, 47.5F, 23.6F, 47.5F, 23.9F, 47.5F);
        cubicTo(path0, 23.9F, 47.5F, 24F, 47.5F, 24.1F, 47.5F);
        cubicTo(path0, 24.1F, 47.5F, 24.2F, 47.5F, 24.2F, 47.5F);
        cubicTo(path0, 24.4F, 47.5F, 24.6F, 47.5F, 24.8F, 47.5F);
        cubicTo(path0, 28.3F, 48F, 35.4F, 47.8F, 36.9F, 47.7F);
        cubicTo(path0, 38.4F, 47.6F, 39.3F, 47.5F, 38.8F, 46.2F);
        cubicTo(path0, 38.4F, 45.2F, 35.8F, 44.3F, 34.7F, 43.9F);
        cubicTo(path0, 34.9F, 43.7F, 35.1F, 43.5F, 35.3F, 43.2F);
        cubicTo(path0, 35.4F, 43.1F, 35.5F, 43F, 35.6F, 42.9F);
        cubicTo(path0, 39.5F, 38.7F, 39.1F, 36F, 39.3F, 34.5F);
        cubicTo(path0, 39.3F, 34.5F, 42.6F, 39.2F, 43.3F, 39.3F);
        cubicTo(path0, 44F, 39.5F, 44.2F, 38.7F, 43.9F, 35.1F);
        cubicTo(path0, 43.6F, 31.5F, 41.7F, 27.5F, 40.9F, 25.5F);
        closePath(path0);
        // With even-odd filling, a region the contour encloses an even number of times, such as
        // where it crosses itself, stays unpainted.
        setFillType(path0, Path.FillType.EVEN_ODD);
        drawPath(canvas, path0, paint0);
        // The first restore drops matrix4, and the next five unwind the translations in reverse
        // order before the looper's objects are recycled.
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
