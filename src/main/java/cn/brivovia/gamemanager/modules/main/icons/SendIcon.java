/*
 * Draws a 26-unit round icon in three layers: a circle in colors[0], a rounded triangle in
 * colors[1] turned by a rotation, and a further shape in colors[2] drawn without that rotation.
 * draw builds eight matrices; six are plain offsets, the seventh positions the foreground and the
 * eighth rotates the triangle alone. Each matrix gets its own saveCanvas/concatCanvas level, and
 * the rotation level is restored before the last shape is drawn. All eight levels are unwound
 * before recycleForLooper.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SendIcon extends SvgElement {

    private static final int COLOR_BG = 0xFFF96432;
    private static final int COLOR_BOX = 0xFFFFFFFF;
    private static final int COLOR_BOX_BACK =  0xFFFDD0C1;

    public SendIcon() {
        flags = 0;
        width = 26;
        height = 26;
        minSdk = 0;

        // The order is read by draw: 0 is the circle, 1 the triangle, 2 the last shape.
        colors = new int[3];
        colors[0] = COLOR_BG;
        colors[1] = COLOR_BOX;
        colors[2] = COLOR_BOX_BACK;
    }

    @Override
    public void draw(Object... objs/*Canvas canvas, Looper looper*/) {
        // The varargs must hold a Canvas at index 0 and a Looper at index 1; other input fails at
        // these casts.
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];

        // The six offsets cancel out: x is -54 + 30 + 24 + 0 + 0 + 0 = 0 and y is -1729 + 1235 +
        // 206 + 260 + 3 + 25 = 0, so the circle is drawn at the canvas origin.
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, -54, -1729);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 30, 1235);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 24, 206);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 0, 260);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 0, 3);
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 0, 25);
        Matrix matrix7 = obtainMatrix(looper);
        preTranslate(matrix7, 9, 6);
        // Translating to (6, 7.5), rotating by -270 degrees and translating back turns the content
        // about the point (6, 7.5) and not about the origin. A -270 degree turn equals a +90
        // degree turn.
        Matrix matrix8 = obtainMatrix(looper);
        preTranslate(matrix8, 6, 7.5f);
        preRotate(matrix8, -270);
        preTranslate(matrix8, -6, -7.5f);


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
                            saveCanvas(canvas);
                            {
                                concatCanvas(canvas, matrix6);
                                paint1 = copyPaint(looper,paint);
                                setPaintColor(paint1, colors[0]);

                                path = obtainPath(looper);
                                // Control points 7.2 from the centre make these four cubics
                                // approximate a circle of radius 13 about (13, 13).
                                moveTo(path, 13, 0);
                                cubicTo(path, 20.2f, 0, 26, 5.8f, 26, 13);
                                cubicTo(path, 26, 20.2f, 20.2f, 26, 13, 26);
                                cubicTo(path, 5.8f, 26, 0, 20.2f, 0, 13);
                                cubicTo(path, 0, 5.8f, 5.8f, 0, 13, 0);
                                closePath(path);
                                drawPath(canvas, path, paint1);

                                saveCanvas(canvas);
                                {
                                    concatCanvas(canvas, matrix7);

                                    saveCanvas(canvas);
                                    {
                                        // The triangle is drawn with paint1 itself, recoloured
                                        // after the circle has already used it, so the circle
                                        // keeps colors[0].
                                        setPaintColor(paint1, colors[1]);
                                        concatCanvas(canvas, matrix8);

                                        path = obtainPath(looper);
                                        // The outline has its apex near (6, 2.5) and its base
                                        // along y 13.5 from x 0.3 to 11.7, with short cubics
                                        // rounding each corner; it is written unrotated and turned
                                        // by matrix8.
                                        moveTo(path, 6.8f, 2.9f);
                                        lineTo(path, 12.5f, 12);
                                        cubicTo(path,12.8f, 12.4f, 12.7f, 13.1f, 12.2f, 13.3f);
                                        cubicTo(path,12.1f, 13.4f, 11.9f, 13.5f, 11.7f, 13.5f);
                                        lineTo(path, 0.3f, 13.5f);
                                        cubicTo(path,-0.2f, 13.5f, -0.7f, 13.1f, -0.7f, 12.5f);
                                        cubicTo(path,-0.7f, 12.3f, -0.6f, 12.1f, -0.5f, 12);
                                        lineTo(path, 5.2f, 2.9f);
                                        cubicTo(path,5.4f, 2.4f, 6.1f, 2.2f, 6.5f, 2.5f);
                                        cubicTo(path,6.7f, 2.6f, 6.8f, 2.7f, 6.8f, 2.9f);
                                        closePath(path);
                                        setFillType(path, Path.FillType.EVEN_ODD);

                                        drawPath(canvas,path, paint1);
                                    }
                                    // Restoring here removes matrix8, so the next shape is placed
                                    // by matrix7 alone and is not rotated.
                                    restoreCanvas(canvas);

                                    // paint1 is recoloured again and copied into paint2. This
                                    // shape is drawn after the triangle, so it lies on top of it.
                                    setPaintColor(paint1, colors[2]);
                                    Paint paint2 = copyPaint(looper, paint1);
                                    path = obtainPath(looper);
                                    moveTo(path,0, 13.5f);
                                    lineTo(path,6.4f, 4);
                                    lineTo(path,10.6f, 6.7f);
                                    cubicTo(path, 11.1f, 6.9f, 11.3f, 7.6f, 11, 8);
                                    cubicTo(path, 10.9f, 8.2f, 10.8f, 8.3f, 10.6f, 8.3f);
                                    lineTo(path,1.5f, 14);
                                    cubicTo(path, 1.1f, 14.3f, 0.4f, 14.2f, 0.2f, 13.7f);
                                    cubicTo(path, 0.1f, 13.6f, 0.1f, 13.6f, 0, 13.5f);
                                    closePath(path);
                                    setFillType(path, Path.FillType.EVEN_ODD);
                                    drawPath(canvas, path, paint2);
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
        }
        restoreCanvas(canvas);

        // This must stay after the final restoreCanvas and drawPath, since every paint, path and
        // matrix above came from this looper.
        recycleForLooper(looper);
    }
}
