/*
 * Draws a 26-unit round icon in three layers: a circle in colors[0], then a rounded body in
 * colors[1] with a notch cut into its top edge, then a four-sided wedge in colors[2] over the
 * body. The constructor fixes the size and the colour table, and draw reads that table by index,
 * so the entries must keep their order. draw builds six translations and applies each in its own
 * saveCanvas/concatCanvas level, so each offset stacks on the ones before it. It unwinds all six
 * levels before calling recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BagIcon extends SvgElement {

    private static final int COLOR_BAG_BACK = 0xFFFFFFFF;
    private static final int COLOR_BAG_HANDLE = 0xFFFDD0C1;

    private static final int COLOR_BG = 0xFFF96432;

    /**
     * The width and height of 26 equal the extent of the circle path in draw, which spans 0 to 26
     * on both axes.
     */
    public BagIcon() {
        flags = 0;
        width = 26;
        height = 26;
        minSdk = 0;

        colors = new int[3];
        colors[0] = COLOR_BG;
        colors[1] = COLOR_BAG_BACK;
        colors[2] = COLOR_BAG_HANDLE;
    }

    @Override
    public void draw(Object... objs/*Canvas canvas, Looper looper*/) {
        // The varargs must hold a Canvas at index 0 and a Looper at index 1; fewer arguments or
        // other types fail here with ArrayIndexOutOfBoundsException or ClassCastException.
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];

        // The first five offsets cancel out: x is -54 + 30 + 24 + 0 + 0 = 0 and y is -1836 + 1235
        // + 206 + 389 + 6 = 0, so the circle lands at the canvas origin; changing any one of them
        // shifts the whole icon.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -54, -1836);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 30, 1235);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 24, 206);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0, 389);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 0, 6);
        // Moves the 12 by 14 body to x 7 to 19 and y 6 to 20, so its centre (7 + 6, 6 + 7) meets
        // the circle's centre at (13, 13).
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 7, 6);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint paint1;
        Path path;

        saveCanvas(canvas);
        {
            concatCanvas(canvas, matrix1);

            saveCanvas(canvas);
            {
                concatCanvas(canvas, matrix2);

                saveCanvas(canvas);
                {
                    concatCanvas(canvas, matrix3);

                    saveCanvas(canvas);
                    {
                        concatCanvas(canvas, matrix4);

                        saveCanvas(canvas);
                        {
                            concatCanvas(canvas, matrix5);

                            paint1 = copyPaint(looper, paint);
                            setPaintColor(paint1, colors[0]);
                            path = obtainPath(looper);
                            // Each cubic's control points sit 7.2 from the centre, about 0.554 of
                            // the radius 13, which makes the four arcs approximate a circle about
                            // (13, 13).
                            moveTo(path, 13, 0);
                            cubicTo(path, 20.2f, 0, 26, 5.8f, 26, 13);
                            cubicTo(path, 26, 20.2f, 20.2f, 26, 13, 26);
                            cubicTo(path, 5.8f, 26, 0, 20.2f, 0, 13);
                            cubicTo(path, 0, 5.8f, 5.8f, 0, 13, 0);
                            closePath(path);
                            drawPath(canvas, path, paint1);

                            saveCanvas(canvas);
                            {

                                concatCanvas(canvas, matrix6);

                                // paint1 can be recoloured here because the circle has already
                                // been drawn with it; paint2 takes a copy of it for the body.
                                setPaintColor(paint1, colors[1]);
                                Paint paint2 = copyPaint(looper, paint1);
                                path = obtainPath(looper);
                                moveTo(path, 6, 0);
                                lineTo(path, 10, 0);
                                cubicTo(path, 11.1f, 0, 12, 0.9f, 12, 2);
                                lineTo(path, 12, 12);
                                cubicTo(path, 12, 13.1f, 11.1f, 14, 10, 14);
                                lineTo(path, 2, 14);
                                cubicTo(path, 0.9f, 14, 0, 13.1f, 0, 12);
                                lineTo(path, 0, 2);
                                cubicTo(path, 0, 0.9f, 0.9f, 0, 2, 0);
                                // After the top-left corner the outline drops from (2, 0) to (2,
                                // 6), rises to (4, 5), drops to (6, 6) and returns to the start at
                                // (6, 0), so the top edge between x 2 and 6 stays unfilled as a
                                // notch.
                                lineTo(path, 2, 6);
                                lineTo(path, 4, 5);
                                lineTo(path, 6, 6);
                                lineTo(path, 6, 0);
                                closePath(path);
                                setFillType(path, Path.FillType.EVEN_ODD);
                                drawPath(canvas, path, paint2);

                                // A fresh copy of the base fill paint is taken instead of reusing
                                // paint1. The wedge is drawn last, so it covers the body where
                                // they overlap; its corners reach x 14.9, past the body's right
                                // edge at 12.
                                paint1 = copyPaint(looper, paint);
                                setPaintColor(paint1, colors[2]);
                                path = obtainPath(looper);
                                moveTo(path, 2, 14);
                                lineTo(path, 11.5f, 0);
                                lineTo(path, 14.9f, 3.1f);
                                lineTo(path, 14.9f, 14);
                                closePath(path);
                                setFillType(path, Path.FillType.WINDING);
                                drawPath(canvas, path, paint1);
                            }
                            restoreCanvas(canvas);
                        }
                        restoreCanvas(canvas);
                    }
                    restoreCanvas(canvas);
                }
                restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
        }
        restoreCanvas(canvas);

        // This runs last, after all six levels are restored and every drawPath has run, since
        // every paint, path and matrix above was obtained with this looper.
        recycleForLooper(looper);
    }

}
