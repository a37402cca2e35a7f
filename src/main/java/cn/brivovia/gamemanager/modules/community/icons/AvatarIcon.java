/*
 * Draws a 58 by 58 vector image onto a Canvas passed in by the caller. It draws a filled circle,
 * then a thicker stroked ring over it, a curved open stroke, two short arcs that are mirrored
 * before drawing, and two filled rounded rectangles. The constructor sets the size and a
 * seven-entry colors table, and each shape reads its own entry by index. draw gets its matrices,
 * paints and paths from inherited helpers keyed by the given Looper. It pushes four nested
 * transforms, draws back to front, pops the same four levels and ends with recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class AvatarIcon extends SvgElement {

    public AvatarIcon() {
        flags = 0;
        width = 58;
        height = 58;
        minSdk = 0;

        // Index 0 colors the filled circle, and indexes 1 to 6 color the ring, the lower stroke,
        // the two mirrored arcs and the two rectangles, in that order; entries 1 to 6 hold the
        // same value but are read separately, so changing one recolors only its shape.
        colors = new int[]{1089895209, -429543, -429543, -429543, -429543, -429543, -429543};
    }

    @Override
    public void draw(Object... objects) {
        // objects must hold a Canvas at index 0 and a Looper at index 1; fewer arguments throw
        // ArrayIndexOutOfBoundsException, and other types throw ClassCastException at these casts.
        Canvas canvas = (Canvas) objects[0];
        Looper currentLooper = (Looper) objects[1];

        // The translate arguments of matrix0 to matrix3 sum to 0 in x (-29 + 0 + 10 + 19) and 0 in
        // y (-643 + 624 + 0 + 19), so the nested offsets cancel and the path coordinates below are
        // drawn as written.
        Matrix matrix0 = obtainMatrix(currentLooper);
        preTranslate(matrix0, -29.0f, -643.0f);

        Matrix matrix1 = obtainMatrix(currentLooper);
        preTranslate(matrix1, 0.0f, 624.0f);

        Matrix matrix2 = obtainMatrix(currentLooper);
        preTranslate(matrix2, 10.0f, 0.0f);

        Matrix matrix3 = obtainMatrix(currentLooper);
        preTranslate(matrix3, 19.0f, 19.0f);

        Matrix matrix4 = obtainMatrix(currentLooper);
        preTranslate(matrix4, 35.0f, 18.5f);

        // Translate to (35, 18.5), flip y, translate back: a mirror about the line y = 18.5 that
        // maps y to 37 - y, so an arc bowing down to y 19 ends up bowing up to y 18.
        preScale(matrix4, 1, -1);
        preTranslate(matrix4, -35.0f, -18.5f);

        Matrix matrix5 = obtainMatrix(currentLooper);
        preTranslate(matrix5, 23.0f, 18.5f);

        // Same mirror for the second arc; with an x scale of 1 only the shared pivot y of 18.5
        // affects the result.
        preScale(matrix5, 1, -1);
        preTranslate(matrix5, -23.0f, -18.5f);

        // paint for fill
        Paint fillPaint = obtainPaint(currentLooper);
        setPaintFlags(fillPaint, 389);
        setPaintStyle(fillPaint, Paint.Style.FILL);

        // paint for stroke
        Paint strokePaint = obtainPaint(currentLooper);
        setPaintFlags(strokePaint, 389);
        setPaintStyle(strokePaint, Paint.Style.STROKE);

        // strokePaint itself is never drawn with; every stroke starts from this width-1 copy and
        // then sets its own width, cap and join.
        Paint strokePaintCopy = copyPaint(currentLooper, strokePaint);
        setStrokeWidth(strokePaintCopy, 1.0f);


        // These four saveCanvas calls are matched by the four restoreCanvas calls at the end, with
        // the inner pairs around the mirrored arcs nested between them; an unmatched save would
        // leave the caller's canvas state changed.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);



        Paint paint0 = copyPaint(currentLooper, fillPaint);
        setPaintColor(paint0, colors[0]);

        // Circle centred at (31.5, 26.5) with radius 16.5, built from four cubic quarter arcs; it
        // is drawn first so the ring and the later shapes paint over it.
        Path path0 = obtainPath(currentLooper);
        moveTo(path0, 31.5f, 10.0f);
        cubicTo(path0, 40.6f, 10.0f, 48.0f, 17.4f, 48.0f, 26.5f);
        cubicTo(path0, 48.0f, 35.6f, 40.6f, 43.0f, 31.5f, 43.0f);
        cubicTo(path0, 22.4f, 43.0f, 15.0f, 35.6f, 15.0f, 26.5f);
        cubicTo(path0, 15.0f, 17.4f, 22.4f, 10.0f, 31.5f, 10.0f);
        closePath(path0);
        drawPath(canvas, path0, paint0);

        Paint paint1 = copyPaint(currentLooper, strokePaintCopy);
        setPaintColor(paint1, colors[1]);
        setStrokeWidth(paint1, 4.2f);
        setStrokeJoin(paint1, Paint.Join.ROUND);

        // Ring centred at (29, 29) with radius 19, so its centre sits 2.5 left of and 2.5 below
        // the filled circle's centre.
        Path path1 = obtainPath(currentLooper);
        moveTo(path1, 29.0f, 10.0f);
        cubicTo(path1, 39.5f, 10.0f, 48.0f, 18.5f, 48.0f, 29.0f);
        cubicTo(path1, 48.0f, 39.5f, 39.5f, 48.0f, 29.0f, 48.0f);
        cubicTo(path1, 18.5f, 48.0f, 10.0f, 39.5f, 10.0f, 29.0f);
        cubicTo(path1, 10.0f, 18.5f, 18.5f, 10.0f, 29.0f, 10.0f);
        closePath(path1);
        drawPath(canvas, path1, paint1);

        Paint paint2 = copyPaint(currentLooper, strokePaintCopy);
        setPaintColor(paint2, colors[2]);
        setStrokeWidth(paint2, 3.0f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);

        // Open path from (22, 32) to (36, 32) whose control points lie lower, so the stroke sags
        // to y 34 at x 29; because it is not closed, the round caps shape both ends.
        Path path2 = obtainPath(currentLooper);
        moveTo(path2, 22.0f, 32.0f);
        cubicTo(path2, 24.3f, 33.3f, 26.7f, 34.0f,29.0f, 34.0f);
        cubicTo(path2, 31.3f, 34.0f, 33.7f, 33.3f,36.0f, 32.0f);
        drawPath(canvas, path2, paint2);


        // paint2 is reused rather than copied, so after the lower stroke it carries colors[3] and
        // then colors[4]; the save lets restoreCanvas drop matrix4 before the next arc is drawn.
        saveCanvas(canvas);
        setPaintColor(paint2, colors[3]);
        setStrokeWidth(paint2, 3.0f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);

        concatCanvas(canvas, matrix4);

        Path path3 = obtainPath(currentLooper);
        moveTo(path3, 33.0f, 18.0f);
        cubicTo(path3, 33.7f, 18.7f, 34.3f, 19.0f,35.0f, 19.0f);
        cubicTo(path3, 35.7f, 19.0f, 36.3f, 18.7f,37.0f, 18.0f);
        drawPath(canvas, path3, paint2);
        restoreCanvas(canvas);

        saveCanvas(canvas);
        setPaintColor(paint2, colors[4]);
        setStrokeWidth(paint2, 3.0f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);

        concatCanvas(canvas, matrix5);

        // Same arc as path3 shifted 12 units left, mirrored about its own midpoint x of 23.
        Path path4 = obtainPath(currentLooper);
        moveTo(path4, 21.0f, 18.0f);
        cubicTo(path4, 21.7f, 18.7f, 22.3f, 19.0f,23.0f, 19.0f);
        cubicTo(path4, 23.7f, 19.0f, 24.3f, 18.7f,25.0f, 18.0f);
        drawPath(canvas, path4, paint2);
        restoreCanvas(canvas);



        Paint paint4 = copyPaint(currentLooper, fillPaint);
        setPaintColor(paint4, colors[5]);

        // Rounded rectangle spanning x 22 to 26 and y 21 to 28, with a corner radius of 1.5 (22.5
        // - 21.0).
        Path path5 = obtainPath(currentLooper);
        moveTo(path5, 22.0f, 22.5f);
        cubicTo(path5, 22.0f, 21.7f, 22.7f, 21.0f,23.5f, 21.0f);
        lineTo(path5, 24.5f, 21.0f);
        cubicTo(path5, 25.3f, 21.0f, 26.0f, 21.7f,26.0f, 22.5f);
        lineTo(path5, 26.0f, 26.5f);
        cubicTo(path5, 26.0f, 27.3f, 25.3f, 28.0f,24.5f, 28.0f);
        lineTo(path5, 23.5f, 28.0f);
        cubicTo(path5, 22.7f, 28.0f, 22.0f, 27.3f,22.0f, 26.5f);
        lineTo(path5, 22.0f, 22.5f);
        closePath(path5);
        drawPath(canvas, path5, paint4);

        // paint4 is recolored in place, so the second rectangle uses colors[6] without a new copy.
        setPaintColor(paint4, colors[6]);

        // Same rectangle shifted 10 units right, to x 32 to 36.
        Path path6 = obtainPath(currentLooper);
        moveTo(path6, 32.0f, 22.5f);
        cubicTo(path6, 32.0f, 21.7f, 32.7f, 21.0f,33.5f, 21.0f);
        lineTo(path6, 34.5f, 21.0f);
        cubicTo(path6, 35.3f, 21.0f, 36.0f, 21.7f,36.0f, 22.5f);
        lineTo(path6, 36.0f, 26.5f);
        cubicTo(path6, 36.0f, 27.3f, 35.3f, 28.0f,34.5f, 28.0f);
        lineTo(path6, 33.5f, 28.0f);
        cubicTo(path6, 32.7f, 28.0f, 32.0f, 27.3f,32.0f, 26.5f);
        lineTo(path6, 32.0f, 22.5f);
        closePath(path6);
        drawPath(canvas, path6, paint4);



        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // Comes after the last drawPath and restore, so nothing obtained with currentLooper in
        // this method is used after it; new drawing steps belong above this call.
        recycleForLooper(currentLooper);
    }
}
