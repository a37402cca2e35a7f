/*
 * Draws a 48 by 48 badge: a filled and outlined circle with a gradient-filled glyph on top.
 * prepare builds the one linear-gradient shader. draw nests three translations for the circle and
 * a fourth for the glyph, then fills and strokes the circle. It points the shared shader at the
 * glyph's box, fills the glyph, undoes four saves and passes the looper to recycleForLooper. draw
 * reads shaders[0], so prepare must fill that array first.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class DetailZanPeopleHighlightIcon extends SvgElement {

    public DetailZanPeopleHighlightIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        // colors[0] fills the circle and colors[1] outlines it.
        colors = new int[] {
            0xffffffff,
            0xffdddddd,
        };
    }

    @Override
    protected void prepare() {
        // The endpoints sit in a unit box, running from bottom centre (0.5, 1) to top centre (0.5,
        // 0); draw scales them to the glyph, and CLAMP repeats the end colors past either
        // endpoint.
        shaders = new Shader[] {
            createLinearGradient(0.5f, 1.0f, 0.5f, 0.0f, new int[] { 0xffff613b, 0xffff7f2a, }, new float[] { 0.0f, 1.0f, }, Shader.TileMode.CLAMP),
        };
    }

    @Override
    public void draw(Object... args) {
        // args: canvas, looper
        final Canvas canvas = (Canvas) args[0];
        final Looper looper = (Looper) args[1];
        // Obtain
        final Matrix matrix = obtainMatrix(looper);
        // These three offsets cancel (x -32+0+32 = 0, y -1342+1301+41 = 0), so the circle is drawn
        // at its own coordinates.
        preTranslate(matrix, -32.0f, -1342.0f);
        final Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 1301.0f);
        final Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32.0f, 41.0f);
        final Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 12.0f, 11.0f);
        final Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        final Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        final Paint paint2 = copyPaint(looper, paint1);
        // This width of 1 is replaced by 2 on paint4 before any stroke is drawn.
        setStrokeWidth(paint2, 1.0f);
        // Draw
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        final Paint paint3 = copyPaint(looper, paint);
        final Paint paint4 = copyPaint(looper, paint2);
        setPaintColor(paint3, colors[0]);
        setPaintColor(paint4, colors[1]);
        setStrokeWidth(paint4, 2.0f);
        final Path path = obtainPath(looper);
        moveTo(path, 24.0f, 1.0f);
        // Four cubic quarter-arcs approximate a circle centred at (24, 24) with radius 23; the
        // control offset 12.7 is about 0.552 times 23, the usual factor for a quarter circle.
        cubicTo(path, 36.7f, 1.0f, 47.0f, 11.3f, 47.0f, 24.0f);
        cubicTo(path, 47.0f, 36.7f, 36.7f, 47.0f, 24.0f, 47.0f);
        cubicTo(path, 11.3f, 47.0f, 1.0f, 36.7f, 1.0f, 24.0f);
        cubicTo(path, 1.0f, 11.3f, 11.3f, 1.0f, 24.0f, 1.0f);
        closePath(path);
        drawPath(canvas, path, paint3);
        // The stroke comes after the fill so the outline stays on top; the 2-wide stroke is
        // centred on the path, reaching radius 24 and touching the 48 by 48 edges.
        drawPath(canvas, path, paint4);
        saveCanvas(canvas);
        // Shifts the glyph by (12, 11), so its points at x 0.9..23.7 and y 0.9..23 land at x
        // 12.9..35.7 and y 11.9..34, inside the circle.
        concatCanvas(canvas, matrix3);
        final Paint paint5 = copyPaint(looper, paint);
        final Path path1 = obtainPath(looper);
        moveTo(path1, 13.8f, 7.4f);
        lineTo(path1, 19.7f, 7.4f);
        cubicTo(path1, 20.9f, 7.4f, 22.0f, 8.0f, 22.7f, 8.9f);
        cubicTo(path1, 23.4f, 9.8f, 23.7f, 11.0f, 23.4f, 12.2f);
        lineTo(path1, 21.4f, 20.2f);
        cubicTo(path1, 21.0f, 21.8f, 19.5f, 23.0f, 17.8f, 23.0f);
        lineTo(path1, 6.5f, 23.0f);
        lineTo(path1, 6.5f, 8.4f);
        lineTo(path1, 8.4f, 8.4f);
        lineTo(path1, 8.4f, 7.4f);
        lineTo(path1, 13.8f, 7.4f);
        lineTo(path1, 12.6f, 9.1f);
        lineTo(path1, 6.5f, 8.9f);
        lineTo(path1, 6.5f, 7.8f);
        lineTo(path1, 12.1f, 1.6f);
        cubicTo(path1, 12.7f, 0.9f, 13.8f, 0.9f, 14.6f, 1.5f);
        cubicTo(path1, 15.3f, 2.1f, 15.6f, 2.9f, 15.6f, 3.8f);
        cubicTo(path1, 15.6f, 4.4f, 15.5f, 5.0f, 15.1f, 5.6f);
        lineTo(path1, 13.8f, 7.4f);
        lineTo(path1, 13.8f, 7.4f);
        closePath(path1);
        // A separate bar at x 1.8..4.7, y 8.2..23, filled along with the first contour.
        moveTo(path1, 1.8f, 8.2f);
        lineTo(path1, 4.7f, 8.2f);
        lineTo(path1, 4.7f, 23.0f);
        lineTo(path1, 1.8f, 23.0f);
        cubicTo(path1, 1.3f, 23.0f, 0.9f, 22.6f, 0.9f, 22.1f);
        lineTo(path1, 0.9f, 9.1f);
        cubicTo(path1, 0.9f, 8.6f, 1.3f, 8.2f, 1.8f, 8.2f);
        closePath(path1);
        final Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0.0f, 0.0f);
        // Scaling by 24 and 23 maps the unit gradient to run from (12, 23) up to (12, 0) in glyph
        // space; the (0, 0) translate changes nothing.
        preScale(matrix4, 24.0f, 23.0f);
        // The shader object is shared, and each draw resets its local matrix before use.
        setShaderMatrix(shaders[0], matrix4);
        setPaintShader(paint5, shaders[0]);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint5);
        // Four restores match the four saves above.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

}
