/*
 * Draws a 26 by 26 vector badge onto a Canvas through SvgElement helpers. The draw call expects a
 * Canvas and a Looper in params, takes matrices, paints and paths for that looper, and stacks five
 * translations that cancel out except for a final 1.8 unit shift. Under that shift it fills a
 * circle with the first colour and a polygon with the second. After popping the shift it fills a
 * glyph with the third colour and strokes an outer ring with the fourth. Every saveCanvas has a
 * matching restoreCanvas, and recycleForLooper comes last, after all drawing.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CircleBadgeIcon2 extends SvgElement {

    public CircleBadgeIcon2() {
        this.flags = 0;
        this.width = 26;
        this.height = 26;
        this.minSdk = 0;
        // Colours are read by index in draw: 0 fills the circle, 1 the polygon, 2 the glyph, 3
        // strokes the ring; reordering this array changes which shape gets which colour.
        this.colors = new int[] {0xFFFFFFFF, 0x330D6CF6, 0xFF0D6CF6, 0xFF0D6CF6};
    }

    @Override
    public void draw(Object... params) {
        // Callers must pass the Canvas first and the Looper second; other types fail the casts.
        Canvas canvas = (Canvas)params[0];
        Looper looper = (Looper)params[1];
        Matrix matrix = null;
        matrix = obtainMatrix(looper);
        // The first four offsets sum to zero: x is -631 + 0 + 31 + 600 = 0 and y is -288 + 249 + 0
        // + 39 = 0, so only matrix4 moves the drawing.
        preTranslate(matrix, -631.0f, -288.0f);
        Matrix matrix1 = null;
        matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0.0f, 249.0f);
        Matrix matrix2 = null;
        matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 31.0f, 0.0f);
        Matrix matrix3 = null;
        matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 600.0f, 39.0f);
        Matrix matrix4 = null;
        matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 1.8f, 1.8f);
        Paint paint = null;
        paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1 = null;
        paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        Paint paint2 = null;
        // paint2 is a stroke paint with width 1; the ring later copies it and widens it to 2.
        paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1.0f);
        Paint paint3 = null;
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
        paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[0]);
        Path path = null;
        path = obtainPath(looper);
        // Four cubic curves trace a near-circle around (11.3, 11.3); with the 1.8 shift its centre
        // lands near (13.1, 13.1).
        moveTo(path, 11.3f, 0.0f);
        cubicTo(path, 17.5f, 0.0f, 22.5f, 5.0f, 22.5f, 11.3f);
        cubicTo(path, 22.5f, 17.5f, 17.5f, 22.5f, 11.3f, 22.5f);
        cubicTo(path, 5.0f, 22.5f, 0.0f, 17.5f, 0.0f, 11.3f);
        cubicTo(path, 0.0f, 5.0f, 5.0f, 0.0f, 11.3f, 0.0f);
        closePath(path);
        drawPath(canvas, path, paint3);
        setPaintColor(paint3, colors[1]);
        Path path1 = null;
        path1 = obtainPath(looper);
        moveTo(path1, 6.0f, 22.1f);
        lineTo(path1, 20.5f, 4.0f);
        lineTo(path1, 23.0f, 10.8f);
        lineTo(path1, 21.5f, 17.4f);
        lineTo(path1, 17.8f, 21.2f);
        closePath(path1);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint3);
        // Popping matrix4 here removes the 1.8 shift, so the glyph and ring are drawn at a net
        // offset of zero.
        restoreCanvas(canvas);
        setPaintColor(paint3, colors[2]);
        Path path2 = null;
        path2 = obtainPath(looper);
        moveTo(path2, 13.9f, 19.6f);
        lineTo(path2, 10.8f, 19.6f);
        lineTo(path2, 10.8f, 16.8f);
        lineTo(path2, 13.9f, 16.8f);
        lineTo(path2, 13.9f, 19.6f);
        closePath(path2);
        moveTo(path2, 16.8f, 13.3f);
        lineTo(path2, 15.5f, 14.6f);
        lineTo(path2, 13.9f, 14.6f);
        lineTo(path2, 13.9f, 15.9f);
        lineTo(path2, 10.8f, 15.9f);
        lineTo(path2, 10.8f, 12.0f);
        lineTo(path2, 13.6f, 12.0f);
        lineTo(path2, 13.6f, 9.7f);
        lineTo(path2, 9.7f, 9.7f);
        lineTo(path2, 9.3f, 7.0f);
        lineTo(path2, 15.5f, 7.0f);
        lineTo(path2, 16.8f, 8.3f);
        lineTo(path2, 16.8f, 13.3f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint3);
        paint3 = copyPaint(looper, paint2);
        setPaintColor(paint3, colors[3]);
        setStrokeWidth(paint3, 2.0f);
        setStrokeJoin(paint3, Paint.Join.ROUND);
        Path path3 = null;
        path3 = obtainPath(looper);
        moveTo(path3, 13.0f, 1.8f);
        // The ring has radius 11.2 around (13, 13); a width-2 stroke reaches 13 + 11.2 + 1 = 25.2,
        // inside the 26-unit bounds.
        cubicTo(path3, 19.2f, 1.8f, 24.3f, 6.8f, 24.3f, 13.0f);
        cubicTo(path3, 24.3f, 19.2f, 19.2f, 24.3f, 13.0f, 24.3f);
        cubicTo(path3, 6.8f, 24.3f, 1.8f, 19.2f, 1.8f, 13.0f);
        cubicTo(path3, 1.8f, 6.8f, 6.8f, 1.8f, 13.0f, 1.8f);
        closePath(path3);
        drawPath(canvas, path3, paint3);
        // Four restores pop matrix3 down to matrix; with the earlier one, they match the five
        // saves.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
