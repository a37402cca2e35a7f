/*
 * Draws a circular button holding a glyph of three linked rings onto the Canvas given as the first
 * draw argument. Pooled Matrix, Paint and Path objects are fetched through the Looper given
 * second. draw reads points[0], which prepare assigns. Inside nested translated layers, a disc is
 * first painted with a shadow and then painted again with a fill and an outline. The glyph comes
 * last, drawn as stroked rings and lines plus one filled outline. Every saveCanvas is paired with
 * a restoreCanvas before recycleForLooper is called.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

public class ShareIcon extends SvgElement {
    public ShareIcon() {
        flags = 0;
        // The disc is 88 units across, and after the net (12, 12) shift it spans 12–100. That
        // leaves 12 units on each side of the 112 × 112 box, where the shadow can spread.
        width = 112;
        height = 112;
        minSdk = -1;
        // Index 0 colours the shadowed disc, and 1 and 2 give the covering disc its fill and its
        // 1-unit outline. Index 3 colours the stroked glyph parts and index 4 the filled glyph
        // outline; these last two hold the same value.
        colors = new int[]{
            -16777216,
            -1,
            -1315861,
            -12236979,
            -12236979,
        };
    }

    @Override
    protected void prepare() {
        // There is a single shadow entry. draw passes its radius, dx, dy and color fields to
        // setShadow in that order.
        points = new ShadowParams[]{
            createColorPoint(4f, 0f, 4f, 1287833036),
        };
    }

    @Override
    public void draw(Object... objects) {
        // The Canvas must be at index 0 and the Looper at index 1, or these casts throw.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Matrix matrix3;
        Matrix matrix4;
        Matrix matrix5;
        Matrix matrix6;
        Path path;
        Paint paint;
        {
            matrix = obtainMatrix(looper);
            // The offsets sum to (−222 + 196 + 26 + 12, −689 + 689 + 0 + 12) = (12, 12) by the
            // point where the discs are drawn under matrix3.
            preTranslate(matrix, -222f, -689f);
            matrix1 = obtainMatrix(looper);
            preTranslate(matrix1, 196f, 689f);
            matrix2 = obtainMatrix(looper);
            preTranslate(matrix2, 26f, 0f);
            matrix3 = obtainMatrix(looper);
            preTranslate(matrix3, 12f, 12f);
            matrix4 = obtainMatrix(looper);
            // matrix4 moves the glyph origin by (18, 20) within the disc's frame. matrix5 adds a
            // further (4, 4), but only for the stroked parts.
            preTranslate(matrix4, 18f, 20f);
            matrix5 = obtainMatrix(looper);
            preTranslate(matrix5, 4f, 4f);
            matrix6 = obtainMatrix(looper);
            // Composed in the order written, these three steps mirror y about 28.7, so y becomes
            // 57.4 − y. The second line is drawn with the same shape as the first but slopes the
            // other way: (11.4, 33.4)→(28.8, 24) becomes (11.4, 24)→(28.8, 33.4).
            preTranslate(matrix6, 20.1f, 28.7f);
            preScale(matrix6, 1f, -1f);
            preTranslate(matrix6, -20.1f, -28.7f);
            paint = obtainPaint(looper);
            setPaintFlags(paint, 389);
            setPaintStyle(paint, Paint.Style.FILL);
            Paint paint1 = obtainPaint(looper);
            setPaintFlags(paint1, 389);
            setPaintStyle(paint1, Paint.Style.STROKE);
            Paint paint2 = copyPaint(looper, paint1);
            setStrokeWidth(paint2, 1f);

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
                        concatCanvas(canvas, matrix3);
                        {
                            // This first disc carries the shadow. The next block draws the same
                            // circle again without a shadow, so that disc lies over this one.
                            Paint paint3 = copyPaint(looper, paint);
                            setPaintColor(paint3, colors[0]);

                            {
                                Paint paint4 = copyPaint(looper, paint3);
                                // 椭圆
                                path = obtainPath(looper);
                                // This is a circle of radius 44 around (44, 44), filling the
                                // 88-unit frame.
                                moveTo(path, 44f, 0f);
                                cubicTo(path, 68.3f, 0f, 88f, 19.7f, 88f, 44f);
                                cubicTo(path, 88f, 68.3f, 68.3f, 88f, 44f, 88f);
                                cubicTo(path, 19.7f, 88f, 0f, 68.3f, 0f, 44f);
                                cubicTo(path, 0f, 19.7f, 19.7f, 0f, 44f, 0f);
                                closePath(path);
                                // The shadow is set on paint4 only. The later blocks start again
                                // from paint and paint2.
                                setShadow(paint4, points[0].radius, points[0].dx, points[0].dy, points[0].color);
                                drawPath(canvas, path, paint4);
                            }
                        }
                        {
                            Paint paint3 = copyPaint(looper, paint);
                            Paint paint4 = copyPaint(looper, paint2);
                            setPaintColor(paint3, colors[1]);
                            setPaintColor(paint4, colors[2]);
                            setStrokeWidth(paint4, 1f);
                            Paint paint5 = copyPaint(looper, paint3);
                            Paint paint6 = copyPaint(looper, paint4);

                            {
                                // 椭圆
                                path = obtainPath(looper);
                                moveTo(path, 44f, 0f);
                                cubicTo(path, 68.3f, 0f, 88f, 19.7f, 88f, 44f);
                                cubicTo(path, 88f, 68.3f, 68.3f, 88f, 44f, 88f);
                                cubicTo(path, 19.7f, 88f, 0f, 68.3f, 0f, 44f);
                                cubicTo(path, 0f, 19.7f, 19.7f, 0f, 44f, 0f);
                                closePath(path);
                                // The fill is drawn before the outline, so the 1-unit stroke lies
                                // on top of the filled edge.
                                drawPath(canvas, path, paint5);
                                drawPath(canvas, path, paint6);
                            }
                        }
                        {
                            saveCanvas(canvas);
                            concatCanvas(canvas, matrix4);
                            {
                                // This layer is saved before matrix5 is concatenated. Its restore
                                // therefore also drops the (4, 4) shift before the filled glyph is
                                // drawn.
                                saveCanvas(canvas);
                                Paint paint3 = copyPaint(looper, paint2);
                                setPaintColor(paint3, colors[3]);
                                concatCanvas(canvas, matrix5);
                                {
                                    Paint paint4 = copyPaint(looper, paint3);
                                    // A 4-unit stroke around a radius-6 circle covers radii 4 to
                                    // 8. With the (4, 4) shift, the centre (34, 6) lands at (38,
                                    // 10), the centre of the filled glyph's first ring, whose
                                    // edges are at radii 8 and 4.
                                    setStrokeWidth(paint4, 4f);

                                    {
                                        // 椭圆
                                        path = obtainPath(looper);
                                        moveTo(path, 34f, 0f);
                                        cubicTo(path, 37.3f, 0f, 40f, 2.7f, 40f, 6f);
                                        cubicTo(path, 40f, 9.3f, 37.3f, 12f, 34f, 12f);
                                        cubicTo(path, 30.7f, 12f, 28f, 9.3f, 28f, 6f);
                                        cubicTo(path, 28f, 2.7f, 30.7f, 0f, 34f, 0f);
                                        closePath(path);
                                        drawPath(canvas, path, paint4);
                                    }
                                    // Each block sets the width to 4 again before drawing, so
                                    // every ring and line gets width 4 whatever the previous block
                                    // left.
                                    setStrokeWidth(paint4, 4f);
                                    {
                                        // 椭圆
                                        path = obtainPath(looper);
                                        // This ring is centred at (6, 21), which becomes (10, 25)
                                        // after the shift.
                                        moveTo(path, 6f, 15f);
                                        cubicTo(path, 9.3f, 15f, 12f, 17.7f, 12f, 21f);
                                        cubicTo(path, 12f, 24.3f, 9.3f, 27f, 6f, 27f);
                                        cubicTo(path, 2.7f, 27f, 0f, 24.3f, 0f, 21f);
                                        cubicTo(path, 0f, 17.7f, 2.7f, 15f, 6f, 15f);
                                        closePath(path);
                                        drawPath(canvas, path, paint4);
                                    }
                                    setStrokeWidth(paint4, 4f);
                                    {
                                        // 椭圆
                                        path = obtainPath(looper);
                                        // This ring is centred at (34, 34), which becomes (38, 38)
                                        // after the shift.
                                        moveTo(path, 34f, 28f);
                                        cubicTo(path, 37.3f, 28f, 40f, 30.7f, 40f, 34f);
                                        cubicTo(path, 40f, 37.3f, 37.3f, 40f, 34f, 40f);
                                        cubicTo(path, 30.7f, 40f, 28f, 37.3f, 28f, 34f);
                                        cubicTo(path, 28f, 30.7f, 30.7f, 28f, 34f, 28f);
                                        closePath(path);
                                        drawPath(canvas, path, paint4);
                                    }
                                    setStrokeWidth(paint4, 4f);
                                    {
                                        // 路径
                                        path = obtainPath(looper);
                                        // This line joins the left ring to the top ring. After the
                                        // shift it runs from (15.4, 22.6) to (32.8, 13.2).
                                        moveTo(path, 11.4f, 18.6f);
                                        lineTo(path, 28.8f, 9.2f);
                                        closePath(path);
                                        drawPath(canvas, path, paint4);
                                    }
                                    // This extra save limits matrix6's mirror to the next line,
                                    // and the following restore undoes it.
                                    saveCanvas(canvas);
                                    setStrokeWidth(paint4, 4f);
                                    concatCanvas(canvas, matrix6);
                                    {
                                        // 路径
                                        path = obtainPath(looper);
                                        moveTo(path, 11.4f, 33.4f);
                                        lineTo(path, 28.8f, 24f);
                                        closePath(path);
                                        drawPath(canvas, path, paint4);
                                    }
                                    restoreCanvas(canvas);
                                }
                                restoreCanvas(canvas);
                            }
                            {
                                // 路径
                                Paint paint3 = copyPaint(looper, paint);
                                setPaintColor(paint3, colors[4]);
                                path = obtainPath(looper);
                                // This outline is drawn under matrix4 only. It has three circles
                                // of radius 8 at (38, 10), (10, 25) and (38, 38), joined by two
                                // bands, and then three circles of radius 4 at the same centres.
                                moveTo(path, 38f, 2f);
                                cubicTo(path, 42.4f, 2f, 46f, 5.6f, 46f, 10f);
                                cubicTo(path, 46f, 14.4f, 42.4f, 18f, 38f, 18f);
                                cubicTo(path, 35.8f, 18f, 33.8f, 17.1f, 32.4f, 15.7f);
                                lineTo(path, 17.9f, 23.5f);
                                cubicTo(path, 18f, 24f, 18f, 24.5f, 18f, 25f);
                                cubicTo(path, 18f, 25.7f, 17.9f, 26.4f, 17.8f, 27f);
                                lineTo(path, 31f, 34.1f);
                                cubicTo(path, 32.4f, 31.7f, 35f, 30f, 38f, 30f);
                                cubicTo(path, 42.4f, 30f, 46f, 33.6f, 46f, 38f);
                                cubicTo(path, 46f, 42.4f, 42.4f, 46f, 38f, 46f);
                                cubicTo(path, 33.6f, 46f, 30f, 42.4f, 30f, 38f);
                                lineTo(path, 30f, 38.1f);
                                lineTo(path, 15.8f, 30.5f);
                                cubicTo(path, 14.4f, 32f, 12.4f, 32.9f, 10.2f, 33f);
                                lineTo(path, 10f, 33f);
                                cubicTo(path, 5.6f, 33f, 2f, 29.4f, 2f, 25f);
                                cubicTo(path, 2f, 20.6f, 5.6f, 17f, 10f, 17f);
                                cubicTo(path, 12.5f, 17f, 14.7f, 18.1f, 16.2f, 19.9f);
                                lineTo(path, 30.3f, 12.3f);
                                cubicTo(path, 30.1f, 11.6f, 30f, 10.8f, 30f, 10f);
                                cubicTo(path, 30f, 5.6f, 33.6f, 2f, 38f, 2f);
                                closePath(path);
                                // The inner circles run the opposite way to the outer outline,
                                // going left and then down from their top point instead of right.
                                // Under WINDING their winding count is therefore zero, and they
                                // stay as holes.
                                moveTo(path, 38f, 34f);
                                cubicTo(path, 35.8f, 34f, 34f, 35.8f, 34f, 38f);
                                cubicTo(path, 34f, 40.2f, 35.8f, 42f, 38f, 42f);
                                cubicTo(path, 40.2f, 42f, 42f, 40.2f, 42f, 38f);
                                cubicTo(path, 42f, 35.8f, 40.2f, 34f, 38f, 34f);
                                closePath(path);
                                moveTo(path, 10f, 21f);
                                cubicTo(path, 7.8f, 21f, 6f, 22.8f, 6f, 25f);
                                cubicTo(path, 6f, 27.2f, 7.8f, 29f, 10f, 29f);
                                cubicTo(path, 12.2f, 29f, 14f, 27.2f, 14f, 25f);
                                cubicTo(path, 14f, 22.8f, 12.2f, 21f, 10f, 21f);
                                closePath(path);
                                moveTo(path, 38f, 6f);
                                cubicTo(path, 35.8f, 6f, 34f, 7.8f, 34f, 10f);
                                cubicTo(path, 34f, 12.2f, 35.8f, 14f, 38f, 14f);
                                cubicTo(path, 40.2f, 14f, 42f, 12.2f, 42f, 10f);
                                cubicTo(path, 42f, 7.8f, 40.2f, 6f, 38f, 6f);
                                closePath(path);
                                setFillType(path, Path.FillType.WINDING);
                                drawPath(canvas, path, paint3);
                            }
                            // This drops matrix4, so the remaining layers are restored in the
                            // reverse order of saving.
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
        // This runs only after all seven saves have been restored.
        recycleForLooper(looper);
    }
}
