/*
 * Renders a fixed vector figure onto a Canvas by replaying hard-coded path commands through helper
 * calls inherited from SvgElement. The constructor sets a 112 by 46 size. draw takes a Canvas and
 * a Looper in args and obtains every Matrix, Paint and Path with that Looper, with
 * recycleForLooper(looper) as its final step. Drawing pushes nested canvas saves with translation
 * matrices, paints shader-filled and solid-coloured shapes from back to front, and then restores
 * each save. Later shapes overlap earlier ones, so the order of the drawPath calls decides what
 * ends up visible.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class BrandLogo extends SvgElement {

    /**
     * The width and height match the extent the paths fill once all translations are applied: the
     * body path reaches x 112 and y 46, and the side pieces start at x 0.
     */
    public BrandLogo() {
        flags = 0;
        width = 112;
        height = 46;
        minSdk = 0;
        colors = new int[]{};
    }

    @Override
    public void draw(Object ...args) {

        // args must hold a Canvas at index 0 and a Looper at index 1. A shorter array throws
        // ArrayIndexOutOfBoundsException, and other types throw ClassCastException.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];

        // The offsets given to matrix through matrix5 sum to zero on each axis (x:
        // -180+152+0+0+28+0 = 0, y: -961+216+345+318+0+82 = 0). Once all six are concatenated, the
        // shapes below are drawn directly in the 112 by 46 box.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -180.0f, -961.0f);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 152.0f, 216.0f);
        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 0.0f, 345.0f);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0.0f, 318.0f);
        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 28.0f, 0.0f);
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 0.0f, 82.0f);
        // matrix6 and matrix7 are built here but concatenated only later and nested. Shapes under
        // matrix6 alone are offset by (23,15), and those under both are offset by (23,20).
        Matrix matrix6 = obtainMatrix(looper);
        preTranslate(matrix6, 23.0f, 15.0f);
        Matrix matrix7 = obtainMatrix(looper);
        preTranslate(matrix7, 0.0f, 5.0f);

        // Nothing is drawn with this base paint directly. Every shape takes its own paint from
        // copyPaint and sets a colour or shader on that, so the base keeps only these flags and
        // the FILL style.
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        // There are six nested saves, each followed by one matrix, and they are unwound by the
        // last six restoreCanvas calls at the end of draw. Adding or removing a save here without
        // a matching restore leaves the canvas stack unbalanced.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix5);


        // The first layer has two closed subpaths that mirror each other about x = 56. The left
        // piece spans x 0..8.3, and the right piece spans 103.7..112 (112 - 8.3 = 103.7), both
        // over y 0.1..18.
        Paint paint1 = copyPaint(looper, paint);
        Path path = obtainPath(looper);
        moveTo(path, 8.3f, 18.0f);
        lineTo(path, 0.0f, 18.0f);
        lineTo(path, 0.0f, 7.0f);
        cubicTo(path, 0.0f, 4.0f, 1.6f, 1.5f, 4.0f, 0.1f);
        lineTo(path, 4.0f, 4.0f);
        cubicTo(path, 4.0f, 9.2f, 5.6f, 14.0f, 8.3f, 18.0f);
        closePath(path);
        moveTo(path, 108.0f, 0.1f);
        cubicTo(path, 110.4f, 1.5f, 112.0f, 4.0f, 112.0f, 7.0f);
        lineTo(path, 112.0f, 18.0f);
        lineTo(path, 103.7f, 18.0f);
        cubicTo(path, 106.4f, 14.0f, 108.0f, 9.2f, 108.0f, 4.0f);
        lineTo(path, 108.0f, 0.1f);
        closePath(path);
        // preTranslate then preScale place the shader's unit space over x -1..112 and y 0..18. For
        // example, a unit x of 1 maps to -1 + 113 = 112, so the shader covers the whole width and
        // height of the two side pieces.
        Matrix matrix8 = obtainMatrix(looper);
        preTranslate(matrix8, -1.0f, 0.0f);
        preScale(matrix8, 113.0f, 18.0f);
        setShaderMatrix(shaders[0], matrix8);
        setPaintShader(paint1, shaders[0]);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint1);



        // The second layer repeats the same two side pieces point for point but with a solid
        // colors[0] paint. It is drawn straight over the shader-filled copy. paint2 serves only to
        // seed paint3.
        Paint paint2 = copyPaint(looper, paint);
        setPaintColor(paint2, colors[0]);
        Paint paint3 = copyPaint(looper, paint2);
        Path path1 = obtainPath(looper);
        moveTo(path1, 8.3f, 18.0f);
        lineTo(path1, 0.0f, 18.0f);
        lineTo(path1, 0.0f, 7.0f);
        cubicTo(path1, 0.0f, 4.0f, 1.6f, 1.5f, 4.0f, 0.1f);
        lineTo(path1, 4.0f, 4.0f);
        cubicTo(path1, 4.0f, 9.2f, 5.6f, 14.0f, 8.3f, 18.0f);
        closePath(path1);
        moveTo(path1, 108.0f, 0.1f);
        cubicTo(path1, 110.4f, 1.5f, 112.0f, 4.0f, 112.0f, 7.0f);
        lineTo(path1, 112.0f, 18.0f);
        lineTo(path1, 103.7f, 18.0f);
        cubicTo(path1, 106.4f, 14.0f, 108.0f, 9.2f, 108.0f, 4.0f);
        lineTo(path1, 108.0f, 0.1f);
        closePath(path1);
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint3);



        // The body path's top edge curves from (0.3,6) down to y 12, runs straight to x 104 and
        // curves back up to (111.7,6). The outline then runs down both sides to rounded bottom
        // corners of radius 8, for example from (112,38) to (104,46).
        Paint paint4 = copyPaint(looper, paint);

        Path path2 = obtainPath(looper);
        moveTo(path2, 0.3f, 6.0f);
        cubicTo(path2, 1.1f, 9.5f, 4.3f, 12.0f, 8.0f, 12.0f);
        lineTo(path2, 104.0f, 12.0f);
        cubicTo(path2, 107.7f, 12.0f, 110.9f, 9.5f, 111.7f, 6.0f);
        lineTo(path2, 112.0f, 6.0f);
        lineTo(path2, 112.0f, 38.0f);
        cubicTo(path2, 112.0f, 42.4f, 108.4f, 46.0f, 104.0f, 46.0f);
        lineTo(path2, 8.0f, 46.0f);
        cubicTo(path2, 3.6f, 46.0f, 0.0f, 42.4f, 0.0f, 38.0f);
        lineTo(path2, 0.0f, 6.0f);
        lineTo(path2, 0.3f, 6.0f);
        closePath(path2);
        // The translate (0,6) and scale (112,40) span x 0..112 and y 6..46, which are exactly the
        // body's bounds since 6 + 40 = 46. Without the translate, the shader would sit 6 units
        // above the shape.
        Matrix matrix9 = obtainMatrix(looper);
        preTranslate(matrix9, 0.0f, 6.0f);
        preScale(matrix9, 112.0f, 40.0f);
        setShaderMatrix(shaders[1], matrix9);
        setPaintShader(paint4, shaders[1]);
        setFillType(path2, Path.FillType.EVEN_ODD);
        drawPath(canvas, path2, paint4);



        // This is the seventh save. matrix6 shifts the next shapes by (23,15), so path3's x range
        // 26.7..64.8 lands at 49.7..87.8 in the box and its y range 4.6..23.1 lands at 19.6..38.1.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix6);


        // paint5 carries colors[1] for path3, which is made of many closed subpaths, some of them
        // axis-aligned rectangles such as 36.5..39.6 by 13.8..16. A single drawPath call with
        // WINDING fill paints them all.
        Paint paint5 = copyPaint(looper, paint);
        setPaintColor(paint5, colors[1]);
        Path path3 = obtainPath(looper);
        moveTo(path3, 36.5f, 13.8f);
        lineTo(path3, 36.5f, 16.0f);
        lineTo(path3, 39.6f, 16.0f);
        lineTo(path3, 39.6f, 13.8f);
        lineTo(path3, 36.5f, 13.8f);
        closePath(path3);
        moveTo(path3, 36.5f, 17.8f);
        lineTo(path3, 36.5f, 20.2f);
        lineTo(path3, 39.6f, 20.2f);
        lineTo(path3, 39.6f, 17.8f);
        lineTo(path3, 36.5f, 17.8f);
        closePath(path3);
        moveTo(path3, 36.5f, 22.1f);
        lineTo(path3, 36.5f, 23.0f);
        lineTo(path3, 34.6f, 23.0f);
        lineTo(path3, 34.6f, 11.9f);
        cubicTo(path3, 34.2f, 12.5f, 33.8f, 13.0f, 33.3f, 13.6f);
        lineTo(path3, 32.7f, 11.6f);
        cubicTo(path3, 34.3f, 9.5f, 35.4f, 7.2f, 36.0f, 4.6f);
        lineTo(path3, 37.9f, 5.0f);
        cubicTo(path3, 37.6f, 6.0f, 37.3f, 7.0f, 36.9f, 7.9f);
        lineTo(path3, 39.9f, 7.9f);
        cubicTo(path3, 39.6f, 6.9f, 39.2f, 6.0f, 38.8f, 5.0f);
        lineTo(path3, 40.7f, 4.6f);
        cubicTo(path3, 41.1f, 5.8f, 41.5f, 6.9f, 41.7f, 7.9f);
        lineTo(path3, 44.8f, 7.9f);
        lineTo(path3, 44.8f, 9.7f);
        lineTo(path3, 41.5f, 9.7f);
        lineTo(path3, 41.5f, 12.0f);
        lineTo(path3, 44.4f, 12.0f);
        lineTo(path3, 44.4f, 13.8f);
        lineTo(path3, 41.5f, 13.8f);
        lineTo(path3, 41.5f, 16.0f);
        lineTo(path3, 44.4f, 16.0f);
        lineTo(path3, 44.4f, 17.8f);
        lineTo(path3, 41.5f, 17.8f);
        lineTo(path3, 41.5f, 20.2f);
        lineTo(path3, 45.0f, 20.2f);
        lineTo(path3, 45.0f, 22.1f);
        lineTo(path3, 36.5f, 22.1f);
        closePath(path3);
        moveTo(path3, 39.6f, 9.7f);
        lineTo(path3, 36.5f, 9.7f);
        lineTo(path3, 36.5f, 12.0f);
        lineTo(path3, 39.6f, 12.0f);
        lineTo(path3, 39.6f, 9.7f);
        closePath(path3);
        moveTo(path3, 33.0f, 12.7f);
        lineTo(path3, 33.0f, 14.6f);
        cubicTo(path3, 32.5f, 14.9f, 31.9f, 15.1f, 31.3f, 15.4f);
        lineTo(path3, 31.3f, 20.8f);
        cubicTo(path3, 31.3f, 22.1f, 30.7f, 22.8f, 29.3f, 22.8f);
        lineTo(path3, 27.5f, 22.8f);
        lineTo(path3, 27.1f, 20.9f);
        cubicTo(path3, 27.6f, 21.0f, 28.2f, 21.0f, 28.7f, 21.0f);
        cubicTo(path3, 29.2f, 21.0f, 29.4f, 20.8f, 29.4f, 20.3f);
        lineTo(path3, 29.4f, 16.1f);
        cubicTo(path3, 28.7f, 16.3f, 27.9f, 16.6f, 27.1f, 16.8f);
        lineTo(path3, 26.7f, 14.9f);
        cubicTo(path3, 27.6f, 14.7f, 28.5f, 14.4f, 29.4f, 14.2f);
        lineTo(path3, 29.4f, 10.0f);
        lineTo(path3, 27.0f, 10.0f);
        lineTo(path3, 27.0f, 8.1f);
        lineTo(path3, 29.4f, 8.1f);
        lineTo(path3, 29.4f, 4.6f);
        lineTo(path3, 31.3f, 4.6f);
        lineTo(path3, 31.3f, 8.1f);
        lineTo(path3, 33.2f, 8.1f);
        lineTo(path3, 33.2f, 10.0f);
        lineTo(path3, 31.3f, 10.0f);
        lineTo(path3, 31.3f, 13.5f);
        cubicTo(path3, 31.9f, 13.2f, 32.5f, 13.0f, 33.0f, 12.7f);
        closePath(path3);
        moveTo(path3, 47.3f, 5.9f);
        lineTo(path3, 51.7f, 5.9f);
        lineTo(path3, 51.7f, 4.6f);
        lineTo(path3, 53.6f, 4.6f);
        lineTo(path3, 53.6f, 5.9f);
        lineTo(path3, 58.4f, 5.9f);
        lineTo(path3, 58.4f, 4.6f);
        lineTo(path3, 60.3f, 4.6f);
        lineTo(path3, 60.3f, 5.9f);
        lineTo(path3, 64.7f, 5.9f);
        lineTo(path3, 64.7f, 7.6f);
        lineTo(path3, 60.3f, 7.6f);
        lineTo(path3, 60.3f, 8.9f);
        lineTo(path3, 58.4f, 8.9f);
        lineTo(path3, 58.4f, 7.6f);
        lineTo(path3, 53.6f, 7.6f);
        lineTo(path3, 53.6f, 8.9f);
        lineTo(path3, 51.7f, 8.9f);
        lineTo(path3, 51.7f, 7.6f);
        lineTo(path3, 47.3f, 7.6f);
        lineTo(path3, 47.3f, 5.9f);
        closePath(path3);
        moveTo(path3, 47.6f, 10.1f);
        lineTo(path3, 53.1f, 10.1f);
        cubicTo(path3, 53.4f, 9.6f, 53.6f, 9.1f, 53.7f, 8.7f);
        lineTo(path3, 55.6f, 9.0f);
        cubicTo(path3, 55.5f, 9.4f, 55.3f, 9.7f, 55.2f, 10.1f);
        lineTo(path3, 64.6f, 10.1f);
        lineTo(path3, 64.6f, 11.8f);
        lineTo(path3, 54.3f, 11.8f);
        cubicTo(path3, 53.7f, 12.8f, 53.0f, 13.8f, 52.2f, 14.7f);
        lineTo(path3, 52.2f, 23.1f);
        lineTo(path3, 50.4f, 23.1f);
        lineTo(path3, 50.4f, 16.5f);
        cubicTo(path3, 49.7f, 17.1f, 48.9f, 17.7f, 48.0f, 18.3f);
        lineTo(path3, 46.8f, 16.7f);
        cubicTo(path3, 49.1f, 15.3f, 50.8f, 13.6f, 52.1f, 11.8f);
        lineTo(path3, 47.6f, 11.8f);
        lineTo(path3, 47.6f, 10.1f);
        closePath(path3);
        moveTo(path3, 58.7f, 16.0f);
        cubicTo(path3, 59.2f, 15.7f, 59.9f, 15.2f, 60.8f, 14.7f);
        lineTo(path3, 54.8f, 14.7f);
        lineTo(path3, 54.8f, 13.0f);
        lineTo(path3, 63.5f, 13.0f);
        lineTo(path3, 63.5f, 14.3f);
        cubicTo(path3, 62.6f, 15.0f, 61.7f, 15.7f, 60.6f, 16.5f);
        lineTo(path3, 60.6f, 17.0f);
        lineTo(path3, 64.8f, 17.0f);
        lineTo(path3, 64.8f, 18.8f);
        lineTo(path3, 60.6f, 18.8f);
        lineTo(path3, 60.6f, 21.3f);
        cubicTo(path3, 60.6f, 22.4f, 60.0f, 23.0f, 58.8f, 23.0f);
        lineTo(path3, 56.4f, 23.0f);
        lineTo(path3, 55.8f, 21.2f);
        cubicTo(path3, 56.8f, 21.3f, 57.5f, 21.3f, 58.0f, 21.3f);
        cubicTo(path3, 58.4f, 21.3f, 58.7f, 21.1f, 58.7f, 20.7f);
        lineTo(path3, 58.7f, 18.8f);
        lineTo(path3, 53.4f, 18.8f);
        lineTo(path3, 53.4f, 17.0f);
        lineTo(path3, 58.7f, 17.0f);
        lineTo(path3, 58.7f, 16.0f);
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, paint5);
        // This is the eighth save. matrix7 adds (0,5) on top of matrix6, so path4 and path5 are
        // offset by (23,20). path4's extent of 0..17.5 by 0.3..17 therefore covers x 23..40.5 and
        // y 20.3..37 in the box.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix7);

        // paint5 is recoloured to colors[2] only after path3 has been drawn, and paint6 is copied
        // from it, so path4 uses colors[2]. Moving this call above path3's drawPath would change
        // path3's colour too.
        setPaintColor(paint5, colors[2]);
        Paint paint6 = copyPaint(looper, paint5);
        // path4 has two separate subpaths: a larger shape spanning x 4.2..17.5, and a narrow
        // rounded bar spanning x 0..3.2 and y 6.4..17. Because they do not overlap, EVEN_ODD fills
        // both completely.
        Path path4 = obtainPath(looper);
        moveTo(path4, 4.7f, 6.0f);
        lineTo(path4, 8.2f, 1.2f);
        cubicTo(path4, 8.7f, 0.5f, 9.7f, 0.3f, 10.5f, 0.7f);
        cubicTo(path4, 11.3f, 1.1f, 11.7f, 2.0f, 11.5f, 2.8f);
        lineTo(path4, 10.9f, 5.3f);
        cubicTo(path4, 10.7f, 5.8f, 11.0f, 6.4f, 11.6f, 6.6f);
        cubicTo(path4, 11.7f, 6.6f, 11.8f, 6.6f, 11.9f, 6.6f);
        lineTo(path4, 15.4f, 6.6f);
        cubicTo(path4, 16.6f, 6.6f, 17.5f, 7.5f, 17.5f, 8.7f);
        cubicTo(path4, 17.5f, 8.9f, 17.5f, 9.0f, 17.5f, 9.1f);
        lineTo(path4, 16.1f, 15.3f);
        cubicTo(path4, 15.9f, 16.3f, 15.1f, 17.0f, 14.1f, 17.0f);
        lineTo(path4, 6.4f, 17.0f);
        cubicTo(path4, 5.2f, 17.0f, 4.2f, 16.1f, 4.2f, 14.9f);
        lineTo(path4, 4.2f, 7.3f);
        cubicTo(path4, 4.2f, 6.8f, 4.4f, 6.4f, 4.7f, 6.0f);
        closePath(path4);
        moveTo(path4, 1.1f, 6.4f);
        lineTo(path4, 2.1f, 6.4f);
        cubicTo(path4, 2.7f, 6.4f, 3.2f, 6.8f, 3.2f, 7.4f);
        lineTo(path4, 3.2f, 15.9f);
        cubicTo(path4, 3.2f, 16.5f, 2.7f, 17.0f, 2.1f, 17.0f);
        lineTo(path4, 1.1f, 17.0f);
        cubicTo(path4, 0.5f, 17.0f, 0.0f, 16.5f, 0.0f, 15.9f);
        lineTo(path4, 0.0f, 7.4f);
        cubicTo(path4, 0.0f, 6.8f, 0.5f, 6.4f, 1.1f, 6.4f);
        closePath(path4);
        setFillType(path4, Path.FillType.EVEN_ODD);
        drawPath(canvas, path4, paint6);



        // path5 reuses path4's right and bottom edge curves from (15.4,6.6) round to (6.4,17) and
        // closes with a diagonal from (4.9,16.4) to (14.6,6.6). In colors[3] it covers the
        // lower-right part of path4's larger shape. It has to be drawn after path4 to show on top,
        // and it copies the base paint rather than paint5.
        Paint paint7 = copyPaint(looper, paint);
        setPaintColor(paint7, colors[3]);
        Path path5 = obtainPath(looper);
        moveTo(path5, 4.9f, 16.4f);
        lineTo(path5, 14.6f, 6.6f);
        lineTo(path5, 15.4f, 6.6f);
        cubicTo(path5, 16.6f, 6.6f, 17.5f, 7.5f, 17.5f, 8.7f);
        cubicTo(path5, 17.5f, 8.9f, 17.5f, 9.0f, 17.5f, 9.1f);
        lineTo(path5, 16.1f, 15.3f);
        cubicTo(path5, 15.9f, 16.3f, 15.1f, 17.0f, 14.1f, 17.0f);
        lineTo(path5, 6.4f, 17.0f);
        cubicTo(path5, 5.8f, 17.0f, 5.2f, 16.8f, 4.9f, 16.4f);
        closePath(path5);
        setFillType(path5, Path.FillType.WINDING);
        drawPath(canvas, path5, paint7);



        // This pops the save made just before matrix7 was concatenated.
        restoreCanvas(canvas);



        // This pops the matrix6 save, so the canvas is back in the frame of the 112 by 46 box.
        restoreCanvas(canvas);

        // The remaining six restores undo the saves for matrix through matrix5. Together with the
        // two above, that makes eight restores to match the eight saveCanvas calls.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // This call runs once every drawPath and restore is done, and no matrix, paint or path
        // obtained above is touched after it.
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        shaders = new Shader[]{};

    }
}
