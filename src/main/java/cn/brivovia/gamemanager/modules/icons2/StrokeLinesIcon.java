/*
 * Strokes two lines that cross at the centre of a 20 by 20 box, one turned a quarter turn, forming
 * a plus sign with round ends. Both lines use the same local segment from (6, 0) to (6, 12). They
 * differ only in whether matrix6 is on the canvas when each is drawn, which the inner save and
 * restore pair controls. Six saves and six restores nest, so the canvas leaves draw in its entry
 * state.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class StrokeLinesIcon extends SvgElement {

    public StrokeLinesIcon() {
        flags = 0;
        width = 20;
        height = 20;
        minSdk = 0;
        colors = new int[] {
        };
    }

    @Override
    public void draw(Object... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper looperId = (Looper) objects[1];

        // 整个图标 20,20 内的所有元素的整体坐标变换
        final Matrix matrix1 = obtainMatrix(looperId);
        // The translations sum to (-60 + 30 + 24 + 6, -1151 + 1082 + 67 + 2) = (0, 0); matrix5
        // later adds a further (4, 4).
        preTranslate(matrix1,-60.0F,-1151.0F);
        final Matrix matrix2 = obtainMatrix(looperId);
        preTranslate(matrix2,30.0F,1082.0F);
        final Matrix matrix3 = obtainMatrix(looperId);
        preTranslate(matrix3,24.0F,67.0F);
        final Matrix matrix4 = obtainMatrix(looperId);
        preTranslate(matrix4,6.0F,2.0F);

        final Matrix matrix5 = obtainMatrix(looperId);
        preTranslate(matrix5,4.0F,4.0F);
        // 绕 (6,6) 旋转 -270 度
        final Matrix matrix6 = obtainMatrix(looperId);
        // -270 degrees is the same as +90, a clockwise quarter turn on a y-down canvas. The pre
        // calls give translate, rotate, translate back, so (6, 0) maps to (12, 6) and (6, 12) maps
        // to (0, 6).
        preTranslate(matrix6,6.0F,6.0F);
        preRotate(matrix6,-270.0F);
        preTranslate(matrix6,-6.0F,-6.0F);

        final Paint paint = obtainPaint(looperId);
        setPaintFlags(paint, Paint.ANTI_ALIAS_FLAG | 0x0100 | 0x80 | 0x04);
        setPaintStyle(paint, Paint.Style.STROKE);
        // 组的paint
        final Paint paint1 = copyPaint(looperId, paint);
        setStrokeWidth(paint1,1);

        saveCanvas(canvas);
        concatCanvas(canvas,matrix1);
        {
            saveCanvas(canvas);
            concatCanvas(canvas,matrix2);
            {
                saveCanvas(canvas);
                concatCanvas(canvas,matrix3);
                {
                    saveCanvas(canvas);
                    concatCanvas(canvas,matrix4);
                    {
                        // group
                        saveCanvas(canvas);
                        {
                            final Paint paint2 = copyPaint(looperId, paint1);
                            setPaintColor(paint2,colors[0]);
                            // Width 3 overrides paint1's width of 1. paint3 copies this paint and
                            // serves both lines.
                            setStrokeWidth(paint2,3);
                            setStrokeCap(paint2, Paint.Cap.ROUND);
                            setStrokeJoin(paint2, Paint.Join.ROUND);

                            // Applied inside the group save, so it stays in effect for both lines
                            // and is undone by the group's restore.
                            concatCanvas(canvas,matrix5);
                            {
                                // This save is taken after matrix5 but before matrix6, so the
                                // restore after the first line drops only the rotation.
                                saveCanvas(canvas);
                                final Paint paint3 = copyPaint(looperId, paint2);
                                {
                                    // line
                                    concatCanvas(canvas,matrix6);
                                    {
                                        final Path path1 = obtainPath(looperId);
                                        moveTo(path1, 6, 0);
                                        lineTo(path1, 6, 12);
                                        // Rotated and then shifted by (4, 4), this line runs from
                                        // (16, 10) to (4, 10) in icon coordinates.
                                        drawPath(canvas, path1, paint3);
                                    }
                                }
                                // Must come between the two draws; without it the copy would also
                                // be rotated and land on top of the first line.
                                restoreCanvas(canvas);

                                {
                                    // line_copy

                                    final Path path1 = obtainPath(looperId);
                                    moveTo(path1, 6, 0);
                                    lineTo(path1, 6, 12);
                                    // Unrotated, the copy runs from (10, 4) to (10, 16) and
                                    // crosses the first line at (10, 10). Width 3 with round caps
                                    // extends each end by 1.5, to 2.5 and 17.5.
                                    drawPath(canvas, path1, paint3);
                                }
                            }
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

        recycleForLooper(looperId);
    }
}
