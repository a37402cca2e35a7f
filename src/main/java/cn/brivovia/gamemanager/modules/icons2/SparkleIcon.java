/*
 * Draws a mirrored glyph onto the Canvas given as the first draw argument: a slanted band with a
 * small cut-out, plus four four-pointed stars. Pooled Matrix, Paint and Path objects are fetched
 * through the Looper given second. Four saved layers each concatenate one matrix, and both paths
 * are filled with the same paint copy. The layers are then restored in reverse order and
 * recycleForLooper is called.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class SparkleIcon extends SvgElement {
    public SparkleIcon() {
        flags = 0;
        // Inside the 32 × 32 box, the transformed shapes span about x = 3.3–29.6 and y = 3.3–28.1.
        width = 32;
        height = 32;
        minSdk = 0;
        colors = new int[]{
            -1,
        };
    }

    @Override
    public void draw(Object... objects) {
        // The Canvas must come first and the Looper second, or these casts throw.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Matrix matrix3;
        Paint paint;
        {
            matrix = obtainMatrix(looper);
            // The first three offsets cancel out: −256 + 244 + 12 = 0 and −932 + 920 + 12 = 0.
            preTranslate(matrix, -256f, -932f);
            matrix1 = obtainMatrix(looper);
            preTranslate(matrix1, 244f, 920f);
            matrix2 = obtainMatrix(looper);
            preTranslate(matrix2, 12f, 12f);
            matrix3 = obtainMatrix(looper);
            // Composed in the order written, a point is first shifted by (3, 3) and then mirrored
            // about x = 16.5. So x becomes 30 − x and y becomes y + 3, and the band's end at
            // (26.7, 21.1) lands at (3.3, 24.1).
            preTranslate(matrix3, 16.5f, 16f);
            preScale(matrix3, -1f, 1f);
            preTranslate(matrix3, -16.5f, -16f);
            preTranslate(matrix3, 3f, 3f);
            paint = obtainPaint(looper);
            setPaintFlags(paint, 389);
            setPaintStyle(paint, Paint.Style.FILL);

            saveCanvas(canvas);
            concatCanvas(canvas, matrix);
            {
                saveCanvas(canvas);
                concatCanvas(canvas, matrix1);
                {
                    saveCanvas(canvas);
                    concatCanvas(canvas, matrix2);
                    {
                        saveCanvas(canvas);
                        // The colour is set before matrix3 is concatenated. Swapping these two
                        // calls changes nothing, since one acts on the paint and the other on the
                        // canvas.
                        Paint paint3 = copyPaint(looper, paint);
                        setPaintColor(paint3, colors[0]);
                        concatCanvas(canvas, matrix3);
                        {
                            // 路径
                            Paint paint5 = copyPaint(looper, paint3);
                            Path path1 = obtainPath(looper);
                            // The outer contour is a band whose ends are the segments (5.7,
                            // 0.3)–(1.7, 4.3) and (26.7, 21.1)–(22.7, 25.1). Before mirroring it
                            // slants down to the right.
                            moveTo(path1, 5.7f, 0.3f);
                            lineTo(path1, 26.7f, 21.1f);
                            lineTo(path1, 22.7f, 25.1f);
                            lineTo(path1, 1.7f, 4.3f);
                            lineTo(path1, 5.7f, 0.3f);
                            closePath(path1);
                            // This small square lies near the band's upper end. EVEN_ODD leaves it
                            // unpainted because it sits inside the band.
                            moveTo(path1, 6f, 2.6f);
                            lineTo(path1, 4f, 4.6f);
                            lineTo(path1, 8f, 8.6f);
                            lineTo(path1, 10f, 6.6f);
                            lineTo(path1, 6f, 2.6f);
                            closePath(path1);
                            setFillType(path1, Path.FillType.EVEN_ODD);
                            drawPath(canvas, path1, paint5);

                            // 路径
                            Path path = obtainPath(looper);
                            // Each of the four stars has eight points that alternate between a tip
                            // and an inner corner around its centre. This first star is centred on
                            // (7.7, 15.4).
                            moveTo(path, 7.7f, 13.8f);
                            lineTo(path, 8f, 15.2f);
                            lineTo(path, 9.3f, 15.4f);
                            lineTo(path, 8f, 15.7f);
                            lineTo(path, 7.7f, 17f);
                            lineTo(path, 7.5f, 15.7f);
                            lineTo(path, 6.1f, 15.4f);
                            lineTo(path, 7.5f, 15.2f);
                            lineTo(path, 7.7f, 13.8f);
                            closePath(path);
                            moveTo(path, 2.7f, 9.5f);
                            lineTo(path, 3.1f, 11.6f);
                            lineTo(path, 5.1f, 11.9f);
                            lineTo(path, 3.1f, 12.2f);
                            lineTo(path, 2.7f, 14.3f);
                            lineTo(path, 2.4f, 12.2f);
                            lineTo(path, 0.4f, 11.9f);
                            lineTo(path, 2.4f, 11.6f);
                            lineTo(path, 2.7f, 9.5f);
                            closePath(path);
                            // This is the largest star, centred near (19, 6.1), with tips about 4
                            // units out from that centre.
                            moveTo(path, 19f, 2.1f);
                            lineTo(path, 19.6f, 5.5f);
                            lineTo(path, 23f, 6.1f);
                            lineTo(path, 19.6f, 6.6f);
                            lineTo(path, 19f, 10f);
                            lineTo(path, 18.5f, 6.6f);
                            lineTo(path, 15.1f, 6.1f);
                            lineTo(path, 18.5f, 5.5f);
                            lineTo(path, 19f, 2.1f);
                            closePath(path);
                            moveTo(path, 12.9f, 0.7f);
                            lineTo(path, 13.1f, 2f);
                            lineTo(path, 14.5f, 2.2f);
                            lineTo(path, 13.1f, 2.5f);
                            lineTo(path, 12.9f, 3.8f);
                            lineTo(path, 12.7f, 2.5f);
                            lineTo(path, 11.3f, 2.2f);
                            lineTo(path, 12.7f, 2f);
                            lineTo(path, 12.9f, 0.7f);
                            closePath(path);
                            // The stars do not overlap one another, so EVEN_ODD fills each star
                            // whole.
                            setFillType(path, Path.FillType.EVEN_ODD);
                            drawPath(canvas, path, paint5);
                        }
                        restoreCanvas(canvas);
                    }
                    restoreCanvas(canvas);
                }
                restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
        }
        // This runs after all four layers are restored, once both paths have been drawn.
        recycleForLooper(looper);
    }
}
