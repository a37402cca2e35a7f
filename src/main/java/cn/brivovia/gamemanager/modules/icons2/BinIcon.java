/*
 * Draws a fixed 112 by 112 icon onto a Canvas: a shadowed circle of diameter 88, filled white with
 * a light gray 1-unit outline, then a dark glyph inside it. prepare builds the single shadow
 * setting that draw reads from points[0], so prepare has to have run before the first draw. draw
 * gets every matrix, paint and path through the looper-keyed helpers, nests six canvas saves
 * around the drawing, and ends with six restores and recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

public class BinIcon extends SvgElement {

    /**
     * Palette that draw reads by index: 0 for the shadowed first fill, 1 for the circle's fill, 2
     * for its outline and 3 for the glyph.
     */
    public BinIcon() {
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

    /**
     * params[0] must be the Canvas and params[1] the Looper. Fewer arguments throw
     * ArrayIndexOutOfBoundsException, and other types throw ClassCastException.
     */
    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        // The first five translations add up to (-464+0+460+4+12, -1368+1200+0+168+12) = (12, 12),
        // so the circle drawn at 0..88 lands at 12..100, leaving a 12-unit margin in the 112-unit
        // box.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -464, -1368);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0, 1200);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 460, 0);

        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 4, 168);

        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 12, 12);

        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 20, 20);

        // paint (fill) and paint1 (stroke) serve only as sources for copyPaint; no drawPath call
        // below uses either of them directly.
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);

        Paint paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1);

        // This is the first of six saves, matched by the six restores at the end, so the caller's
        // canvas matrix comes back unchanged.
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
        Paint paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[0]);

        Paint paint4 = copyPaint(looper, paint3);
        // Circle of radius 44 centred at (44, 44), built from four cubic arcs. Each control point
        // sits 24.3 from its end point, and 24.3/44 ≈ 0.55, the usual factor for a quarter circle.
        Path path = obtainPath(looper);
        moveTo(path, 44, 0);
        cubicTo(path, 68.3f, 0, 88, 19.7f, 88, 44);
        cubicTo(path, 88, 68.3f, 68.3f, 88, 44, 88);
        cubicTo(path, 19.7f, 88, 0, 68.3f, 0, 44);
        cubicTo(path, 0, 19.7f, 19.7f, 0, 44, 0);
        closePath(path);
        // Only paint4 carries the shadow; paint5 onward are copied from the fill template, which
        // never gets one.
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
        moveTo(path1, 44, 0);
        cubicTo(path1, 68.3f, 0, 88, 19.7f, 88, 44);
        cubicTo(path1, 88, 68.3f, 68.3f, 88, 44, 88);
        cubicTo(path1, 19.7f, 88, 0, 68.3f, 0, 44);
        cubicTo(path1, 0, 19.7f, 19.7f, 0, 44, 0);
        closePath(path1);
        // The same circle is painted again in white and then stroked in gray, covering the black
        // first fill so that mainly its shadow shows.
        drawPath(canvas, path1, paint7);
        drawPath(canvas, path1, paint8);

        saveCanvas(canvas);
        // Adds (20, 20) to the earlier (12, 12), giving an offset of 32. The glyph, spanning x
        // 3..44.3 and y 1.5..45.3, lands at about 35..76.3 and 33.5..77.3, around the circle's
        // centre at (56, 56).
        concatCanvas(canvas, matrix5);
        Paint paint9 = copyPaint(looper, paint);
        setPaintColor(paint9, colors[3]);

        // Three closed subpaths. The outer outline runs clockwise on screen, while the narrow one
        // at x 7..10.1 and the larger one from x 14.1 run the other way, so under the WINDING fill
        // below both are cut out as holes.
        Path path2 = obtainPath(looper);
        moveTo(path2, 22.3f, 3.7f);
        cubicTo(path2, 24.3f, 1.6f, 27.6f, 1.5f, 29.8f, 3.1f);
        cubicTo(path2, 31.7f, 4.6f, 32.3f, 6.7f, 31.8f, 9.3f);
        cubicTo(path2, 31.7f, 9.6f, 31.6f, 9.9f, 31.5f, 10.3f);
        cubicTo(path2, 31.2f, 11.4f, 30.7f, 12.7f, 30.1f, 14.2f);
        lineTo(path2, 30.1f, 14.2f);
        lineTo(path2, 30.1f, 14.3f);
        lineTo(path2, 36.9f, 14.3f);
        cubicTo(path2, 40.9f, 14.3f, 44.2f, 17.6f, 44.3f, 21.7f);
        lineTo(path2, 44.3f, 21.7f);
        lineTo(path2, 44.3f, 22.0f);
        cubicTo(path2, 44.3f, 22.5f, 44.2f, 23.0f, 44.1f, 23.5f);
        lineTo(path2, 44.1f, 23.5f);
        lineTo(path2, 44.1f, 23.6f);
        lineTo(path2, 39.9f, 39.4f);
        lineTo(path2, 39.9f, 39.5f);
        cubicTo(path2, 39.1f, 42.8f, 36.3f, 45.2f, 32.9f, 45.3f);
        lineTo(path2, 32.9f, 45.3f);
        lineTo(path2, 32.7f, 45.3f);
        lineTo(path2, 9.3f, 45.3f);
        cubicTo(path2, 5.8f, 45.3f, 3.0f, 42.4f, 3.0f, 38.8f);
        lineTo(path2, 3.0f, 38.8f);
        lineTo(path2, 3.0f, 20.8f);
        cubicTo(path2, 3.0f, 17.3f, 5.8f, 14.3f, 9.3f, 14.3f);
        lineTo(path2, 9.3f, 14.3f);
        lineTo(path2, 12.2f, 14.3f);
        closePath(path2);
        moveTo(path2, 10.1f, 18.3f);
        lineTo(path2, 9.3f, 18.3f);
        cubicTo(path2, 8.1f, 18.3f, 7.0f, 19.4f, 7.0f, 20.8f);
        lineTo(path2, 7.0f, 20.8f);
        lineTo(path2, 7.0f, 38.8f);
        cubicTo(path2, 7.0f, 40.2f, 8.1f, 41.3f, 9.3f, 41.3f);
        lineTo(path2, 9.3f, 41.3f);
        lineTo(path2, 10.1f, 41.3f);
        lineTo(path2, 10.1f, 18.3f);
        closePath(path2);
        moveTo(path2, 27.2f, 6.2f);
        cubicTo(path2, 26.6f, 5.9f, 25.7f, 5.9f, 25.2f, 6.4f);
        lineTo(path2, 25.2f, 6.4f);
        lineTo(path2, 14.1f, 18.1f);
        lineTo(path2, 14.1f, 41.3f);
        lineTo(path2, 32.7f, 41.3f);
        cubicTo(path2, 34.2f, 41.3f, 35.6f, 40.3f, 36.0f, 38.7f);
        lineTo(path2, 36.0f, 38.5f);
        lineTo(path2, 36.1f, 38.4f);
        lineTo(path2, 40.2f, 22.7f);
        lineTo(path2, 40.2f, 22.5f);
        cubicTo(path2, 40.3f, 22.4f, 40.3f, 22.3f, 40.3f, 22.2f);
        lineTo(path2, 40.3f, 22.2f);
        lineTo(path2, 40.3f, 22.0f);
        cubicTo(path2, 40.3f, 19.9f, 38.7f, 18.3f, 36.9f, 18.3f);
        lineTo(path2, 36.9f, 18.3f);
        lineTo(path2, 27.8f, 18.3f);
        cubicTo(path2, 27.5f, 18.3f, 27.2f, 18.3f, 26.8f, 18.1f);
        cubicTo(path2, 25.6f, 17.6f, 25.0f, 16.1f, 25.5f, 14.9f);
        cubicTo(path2, 26.4f, 12.7f, 27.1f, 11.0f, 27.5f, 9.7f);
        lineTo(path2, 27.5f, 9.7f);
        lineTo(path2, 27.7f, 9.1f);
        cubicTo(path2, 27.8f, 8.9f, 27.8f, 8.7f, 27.9f, 8.4f);
        cubicTo(path2, 28.1f, 7.3f, 28.0f, 6.8f, 27.4f, 6.3f);
        lineTo(path2, 27.4f, 6.3f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint9);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Comes after the last drawPath, since every matrix, paint and path used above was
        // obtained with this looper.
        recycleForLooper(looper);
    }

    /**
     * Builds the one shadow setting that draw reads as points[0].
     */
    @Override
    protected void prepare() {
        points = new ShadowParams[1];
        points[0] = createColorPoint(4, 0, 4, 0x4cc2c5cc);
    }
}
