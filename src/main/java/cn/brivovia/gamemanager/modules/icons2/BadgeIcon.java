/*
 * Draws a fixed vector badge onto the Canvas passed as the first draw argument. The Looper passed
 * second is used to fetch pooled Matrix, Paint and Path objects from the SvgElement base, and
 * recycleForLooper receives it once drawing ends. The constructor fills in the size and the
 * palette, and draw reads the palette by index. draw nests three saved canvas layers, each
 * concatenating one translation. It then paints an outlined rounded rectangle and three filled
 * discs, one of them with a cut-out, and restores the layers in reverse order.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class BadgeIcon extends SvgElement {
    public BadgeIcon() {
        flags = 0;
        // A box of 281 × 320 leaves one unit past the outline on each side. The 1-unit stroke of
        // the rectangle spans 0–279 by 0–318, and draw shifts it by a net (1, 1).
        width = 281;
        height = 320;
        minSdk = 0;
        // Index 0 strokes the outline, and indexes 1–3 fill the three discs. The last three
        // entries hold the same value, but each disc still reads its own slot.
        colors = new int[]{
            -1315861,
            435774514,
            435774514,
            435774514,
        };
    }

    @Override
    public void draw(Object... objects) {
        // Callers must pass the Canvas first and the Looper second. Any other order fails here
        // with a ClassCastException, and a shorter array fails with an
        // ArrayIndexOutOfBoundsException.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix;
        Matrix matrix1;
        Matrix matrix2;
        Path path;
        Paint paint;
        Paint paint4;
        {
            matrix = obtainMatrix(looper);
            // The three translations add up to (−408 − 175 + 584, −707 + 638 + 70) = (1, 1). This
            // net shift places path coordinates one unit in from the origin.
            preTranslate(matrix, -408f, -707f);
            matrix1 = obtainMatrix(looper);
            preTranslate(matrix1, -175f, 638f);
            matrix2 = obtainMatrix(looper);
            preTranslate(matrix2, 584f, 70f);
            paint = obtainPaint(looper);
            setPaintFlags(paint, 389);
            setPaintStyle(paint, Paint.Style.FILL);
            Paint paint1 = obtainPaint(looper);
            setPaintFlags(paint1, 389);
            setPaintStyle(paint1, Paint.Style.STROKE);
            Paint paint2 = copyPaint(looper, paint1);
            setStrokeWidth(paint2, 1f);

            // Each saveCanvas here has a matching restoreCanvas below, and the restores run
            // innermost first.
            saveCanvas(canvas);
            concatCanvas(canvas, matrix);
            {
                saveCanvas(canvas);
                concatCanvas(canvas, matrix1);
                {
                    saveCanvas(canvas);
                    concatCanvas(canvas, matrix2);
                    {
                        // 路径
                        Paint paint3 = copyPaint(looper, paint2);
                        setPaintColor(paint3, colors[0]);
                        path = obtainPath(looper);
                        // This is a rectangle with corners rounded by 7.5 units. Its edges sit at
                        // 0.5 and at 278.5 / 317.5, so a 1-unit stroke centred on them covers
                        // 0–279 by 0–318.
                        moveTo(path, 8f, 0.5f);
                        cubicTo(path, 3.9f, 0.5f, 0.5f, 3.9f, 0.5f, 8f);
                        lineTo(path, 0.5f, 310f);
                        cubicTo(path, 0.5f, 314.1f, 3.9f, 317.5f, 8f, 317.5f);
                        lineTo(path, 271f, 317.5f);
                        cubicTo(path, 275.1f, 317.5f, 278.5f, 314.1f, 278.5f, 310f);
                        lineTo(path, 278.5f, 8f);
                        cubicTo(path, 278.5f, 3.9f, 275.1f, 0.5f, 271f, 0.5f);
                        lineTo(path, 8f, 0.5f);
                        closePath(path);
                        drawPath(canvas, path, paint3);
                    }

                    {
                        // 路径
                        paint4 = copyPaint(looper, paint);
                        // paint4 outlives this block and is recoloured for the next two discs.
                        // Each setPaintColor must therefore come before its own drawPath.
                        setPaintColor(paint4, colors[1]);
                        path = obtainPath(looper);
                        // This disc has radius 62 around (233, 276), so it reaches x = 295 and y =
                        // 338, beyond the far edges of the rectangle.
                        moveTo(path, 233f, 214f);
                        cubicTo(path, 267.2f, 214f, 295f, 241.8f, 295f, 276f);
                        cubicTo(path, 295f, 310.2f, 267.2f, 338f, 233f, 338f);
                        cubicTo(path, 198.8f, 338f, 171f, 310.2f, 171f, 276f);
                        cubicTo(path, 171f, 241.8f, 198.8f, 214f, 233f, 214f);
                        closePath(path);
                        // The second contour is a three-sided shape with rounded corners, spanning
                        // x = 217.5 to about 260.3 and y = 250 to 301. It lies inside the disc.
                        moveTo(path, 219.5f, 250f);
                        cubicTo(path, 218.4f, 250f, 217.5f, 250.9f, 217.5f, 252f);
                        lineTo(path, 217.5f, 252f);
                        lineTo(path, 217.5f, 299f);
                        cubicTo(path, 217.5f, 299.3f, 217.6f, 299.7f, 217.8f, 300f);
                        cubicTo(path, 218.4f, 300.9f, 219.6f, 301.3f, 220.5f, 300.7f);
                        lineTo(path, 220.5f, 300.7f);
                        lineTo(path, 259.6f, 277.2f);
                        cubicTo(path, 259.9f, 277f, 260.2f, 276.8f, 260.3f, 276.5f);
                        cubicTo(path, 260.9f, 275.6f, 260.6f, 274.4f, 259.6f, 273.8f);
                        lineTo(path, 259.6f, 273.8f);
                        lineTo(path, 220.5f, 250.3f);
                        cubicTo(path, 220.2f, 250.1f, 219.9f, 250f, 219.5f, 250f);
                        closePath(path);
                        // EVEN_ODD turns the inner contour into a hole, because points inside both
                        // contours count two crossings and are left unpainted.
                        setFillType(path, Path.FillType.EVEN_ODD);
                        drawPath(canvas, path, paint4);
                    }

                    {
                        setPaintColor(paint4, colors[2]);
                        path = obtainPath(looper);
                        // This disc has radius 17.5 around (76.5, 54.5).
                        moveTo(path, 76.5f, 37f);
                        cubicTo(path, 86.2f, 37f, 94f, 44.8f, 94f, 54.5f);
                        cubicTo(path, 94f, 64.2f, 86.2f, 72f, 76.5f, 72f);
                        cubicTo(path, 66.8f, 72f, 59f, 64.2f, 59f, 54.5f);
                        cubicTo(path, 59f, 44.8f, 66.8f, 37f, 76.5f, 37f);
                        closePath(path);
                        drawPath(canvas, path, paint4);
                    }

                    {
                        setPaintColor(paint4, colors[3]);
                        path = obtainPath(looper);
                        // This disc has radius 43.5 around (15.5, 13.5). Its upper-left part lies
                        // at negative coordinates, outside the rectangle's top-left corner.
                        moveTo(path, 15.5f, -30f);
                        cubicTo(path, 39.5f, -30f, 59f, -10.5f, 59f, 13.5f);
                        cubicTo(path, 59f, 37.5f, 39.5f, 57f, 15.5f, 57f);
                        cubicTo(path, -8.5f, 57f, -28f, 37.5f, -28f, 13.5f);
                        cubicTo(path, -28f, -10.5f, -8.5f, -30f, 15.5f, -30f);
                        closePath(path);
                        drawPath(canvas, path, paint4);
                    }
                    restoreCanvas(canvas);
                }
                restoreCanvas(canvas);
            }
            restoreCanvas(canvas);
        }
        // This call runs after all three restores, once every pooled object fetched above has been
        // used for drawing.
        recycleForLooper(looper);
    }
}
