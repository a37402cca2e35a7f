/*
 * Draws a 26-unit round icon of a gift box in three layers: a circle in colors[0], then a single
 * path in colors[1] holding the lid with its bow loops and the box body, then a four-sided wedge
 * in colors[2] over the lower right. The constructor fixes the size and the colour table that draw
 * reads by index. draw stacks six translations through nested saveCanvas/concatCanvas levels and
 * draws inside the innermost ones. It restores all six levels and then calls recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class GiftIcon extends SvgElement {
    private static final int COLOR_BG = 0xFFF96432;
    private static final int COLOR_GIFT_BOX = 0xFFFFFFFF;
    private static final int COLOR_GIFT_BOX_RIBBON_1 = -143167;

    public GiftIcon() {
        flags = 0;
        width = 26;
        height = 26;
        minSdk = 0;

        // The order is read by draw: 0 is the circle, 1 the lid and body, 2 the wedge.
        colors = new int[3];
        colors[0] = COLOR_BG;
        colors[1] = COLOR_GIFT_BOX;
        colors[2] = COLOR_GIFT_BOX_RIBBON_1;
    }

    @Override
    public void draw(Object... objs/*Canvas canvas, Looper looper*/) {
        // The varargs must hold a Canvas at index 0 and a Looper at index 1; anything else fails
        // at these casts.
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        
        // The first five offsets sum to zero: x is -54 + 30 + 24 = 0 and y is -1617 + 1235 + 206 +
        // 169 + 7 = 0, so the circle starts at the canvas origin.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -54, -1617);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 30, 1235);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 24, 206);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0, 169);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 0, 7);
        // Shifts the box by (6, 5). Its x range 0 to 14 becomes 6 to 20, centred on 13; the body's
        // bottom at 15 becomes 20, and the bow's top near -0.2 becomes about 4.8.
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 6, 5);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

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

                            Paint paint1 = copyPaint(looper, paint);
                            setPaintColor(paint1, colors[0]);

                            path = obtainPath(looper);
                            // With control points 7.2 from the centre, the four cubics approximate
                            // a circle of radius 13 about (13, 13) that fills the 26-unit size.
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

                                // paint1 is recoloured only after the circle has been drawn, so
                                // the circle keeps colors[0].
                                setPaintColor(paint1, colors[1]);

                                Paint paint2 = copyPaint(looper, paint1);
                                path = obtainPath(looper);
                                // This is the lid's outer contour. It runs from (11.7, 3) round
                                // the top-right corner and along the band's bottom at y 6, up the
                                // left side, then over the left bow loop, down to the dip at (7,
                                // 3) and over the right bow loop back to the start.
                                moveTo(path, 11.7f, 3);
                                lineTo(path, 13, 3);
                                cubicTo(path, 13.6f, 3, 14, 3.4f, 14, 4);
                                lineTo(path, 14, 6);
                                lineTo(path, 0, 6);
                                lineTo(path, 0, 4);
                                cubicTo(path, 0, 3.4f, 0.4f, 3, 1, 3);
                                lineTo(path, 2.3f, 3);
                                cubicTo(path, 1.8f, 2.2f, 1.9f, 1.2f, 2.6f, 0.6f);
                                cubicTo(path, 3.3f, -0.2f, 4.6f, -0.2f, 5.3f, 0.6f);
                                lineTo(path, 6.4f, 1.7f);
                                cubicTo(path, 6.8f, 2.0f, 7, 2.5f, 7, 3);
                                lineTo(path, 7, 3);
                                cubicTo(path, 7, 2.5f, 7.2f, 2.0f, 7.6f, 1.7f);
                                lineTo(path, 8.7f, 0.6f);
                                cubicTo(path, 9.4f, -0.2f, 10.7f, -0.2f, 11.4f, 0.6f);
                                cubicTo(path, 12.1f, 1.2f, 12.2f, 2.2f, 11.7f, 3);
                                lineTo(path, 11.7f, 3);
                                closePath(path);
                                // These two small closed loops sit inside the bow loops; with the
                                // EVEN_ODD fill set below they are cut out as holes instead of
                                // filled again.
                                moveTo(path, 10.1f, 3);
                                lineTo(path, 10.6f, 2.5f);
                                cubicTo(path, 10.9f, 2.2f, 10.9f, 1.7f, 10.6f, 1.4f);
                                cubicTo(path, 10.3f, 1.1f, 9.8f, 1.1f, 9.5f, 1.4f);
                                lineTo(path, 8.4f, 2.5f);
                                cubicTo(path, 8.3f, 2.6f, 8.2f, 2.8f, 8.2f, 3);
                                lineTo(path, 10.1f, 3);
                                lineTo(path, 10.1f, 3);
                                closePath(path);
                                moveTo(path, 3.9f, 3);
                                lineTo(path, 5.8f, 3);
                                cubicTo(path, 5.8f, 2.8f, 5.7f, 2.6f, 5.6f, 2.5f);
                                lineTo(path, 4.5f, 1.4f);
                                cubicTo(path, 4.2f, 1.1f, 3.7f, 1.1f, 3.4f, 1.4f);
                                cubicTo(path, 3.1f, 1.7f, 3.1f, 2.2f, 3.4f, 2.5f);
                                lineTo(path, 3.9f, 3);
                                closePath(path);
                                // The box body spans y 7 to 15 with 2-unit rounded bottom corners
                                // (for example 13, 13 curving to 11, 15). It starts one unit below
                                // the lid's lower edge at y 6, which leaves a gap between them.
                                moveTo(path, 1, 7);
                                lineTo(path, 13, 7);
                                lineTo(path, 13, 13);
                                cubicTo(path, 13, 14.1f, 12.1f, 15, 11, 15);
                                lineTo(path, 3, 15);
                                cubicTo(path, 1.9f, 15, 1, 14.1f, 1, 13);
                                lineTo(path, 1, 7);
                                closePath(path);
                                // EVEN_ODD applies to all four contours. Only the inner bow loops
                                // lie inside another contour, so they are the only ones that
                                // become holes.
                                setFillType(path, Path.FillType.EVEN_ODD);
                                drawPath(canvas, path, paint2);

                                // The wedge gets a fresh copy of the base paint. Its points (3,
                                // 16), (12.5, 2), (15.9, 5.1) and (15.9, 16) reach past the body's
                                // right edge at 14 and its bottom at 15, and it is drawn last, so
                                // it covers the box where they overlap.
                                paint1 = copyPaint(looper, paint);
                                setPaintColor(paint1, colors[2]);
                                path = obtainPath(looper);
                                moveTo(path, 3, 16);
                                lineTo(path, 12.5f, 2);
                                lineTo(path, 15.9f, 5.1f);
                                lineTo(path, 15.9f, 16);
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

        // Called only after all six canvas levels are restored and the last drawPath has run,
        // since every object above was obtained with this looper.
        recycleForLooper(looper);
    }
}
