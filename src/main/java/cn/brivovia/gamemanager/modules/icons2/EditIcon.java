/*
 * Draws a 112 by 112 icon: a shadowed circle spanning 12..100, filled white with a light gray
 * outline, and a dark glyph of a bar under an outlined slanted shape. Unlike its siblings, the
 * circle's coordinates already include the 12-unit margin, and the translations before it cancel
 * out. prepare must run before draw, which reads the shadow from points[0]; draw nests four saves,
 * matched by four restores, and recycles its looper-bound objects last.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

public class EditIcon extends SvgElement {

    /**
     * Index 0 is the shadowed first fill, 1 the circle's fill, 2 its outline and 3 the glyph
     * color.
     */
    public EditIcon() {
        flags = 0;
        width = 112;
        height = 112;
        minSdk = -1;
        colors = new int[4];
        colors[0] = 0xff000000;
        colors[1] = 0xffffffff;
        colors[2] = 0xffebebeb;
        colors[3] = 0xff45474d;
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        // These three translations sum to (-24+0+24, -1368+1200+168) = (0, 0), so the circle path
        // is written directly in canvas units, centred at (56, 56) with radius 44.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -24, -1368);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 1200);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 24, 168);

        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 32, 32);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);

        Paint paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        Paint paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[0]);

        Paint paint4 = copyPaint(looper, paint3);
        Path path = obtainPath(looper);
        moveTo(path, 56, 12);
        cubicTo(path, 80.3f, 12, 100, 31.7f, 100, 56);
        cubicTo(path, 100, 80.3f, 80.3f, 100, 56, 100);
        cubicTo(path, 31.7f, 100, 12, 80.3f, 12, 56);
        cubicTo(path, 12, 31.7f, 31.7f, 12, 56, 12);
        closePath(path);
        // Only this first, black fill casts the shadow; the white fill and gray stroke drawn over
        // it come from templates without one.
        setShadow(paint4, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        drawPath(canvas, path, paint4);

        Paint paint5 = copyPaint(looper, paint);
        Paint paint6 = copyPaint(looper, paint2);
        setPaintColor(paint5, colors[1]);
        setPaintColor(paint6, colors[2]);
        setStrokeWidth(paint6, 1);

        Paint paint7 = copyPaint(looper, paint5);
        Paint paint8 = copyPaint(looper, paint6);
        Path path1 = obtainPath(looper);
        moveTo(path1, 56.0f, 12.0f);
        cubicTo(path1, 80.3f, 12.0f, 100.0f, 31.7f, 100.0f, 56.0f);
        cubicTo(path1, 100.0f, 80.3f, 80.3f, 100.0f, 56.0f, 100.0f);
        cubicTo(path1, 31.7f, 100.0f, 12.0f, 80.3f, 12.0f, 56.0f);
        cubicTo(path1, 12.0f, 31.7f, 31.7f, 12.0f, 56.0f, 12.0f);
        closePath(path1);
        drawPath(canvas, path1, paint7);
        drawPath(canvas, path1, paint8);

        // paint9 is created between the save and the concat; its position does not matter, because
        // only the canvas matrix is saved and changed.
        saveCanvas(canvas);
        Paint paint9 = copyPaint(looper, paint);
        setPaintColor(paint9, colors[3]);
        // Offset (32, 32) puts the glyph's extent, x 3..45 and y about 0.8..46, at about 35..77,
        // around the circle's centre.
        concatCanvas(canvas, matrix3);

        Paint paint10 = copyPaint(looper, paint9);
        // Three subpaths. A clockwise rounded bar spans x 3..45 at y 42..46; the clockwise slanted
        // outline sits above it; and a counter-clockwise inner shape cuts a hole in that outline
        // under the WINDING fill.
        Path path2 = obtainPath(looper);
        moveTo(path2, 43.0f, 42.0f);
        cubicTo(path2, 44.1f, 42.0f, 45.0f, 42.9f, 45.0f, 44.0f);
        cubicTo(path2, 45.0f, 45.1f, 44.2f, 45.9f, 43.1f, 46.0f);
        lineTo(path2, 43.0f, 46.0f);
        lineTo(path2, 5.0f, 46.0f);
        cubicTo(path2, 3.9f, 46.0f, 3.0f, 45.1f, 3.0f, 44.0f);
        cubicTo(path2, 3.0f, 42.9f, 3.8f, 42.1f, 4.9f, 42.0f);
        lineTo(path2, 5.0f, 42.0f);
        lineTo(path2, 43.0f, 42.0f);
        closePath(path2);
        moveTo(path2, 27.0f, 2.3f);
        cubicTo(path2, 28.5f, 0.8f, 31.1f, 0.8f, 32.6f, 2.3f);
        lineTo(path2, 32.6f, 2.3f);
        lineTo(path2, 41.1f, 10.8f);
        cubicTo(path2, 42.7f, 12.4f, 42.7f, 14.9f, 41.1f, 16.5f);
        lineTo(path2, 41.1f, 16.5f);
        lineTo(path2, 20.4f, 37.2f);
        cubicTo(path2, 19.7f, 37.8f, 18.9f, 38.2f, 17.9f, 38.3f);
        lineTo(path2, 17.9f, 38.3f);
        lineTo(path2, 7.6f, 39.2f);
        cubicTo(path2, 6.0f, 39.4f, 4.5f, 38.2f, 4.4f, 36.5f);
        cubicTo(path2, 4.3f, 36.4f, 4.3f, 36.2f, 4.3f, 36.0f);
        lineTo(path2, 4.3f, 36.0f);
        lineTo(path2, 5.1f, 25.6f);
        cubicTo(path2, 5.2f, 24.6f, 5.6f, 23.7f, 6.3f, 23.0f);
        lineTo(path2, 6.3f, 23.0f);
        closePath(path2);
        moveTo(path2, 29.8f, 5.2f);
        lineTo(path2, 9.1f, 25.8f);
        lineTo(path2, 8.4f, 35.2f);
        lineTo(path2, 17.6f, 34.3f);
        lineTo(path2, 38.3f, 13.6f);
        lineTo(path2, 29.8f, 5.2f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint10);

        // Four restores undo the four saves, leaving the caller's canvas matrix as it was.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        points = new ShadowParams[1];
        points[0] = createColorPoint(4, 0, 4, 0x4cc2c5cc);
    }
}
