/*
 * Draws a 170 by 170 dashed rounded frame with two crossing strokes at its center. draw nests
 * translation matrices with paired saveCanvas and restoreCanvas calls, fills the frame and then
 * strokes it with a dash pattern. It then draws one 54-unit line twice at width 6, the second time
 * under a 90-degree turn. The dash comes from pathEffects[0], which this class sets only in
 * prepare.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class RoundedFrameIcon extends SvgElement {

    public RoundedFrameIcon() {
        super();
        flags = 0;
        width = 170;
        height = 170;
        minSdk = 0;
        colors = new int[]{
            870441702,
            -1973530,
            -4012596
        };
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];

        Matrix matrix0 = obtainMatrix(looper);
        // The four outer translations cancel out. In x, -427 + 0 + 32 + 395 = 0, and in y, -826 +
        // 139 + 274 + 413 = 0, so the frame is drawn at the box origin.
        preTranslate(matrix0, -427f, -826f);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 0f, 139f);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 32f, 274f);

        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 395f, 413f);

        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 58f, 58f);

        Matrix matrix5 = obtainMatrix(looper);
        // Translating to (27, 27.5), rotating and translating back turns about the midpoint of the
        // 54-unit line. So (0, 27.5) to (54, 27.5) becomes a vertical line from (27, 0.5) to (27,
        // 54.5) that crosses the first line at its center.
        preTranslate(matrix5, 27f, 27.5f);
        preRotate(matrix5, 90f);
        preTranslate(matrix5, -27f, -27.5f);

        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);

        Paint paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1f);
        setStrokeCap(paint2, Paint.Cap.ROUND);
        setStrokeJoin(paint2, Paint.Join.ROUND);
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
                        Paint paint3 = copyPaint(looper, paint0);
                        Paint paint4 = copyPaint(looper, paint2);
                        setPaintColor(paint3, colors[0]);
                        setPaintColor(paint4, colors[1]);
                        setStrokeWidth(paint4, 2f);
                        setPathEffect(paint4, pathEffects[0]);
                        Path path0 = obtainPath(looper);
                        // The edges sit at 1 and 169 with 8-unit corner curves. The 2-wide stroke,
                        // centered on them, covers 0 to 2 and 168 to 170, just inside the 170 box.
                        moveTo(path0, 9f, 1f);
                        lineTo(path0, 161f, 1f);
                        cubicTo(path0, 165.4f, 1f, 169f, 4.6f, 169f, 9f);
                        lineTo(path0, 169f, 161f);
                        cubicTo(path0, 169f, 165.4f, 165.4f, 169f, 161f, 169f);
                        lineTo(path0, 9f, 169f);
                        cubicTo(path0, 4.6f, 169f, 1f, 165.4f, 1f, 161f);
                        lineTo(path0, 1f, 9f);
                        cubicTo(path0, 1f, 4.6f, 4.6f, 1f, 9f, 1f);
                        closePath(path0);

                        setFillType(path0, Path.FillType.WINDING);
                        // The fill is drawn before the dashed stroke, so the stroke from paint4
                        // lands on top of it.
                        drawPath(canvas, path0, paint3);
                        drawPath(canvas, path0, paint4);

                        saveCanvas(canvas);
                        Paint paint5 = copyPaint(looper, paint2);
                        setPaintColor(paint5, colors[2]);
                        setStrokeWidth(paint5, 6f);
                        // Under this 58-unit offset the 54-long line spans x 58 to 112 at y 85.5,
                        // so it is centered on (85, 85.5) of the 170 box.
                        concatCanvas(canvas, matrix4);
                        {
                            Paint paint6 = copyPaint(looper, paint5);
                            Path path1 = obtainPath(looper);
                            moveTo(path1, 0f, 27.5f);
                            lineTo(path1, 54f, 27.5f);
                            drawPath(canvas, path1, paint6);

                            saveCanvas(canvas);
                            concatCanvas(canvas, matrix5);
                            {
                                Path path2 = obtainPath(looper);
                                moveTo(path2, 0f, 27.5f);
                                lineTo(path2, 54f, 27.5f);
                                drawPath(canvas, path2, paint6);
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


        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // Builds one dash effect with 6 units drawn, 6 skipped and phase 0. draw attaches it to
        // the frame's 2-wide stroke.
        pathEffects = new PathEffect[]{
            createDashPathEffect(new float[]{
                6f, 6f,
            }, 0f)
        };
    }
}
