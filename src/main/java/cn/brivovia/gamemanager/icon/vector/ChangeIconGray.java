/*
 * Draws a 28 by 28 stroked icon: two open arcs around a shared centre, each starting near a small
 * three-point chevron. draw takes a Canvas and a Looper from objs, obtains its matrices, paints
 * and paths through the Looper, and pushes five translations onto the canvas. It then strokes the
 * arcs and draws each chevron under its own pivot rotation. Finally it unwinds every saved state
 * and recycles.
 */
package cn.brivovia.gamemanager.icon.vector;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ChangeIconGray extends SvgElement {

    public ChangeIconGray() {
        super();
        this.flags = 0;
        this.width = 28;
        this.height = 28;
        this.minSdk = 0;
        // draw uses index 0 for the arcs, index 1 for the first chevron and index 2 for the second
        // chevron.
        this.colors = new int[] {
            0xff919499,
            0xff919499,
            0xff919499};

    }

    @Override
    public void draw(Object... objs) {
        // objs must hold a Canvas at index 0 and a Looper at index 1; fewer entries or other types
        // fail at the array access or the cast.
        Canvas canvas = (Canvas) objs[0];
        Looper loop = (Looper) objs[1];

        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Matrix matrix3;
        Matrix matrix4;
        Matrix matrix5;
        Matrix matrix6;
        Paint paint;
        Paint paint1;
        Paint paint2;
        Path path0;
        Paint paint3;
        Path path1;
        Path path2;
        // translate
        matrix = obtainMatrix(loop);
        // The five translations cancel out (x is -574+0+32+542+0 = 0 and y is -1565+1548+0+13+4 =
        // 0), so the path coordinates below land directly in the 28-unit box.
        preTranslate(matrix, -574F, -1565F);
        // translate
        matrix1 = obtainMatrix(loop);
        preTranslate(matrix1, 0F, 1548F);
        // translate
        matrix2 = obtainMatrix(loop);
        preTranslate(matrix2, 32F, 0F);
        // translate
        matrix3 = obtainMatrix(loop);
        preTranslate(matrix3, 542F, 13F);
        // translate
        matrix4 = obtainMatrix(loop);
        preTranslate(matrix4, 0F, 4F);
        // rotate
        matrix5 = obtainMatrix(loop);
        // Translating, rotating and translating back turns the space by -67 degrees about the
        // point (17.9, 5.2) instead of about the origin.
        preTranslate(matrix5, 17.9F, 5.2F);
        preRotate(matrix5, -67F);
        preTranslate(matrix5, -17.9F, -5.2F);
        // rotate
        matrix6 = obtainMatrix(loop);
        // The same pivot pattern applies here: a -235 degree turn about (9.9, 23.2).
        preTranslate(matrix6, 9.9F, 23.2F);
        preRotate(matrix6, -235F);
        preTranslate(matrix6, -9.9F, -23.2F);
        // BEGIN: paint
        paint = obtainPaint(loop);
        setPaintFlags(paint,389);
        setPaintStyle(paint, Paint.Style.STROKE);
        // Shared stroke base with width 1; paint2 and paint3 are taken from it and then override
        // the colour and width.
        paint1 = copyPaint(loop,paint);
        setStrokeWidth(paint1, 1F);
        // save canvas state

        saveCanvas(canvas);
        // Each concat follows its own save, so the five closing restores unwind exactly these five
        // transforms.
        concatCanvas(canvas, matrix);
        // save canvas state

        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        // save canvas state

        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        // save canvas state

        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        // save canvas state

        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        // BEGIN: paint-usage
        paint2 = copyPaint(loop, paint1);
        setPaintColor(paint2, this.colors[0]);
        setStrokeWidth(paint2, 2F);
        // BEGIN: path
        path0 = obtainPath(loop);
        // Two open subpaths around the centre (14, 14.3), stroked only. The first runs from (19,
        // 5.7) over the left side to (5.8, 20). The second runs from (9.3, 23.2) over the right
        // side to (22.5, 9).
        moveTo(path0, 19F, 5.7F);
        // begin cubic
        cubicTo(path0, 17.5F, 4.8F, 15.8F, 4.3F, 14F, 4.3F);
        // begin cubic
        cubicTo(path0, 8.5F, 4.3F, 4F, 8.8F, 4F, 14.3F);
        // begin cubic
        cubicTo(path0, 4F, 16.5F, 4.7F, 18.4F, 5.8F, 20F);
        moveTo(path0, 9.3F, 23.2F);
        // begin cubic
        cubicTo(path0, 10.7F, 23.9F, 12.3F, 24.3F, 14F, 24.3F);
        // begin cubic
        cubicTo(path0, 19.5F, 24.3F, 24F, 19.9F, 24F, 14.3F);
        // begin cubic
        cubicTo(path0, 24F, 12.4F, 23.4F, 10.5F, 22.5F, 9F);
        drawPath(canvas, path0, paint2);
        // save canvas state

        saveCanvas(canvas);

        // The extra save lets matrix5 be undone after the first chevron, so matrix6 is applied to
        // the translated canvas alone and not on top of the -67 degree rotation.
        paint3 = copyPaint(loop,paint1);
        setPaintColor(paint3, this.colors[1]);
        setStrokeWidth(paint3, 2F);
        setStrokeJoin(paint3, Paint.Join.ROUND);
        concatCanvas(canvas, matrix5);
        // BEGIN: path
        path1 = obtainPath(loop);
        // This chevron is drawn in matrix5's rotated space, placed by its pivot near the first
        // arc's start point (19, 5.7).
        moveTo(path1, 15F, 4.2F);
        lineTo(path1, 18F, 6.4F);
        lineTo(path1, 20.8F, 4F);
        setFillType(path1, Path.FillType.WINDING);
        drawPath(canvas, path1, paint3);
        // restore canvas state

        restoreCanvas(canvas);

        // save canvas state

        saveCanvas(canvas);
        // BEGIN: paint-usage
        setPaintColor(paint3, this.colors[2]);
        // paint3 is reused. Changing its colour after path1 is drawn affects only path2, and the
        // width and join are set again to the same values.
        setStrokeWidth(paint3, 2F);
        setStrokeJoin(paint3, Paint.Join.ROUND);
        concatCanvas(canvas, matrix6);
        // BEGIN: path
        path2 = obtainPath(loop);
        // The second chevron is placed by matrix6's pivot near the second arc's start at (9.3,
        // 23.2).
        moveTo(path2, 7F, 22.2F);
        lineTo(path2, 10F, 24.4F);
        lineTo(path2, 12.8F, 22F);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint3);
        // restore canvas state
        restoreCanvas(canvas);
        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // restore canvas state

        restoreCanvas(canvas);

        // Called last, after every drawPath, because every matrix, paint and path above came from
        // loop. The saves and restores before it balance at seven each.
        recycleForLooper(loop);
    }

}
