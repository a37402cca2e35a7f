/*
 * Draws the same shadowed white circle with a gray outline as its sibling icons, then fills a
 * two-piece glyph inside it with a linear gradient instead of a flat color. prepare must run
 * before draw, because draw reads both the shadow setting points[0] and the gradient shaders[0]
 * that only prepare creates here. draw nests five canvas saves, matched by five restores, and ends
 * with recycleForLooper on the same looper it took as params[1].
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

public class DocumentIcon extends SvgElement {

    /**
     * Only three colors are needed: base fill, circle fill and circle outline. The glyph takes its
     * color from the gradient.
     */
    public DocumentIcon() {
        flags = 0;
        width = 112;
        height = 112;
        minSdk = -1;
        colors = new int[3];
        colors[0] = 0xff000000;
        colors[1] = 0xffffffff;
        colors[2] = 0xffebebeb;
    }

    @Override
    public void draw(Object... params) {
        Canvas canvas = (Canvas) params[0];
        Looper looper = (Looper) params[1];
        // The four translations before the glyph sum to (-386+382+4+12, -689+521+168+12) = (12,
        // 12), putting the 88-unit circle at 12..100.
        Matrix matrix = obtainMatrix(looper);
        preTranslate(matrix, -386, -689);

        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 382, 521);

        Matrix matrix2 = obtainMatrix(looper);
        preTranslate(matrix2, 4, 168);

        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 12, 12);

        Matrix matrix4 = obtainMatrix(looper);
        preTranslate(matrix4, 20, 20);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);

        Paint paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1);

        // Five saves in all, four here and one before the glyph, each undone by one of the five
        // restores at the end.
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        Paint paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[0]);

        Paint paint4 = copyPaint(looper, paint3);
        Path path = obtainPath(looper);
        moveTo(path, 44, 0);
        cubicTo(path, 68.3f, 0, 88, 19.7f, 88, 44);
        cubicTo(path, 88, 68.3f, 68.3f, 88, 44, 88);
        cubicTo(path, 19.7f, 88, 0, 68.3f, 0, 44);
        cubicTo(path, 0, 19.7f, 19.7f, 0, 44, 0);
        closePath(path);
        // The shadow goes on paint4 alone; the later fill and stroke copies come from the
        // untouched templates.
        setShadow(paint4, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        drawPath(canvas, path, paint4);

        Paint paint5 = copyPaint(looper, paint);
        Paint paint6 = copyPaint(looper, paint2);
        setPaintColor(paint5, colors[1]);
        setPaintColor(paint6, colors[2]);
        setStrokeWidth(paint6, 1);

        Paint paint7 = copyPaint(looper, paint5);
        Paint paint8 = copyPaint(looper, paint6);
        Path path1 = obtainPath(looper);
        moveTo(path1, 44, 0);
        cubicTo(path1, 68.3f, 0, 88, 19.7f, 88, 44);
        cubicTo(path1, 88, 68.3f, 68.3f, 88, 44, 88);
        cubicTo(path1, 19.7f, 88, 0, 68.3f, 0, 44);
        cubicTo(path1, 0, 19.7f, 19.7f, 0, 44, 0);
        closePath(path1);
        drawPath(canvas, path1, paint7);
        drawPath(canvas, path1, paint8);

        saveCanvas(canvas);
        concatCanvas(canvas, matrix4);
        // paint9 gets no color; its look comes entirely from the shader attached below.
        Paint paint9 = copyPaint(looper, paint);

        // Two closed subpaths that do not overlap: a large shape from x 13 rightward and a narrow
        // one at x 3..9. The 4-unit gap between them stays unpainted, and because both run
        // clockwise, WINDING fills both.
        Path path2 = obtainPath(looper);
        moveTo(path2, 22.3f, 3.7f);
        cubicTo(path2, 24.3f, 1.6f, 27.6f, 1.5f, 29.8f, 3.1f);
        cubicTo(path2, 31.7f, 4.6f, 32.3f, 6.7f, 31.8f, 9.3f);
        cubicTo(path2, 31.7f, 9.6f, 31.6f, 9.9f, 31.5f, 10.3f);
        cubicTo(path2, 31.2f, 11.4f, 30.7f, 12.7f, 30.1f, 14.2f);
        lineTo(path2, 30.1f, 14.2f);
        lineTo(path2, 30.1f, 14.3f);
        lineTo(path2, 36.9f, 14.3f);
        cubicTo(path2, 40.9f, 14.3f, 44.2f, 17.6f, 44.3f, 21.7f);
        lineTo(path2, 44.3f, 21.7f);
        lineTo(path2, 44.3f, 22.0f);
        cubicTo(path2, 44.3f, 22.5f, 44.2f, 23.0f, 44.1f, 23.5f);
        lineTo(path2, 44.1f, 23.5f);
        lineTo(path2, 44.1f, 23.6f);
        lineTo(path2, 39.9f, 39.4f);
        lineTo(path2, 39.9f, 39.5f);
        cubicTo(path2, 39.1f, 42.8f, 36.3f, 45.2f, 32.9f, 45.3f);
        lineTo(path2, 32.9f, 45.3f);
        lineTo(path2, 32.7f, 45.3f);
        lineTo(path2, 13.0f, 45.3f);
        lineTo(path2, 13.0f, 13.5f);
        closePath(path2);
        moveTo(path2, 9.0f, 14.3f);
        lineTo(path2, 9.0f, 45.3f);
        cubicTo(path2, 5.6f, 45.2f, 3.0f, 42.3f, 3.0f, 38.8f);
        lineTo(path2, 3.0f, 38.8f);
        lineTo(path2, 3.0f, 20.8f);
        cubicTo(path2, 3.0f, 17.4f, 5.6f, 14.5f, 9.0f, 14.3f);
        closePath(path2);

        // The gradient runs over the unit square from (0, 0) to (1, 1). Scaling by (42, 45) and
        // then translating by (3, 1) maps it from (3, 1) to (45, 46) in glyph space, about the
        // glyph's bounding box of x 3..44.3 and y 1.5..45.3.
        Matrix matrix5 = obtainMatrix(looper);
        preTranslate(matrix5, 3, 1);
        preScale(matrix5, 42, 45);
        // shaders[0] is stored on the object and shared by every draw, which sets its matrix each
        // time before using it.
        setShaderMatrix(shaders[0], matrix5);
        setPaintShader(paint9, shaders[0]);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint9);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        points = new ShadowParams[1];
        points[0] = createColorPoint(4, 0, 4, 0x4cc2c5cc);
        // Two-stop gradient between its first and second colors, clamped outside the unit span
        // that draw stretches over the glyph.
        shaders = new Shader[1];
        shaders[0] = createLinearGradient(
                0, 0, 1, 1,
                new int[]{0xffff7f2a, 0xffff5244},
                new float[]{0, 1},
                Shader.TileMode.CLAMP);
    }
}
