/*
 * Draws a two-color icon in a 40 by 40 box. The first shape is a filled four-point shape in
 * colors[0]. Over it comes one compound outline in colors[1] made of a rounded body with a raised
 * top edge, an inner cutout, a ring with an opening and a small dot. draw nests five translations
 * with paired saveCanvas and restoreCanvas calls, recolors a single paint between the two shapes,
 * and calls recycleForLooper after the last drawPath.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SettingsGearIcon extends SvgElement {

    public SettingsGearIcon() {
        super();
        flags = 0;
        width = 40;
        height = 40;
        minSdk = 0;
        colors = new int[]{
            -1643790,
            -7236455
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Matrix matrix0 = obtainMatrix(looper);
        // The five translations sum to x -28 + 0 + 8 + 20 + 0 = 0 and y -3655 + 3627 + 0 + 28 +
        // 2.5 = 2.5, so everything shifts down 2.5. The 35-tall outline therefore covers y 2.5 to
        // 37.5 of the 40 box.
        preTranslate(matrix0, -28f, -3655f);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0f, 3627f);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 8f, 0f);

        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 20f, 28f);

        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0f, 2.5f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix0);
        {
            saveCanvas(canvas);
            concatCanvas(canvas, matrix1);
            {
                saveCanvas(canvas);
                concatCanvas(canvas, matrix2);
                {
                    saveCanvas(canvas);
                    concatCanvas(canvas, matrix3);
                    {
                        saveCanvas(canvas);
                        concatCanvas(canvas, matrix4);
                        {
                            Paint paint1 = copyPaint(looper, paint0);
                            setPaintColor(paint1, colors[0]);
                            Path path0 = obtainPath(looper);
                            moveTo(path0, 16.4f, 33.4f);
                            lineTo(path0, 33.9f, 8f);
                            lineTo(path0, 37.5f, 8.7f);
                            lineTo(path0, 36.9f, 32.7f);
                            closePath(path0);

                            // EVEN_ODD and WINDING fill this single non-crossing four-point
                            // contour the same way.
                            setFillType(path0, Path.FillType.EVEN_ODD);
                            drawPath(canvas, path0, paint1);

                            // The same paint1 serves both shapes, and its color switches to
                            // colors[1] only after path0 is drawn. path1, drawn second, covers
                            // path0 where they overlap.
                            setPaintColor(paint1, colors[1]);
                            Path path1 = obtainPath(looper);
                            // The outer contour runs clockwise on screen: right along y 0, down x
                            // 40, left along y 35 and up x 0. The raised part of the top edge lies
                            // between x 8.1 and 32.
                            moveTo(path1, 8.1f, 6.9f);
                            lineTo(path1, 9.6f, 2.7f);
                            cubicTo(path1, 10.2f, 1.1f, 11.7f, 0f, 13.5f, 0f);
                            lineTo(path1, 26.5f, 0f);
                            cubicTo(path1, 28.3f, 0f, 29.8f, 1f, 30.4f, 2.6f);
                            lineTo(path1, 32f, 6.9f);
                            lineTo(path1, 34.6f, 6.9f);
                            cubicTo(path1, 37.6f, 6.9f, 40f, 9.2f, 40f, 12f);
                            lineTo(path1, 40f, 29.8f);
                            cubicTo(path1, 40f, 32.7f, 37.6f, 35f, 34.6f, 35f);
                            lineTo(path1, 5.4f, 35f);
                            cubicTo(path1, 2.4f, 35f, 0f, 32.7f, 0f, 29.8f);
                            lineTo(path1, 0f, 12f);
                            cubicTo(path1, 0f, 9.2f, 2.4f, 6.9f, 5.4f, 6.9f);
                            lineTo(path1, 8.1f, 6.9f);
                            closePath(path1);
                            // The inner contour runs the other way: down x 3.3, right along y 31.8
                            // and up x 36.7. Under WINDING its area cancels the outer one, so the
                            // body stays an outline about 3 units thick, for example 0 to 3.3 on
                            // the left.
                            moveTo(path1, 5.4f, 10f);
                            cubicTo(path1, 4.2f, 10f, 3.3f, 10.9f, 3.3f, 12f);
                            lineTo(path1, 3.3f, 29.8f);
                            cubicTo(path1, 3.3f, 30.9f, 4.2f, 31.8f, 5.4f, 31.8f);
                            lineTo(path1, 34.6f, 31.8f);
                            cubicTo(path1, 35.8f, 31.8f, 36.7f, 30.9f, 36.7f, 29.8f);
                            lineTo(path1, 36.7f, 12f);
                            cubicTo(path1, 36.7f, 10.9f, 35.8f, 10f, 34.6f, 10f);
                            lineTo(path1, 29.7f, 10f);
                            lineTo(path1, 27.3f, 3.7f);
                            cubicTo(path1, 27.2f, 3.4f, 26.9f, 3.2f, 26.5f, 3.2f);
                            lineTo(path1, 13.5f, 3.2f);
                            cubicTo(path1, 13.1f, 3.2f, 12.8f, 3.4f, 12.7f, 3.7f);
                            lineTo(path1, 10.4f, 10f);
                            lineTo(path1, 5.4f, 10f);
                            closePath(path1);
                            // This contour is an open ring around (20, 20) with inner radius 4.7
                            // and outer radius 7.8, its two arcs going opposite ways. The short
                            // curves from (27.8, 20) to (24.7, 20) and near (22.3, 27.5) round off
                            // its two ends.
                            moveTo(path1, 27.8f, 20f);
                            cubicTo(path1, 27.8f, 20.9f, 27.1f, 21.6f, 26.3f, 21.6f);
                            cubicTo(path1, 25.4f, 21.6f, 24.7f, 20.9f, 24.7f, 20f);
                            cubicTo(path1, 24.7f, 17.4f, 22.6f, 15.3f, 20f, 15.3f);
                            cubicTo(path1, 17.4f, 15.3f, 15.3f, 17.4f, 15.3f, 20f);
                            cubicTo(path1, 15.3f, 22.6f, 17.4f, 24.7f, 20f, 24.7f);
                            cubicTo(path1, 20.5f, 24.7f, 20.9f, 24.6f, 21.4f, 24.5f);
                            cubicTo(path1, 22.2f, 24.2f, 23.1f, 24.7f, 23.3f, 25.5f);
                            cubicTo(path1, 23.6f, 26.3f, 23.1f, 27.2f, 22.3f, 27.5f);
                            cubicTo(path1, 21.6f, 27.7f, 20.8f, 27.8f, 20f, 27.8f);
                            cubicTo(path1, 15.7f, 27.8f, 12.2f, 24.3f, 12.2f, 20f);
                            cubicTo(path1, 12.2f, 15.7f, 15.7f, 12.2f, 20f, 12.2f);
                            cubicTo(path1, 24.3f, 12.2f, 27.8f, 15.7f, 27.8f, 20f);
                            closePath(path1);
                            // This is a circle of radius about 1.9 at (8.1, 14.4). It lies inside
                            // the cutout, where the winding count is zero, so it fills as a solid
                            // dot.
                            moveTo(path1, 8.1f, 16.3f);
                            cubicTo(path1, 7.1f, 16.3f, 6.3f, 15.4f, 6.3f, 14.4f);
                            cubicTo(path1, 6.3f, 13.3f, 7.1f, 12.5f, 8.1f, 12.5f);
                            cubicTo(path1, 9.2f, 12.5f, 10f, 13.3f, 10f, 14.4f);
                            cubicTo(path1, 10f, 15.4f, 9.2f, 16.3f, 8.1f, 16.3f);
                            closePath(path1);
                            setFillType(path1, Path.FillType.WINDING);
                            drawPath(canvas, path1, paint1);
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


        recycleForLooper(looper);
    }
}
