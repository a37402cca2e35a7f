/*
 * Draws a 100 by 100 icon in three layers: a filled circle, a thin outline on the same circle,
 * then a stroked triangle holding a filled mark made of a vertical bar over a dot. The constructor
 * sets the size and a four-entry colour table, prepare builds the single shadow entry in points,
 * and draw uses both. Draw obtains its matrices, paints and paths through the Looper argument and
 * stacks translations on the canvas. It then draws the layers and unwinds every save before
 * recycling.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

public class AvatarFaceIcon extends SvgElement {
    public AvatarFaceIcon() {
        this.flags = 0;
        this.width = 100;
        this.height = 100;
        this.minSdk = -1;
        // Colour index use in draw: 0 fills the circle, 1 outlines it, 2 strokes the triangle, 3
        // fills the mark.
        this.colors = new int[]{-1, 335544320, -10394778, -10394778};
    }

    @Override
    public void draw(Object... objects) {
        // Arguments are positional: index 0 must be a Canvas and index 1 a Looper; fewer than two
        // throws ArrayIndexOutOfBoundsException and wrong types throw ClassCastException.
        Canvas canvas = (Canvas)objects[0];
        Looper looper = (Looper)objects[1];
        // The five outer translations add up to x = -350 + 320 + 27 = -3 and y = -981 + 674 + 95 +
        // 190 + 22 = 0. matrix6 then adds (21, 24), which puts the triangle and mark at a net (18,
        // 24).
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -350.0f, -981.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 674.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 95.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 320.0f, 190.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 27.0f, 22.0f);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 21.0f, 24.0f);
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Style.FILL);
        Paint paint2 = obtainPaint(looper);
        setPaintFlags(paint2, 389);
        setPaintStyle(paint2, Style.STROKE);
        // paint3 is the 1-unit stroke base that paint5 and paint6 both start from.
        Paint paint3 = copyPaint(looper, paint2);
        setStrokeWidth(paint3, 1.0f);
        // Six saveCanvas calls here are matched by the six restoreCanvas calls at the end, so any
        // added or removed save needs its own restore.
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
        Paint paint4 = copyPaint(looper, paint);
        Paint paint5 = copyPaint(looper, paint3);
        setPaintColor(paint4, this.colors[0]);
        setPaintColor(paint5, this.colors[1]);
        Path path = obtainPath(looper);
        // This is a circle of radius 49.5 centred at (50, 54). The control offset 27.3 is about
        // 0.5523 × 49.5, the usual four-curve circle approximation. After the (-3, 0) offset it
        // spans x from -2.5 to 96.5 and y from 4.5 to 103.5.
        moveTo(path, 50.0f, 4.5f);
        cubicTo(path, 77.3f, 4.5f, 99.5f, 26.7f, 99.5f, 54.0f);
        cubicTo(path, 99.5f, 81.3f, 77.3f, 103.5f, 50.0f, 103.5f);
        cubicTo(path, 22.7f, 103.5f, 0.5f, 81.3f, 0.5f, 54.0f);
        cubicTo(path, 0.5f, 26.7f, 22.7f, 4.5f, 50.0f, 4.5f);
        closePath(path);
        // Fill and outline get the same shadow values from points[0], so draw depends on points
        // holding at least one entry, as prepare sets up.
        setShadow(paint4, this.points[0].radius, this.points[0].dx, this.points[0].dy, this.points[0].color);
        setShadow(paint5, this.points[0].radius, this.points[0].dx, this.points[0].dy, this.points[0].color);
        // The fill is drawn first so the outline lands on top of it.
        drawPath(canvas, path, paint4);
        drawPath(canvas, path, paint5);
        // This sixth save stays open until the end, so matrix6 applies to both the triangle and
        // the mark.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix6);
        Paint paint6 = copyPaint(looper, paint3);
        setPaintColor(paint6, this.colors[2]);
        // With a 4-unit width, round caps and joins soften the triangle's three corners.
        setStrokeWidth(paint6, 4.0f);
        setStrokeCap(paint6, Cap.ROUND);
        setStrokeJoin(paint6, Join.ROUND);
        Path path2 = obtainPath(looper);
        // The triangle's apex sits near (29, 2) and its base runs along y = 48 from x = 3.5 to
        // 54.5. Short curves round off each corner.
        moveTo(path2, 30.7f, 2.8f);
        lineTo(path2, 56.2f, 45.0f);
        cubicTo(path2, 56.7f, 45.9f, 56.4f, 47.1f, 55.5f, 47.7f);
        cubicTo(path2, 55.2f, 47.9f, 54.8f, 48.0f, 54.5f, 48.0f);
        lineTo(path2, 3.5f, 48.0f);
        cubicTo(path2, 2.4f, 48.0f, 1.5f, 47.1f, 1.5f, 46.0f);
        cubicTo(path2, 1.5f, 45.6f, 1.6f, 45.3f, 1.8f, 45.0f);
        lineTo(path2, 27.3f, 2.8f);
        cubicTo(path2, 27.9f, 1.9f, 29.1f, 1.6f, 30.0f, 2.2f);
        cubicTo(path2, 30.3f, 2.3f, 30.5f, 2.6f, 30.7f, 2.8f);
        closePath(path2);
        setShadow(paint6, this.points[0].radius, this.points[0].dx, this.points[0].dy, this.points[0].color);
        drawPath(canvas, path2, paint6);
        Paint paint7 = copyPaint(looper, paint);
        setPaintColor(paint7, this.colors[3]);
        Path path3 = obtainPath(looper);
        // Two subpaths, both centred near x = 29: a bar from y = 12 to 34.5 that narrows from
        // 26.1–31.9 to 26.8–31.2, and a dot spanning x 26–32 and y 36.4–42.
        moveTo(path3, 29.1f, 12.0f);
        cubicTo(path3, 29.1f, 12.0f, 29.2f, 12.0f, 29.2f, 12.0f);
        cubicTo(path3, 30.7f, 12.1f, 31.9f, 13.4f, 31.9f, 14.9f);
        lineTo(path3, 31.2f, 32.5f);
        cubicTo(path3, 31.1f, 33.6f, 30.2f, 34.5f, 29.0f, 34.5f);
        cubicTo(path3, 27.8f, 34.5f, 26.9f, 33.6f, 26.8f, 32.5f);
        lineTo(path3, 26.1f, 14.9f);
        cubicTo(path3, 26.1f, 14.9f, 26.1f, 14.8f, 26.1f, 14.8f);
        cubicTo(path3, 26.1f, 13.3f, 27.4f, 12.0f, 28.9f, 12.0f);
        lineTo(path3, 29.1f, 12.0f);
        closePath(path3);
        moveTo(path3, 26.0f, 39.2f);
        cubicTo(path3, 26.0f, 37.6f, 27.3f, 36.4f, 29.0f, 36.4f);
        cubicTo(path3, 30.6f, 36.4f, 32.0f, 37.6f, 32.0f, 39.2f);
        cubicTo(path3, 32.0f, 40.8f, 30.6f, 42.0f, 29.0f, 42.0f);
        cubicTo(path3, 27.2f, 42.0f, 26.0f, 40.7f, 26.0f, 39.2f);
        closePath(path3);
        setShadow(paint7, this.points[0].radius, this.points[0].dx, this.points[0].dy, this.points[0].color);
        setFillType(path3, FillType.EVEN_ODD);
        drawPath(canvas, path3, paint7);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // Recycling runs only after every drawPath and restore has used the obtained objects.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // Exactly one shadow entry is built, and draw reads only index 0.
        this.points = new ShadowParams[]{createColorPoint(1.0f, 0.0f, 0.0f, -13421773)};
    }
}
