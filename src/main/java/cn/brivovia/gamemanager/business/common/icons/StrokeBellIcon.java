/*
 * Draws a 28-by-28 stroked icon: two open arcs of a circle about (14,14.3) with gaps between them,
 * plus two small three-point chevrons, each rotated about its own pivot. draw stacks three
 * translations with save and concat and strokes the arcs. It then wraps each chevron in its own
 * save and restore so that one rotation does not carry over to the next. Every stroke uses a
 * 2-wide copy of a 1-wide template paint, and recycleForLooper runs after the last restore.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class StrokeBellIcon extends SvgElement {
    public StrokeBellIcon() {
        this.flags = 0;
        this.width = 28;
        this.height = 28;
        this.minSdk = 0;
        this.colors = new int[0];
    }

    @Override
    public void draw(Object... args) {
        // Callers must pass a Canvas then a Looper; anything else fails these casts or the index.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);

        // Together the three translations leave no offset: x is -572+572+0 = 0 and y is -251+246+5
        // = 0.
        preTranslate(matrix, -572F, -251F);
        Matrix matrix0 = obtainMatrix(looper);

        preTranslate(matrix0, 572F, 246F);
        Matrix matrix1 = obtainMatrix(looper);

        preTranslate(matrix1, 0F, 5F);
        Matrix matrix2 = obtainMatrix(looper);

        // Rotates -67 degrees about (17.9,5.2), a pivot just beside the first chevron's corner at
        // (18,6.4).
        preTranslate(matrix2, 17.9F, 5.2F);
        preRotate(matrix2, -67F);
        preTranslate(matrix2, -17.9F, -5.2F);
        Matrix matrix3 = obtainMatrix(looper);

        // Rotates -235 degrees about (9.9,23.2). This pivot and the second chevron's points are
        // the first chevron's moved by (-8,18), so the two chevrons share one shape and differ
        // only in their turn.
        preTranslate(matrix3, 9.9F, 23.2F);
        preRotate(matrix3, -235F);
        preTranslate(matrix3, -9.9F, -23.2F);
        Paint paint = obtainPaint(looper);

        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.STROKE);
        Paint paint0 = copyPaint(looper, paint);
        setStrokeWidth(paint0, 1F);
        saveCanvas(canvas);

        concatCanvas(canvas, matrix);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);

        concatCanvas(canvas, matrix1);
        Paint paint1 = copyPaint(looper, paint0);
        setPaintColor(paint1, colors[0]);
        setStrokeWidth(paint1, 2F);

        Path path = obtainPath(looper);

        // These are two open sub-paths, each a partial arc of radius 10 about (14,14.3). Stroking
        // them leaves gaps between (5.8,20) and (9.3,23.2) and between (22.5,9) and (19,5.7).
        moveTo(path, 19F, 5.7F);
        cubicTo(path, 17.5F, 4.8F, 15.8F, 4.3F, 14F, 4.3F);
        cubicTo(path, 8.5F, 4.3F, 4F, 8.8F, 4F, 14.3F);
        cubicTo(path, 4F, 16.5F, 4.7F, 18.4F, 5.8F, 20F);
        moveTo(path, 9.3F, 23.2F);
        cubicTo(path, 10.7F, 23.9F, 12.3F, 24.3F, 14F, 24.3F);
        cubicTo(path, 19.5F, 24.3F, 24F, 19.9F, 24F, 14.3F);
        cubicTo(path, 24F, 12.4F, 23.4F, 10.5F, 22.5F, 9F);

        drawPath(canvas, path, paint1);
        // This save is undone right after the first chevron, so matrix2 is dropped before matrix3
        // is applied instead of being compounded with it.
        saveCanvas(canvas);

        Paint paint2 = copyPaint(looper, paint0);
        setPaintColor(paint2, colors[1]);
        setStrokeWidth(paint2, 2F);
        // A round join softens each chevron's single corner.
        setStrokeJoin(paint2, Paint.Join.ROUND);
        concatCanvas(canvas, matrix2);

        Path path0 = obtainPath(looper);

        moveTo(path0, 15F, 4.2F);
        lineTo(path0, 18F, 6.4F);
        lineTo(path0, 20.8F, 4F);
        setFillType(path0, Path.FillType.WINDING);

        drawPath(canvas, path0, paint2);
        restoreCanvas(canvas);

        saveCanvas(canvas);
        setPaintColor(paint2, colors[2]);
        setStrokeWidth(paint2, 2F);
        setStrokeJoin(paint2, Paint.Join.ROUND);
        concatCanvas(canvas, matrix3);

        Path path1 = obtainPath(looper);

        moveTo(path1, 7F, 22.2F);
        lineTo(path1, 10F, 24.4F);
        lineTo(path1, 12.8F, 22F);
        setFillType(path1, Path.FillType.WINDING);

        drawPath(canvas, path1, paint2);

        // The remaining three restores unwind the three translations in reverse order, matching
        // the five saves in all.
        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        restoreCanvas(canvas);

        recycleForLooper(looper);
    }
}
