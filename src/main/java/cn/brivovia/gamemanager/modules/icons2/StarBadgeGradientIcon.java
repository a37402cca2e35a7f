package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.ShadowParams;

public class StarBadgeGradientIcon extends SvgElement {

    public StarBadgeGradientIcon() {
        flags = 0;
        width = 112;
        height = 112;
        minSdk = -1;
        colors = new int[]{
                0xFF000000,
                0xFFFFFFFF,
                0xFFEBEBEB,
        };
    }

    @Override
    public void draw(Object... objs) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        // Translations before the circle sum to (12, 12): x is -58 + 32 + 26 + 12 and y is -689 +
        // 689 + 0 + 12. So the 88-unit circle spans 12..100, centred at 56 in the 112 square.
        Matrix xform0 = obtainMatrix(looper);
        preTranslate(xform0, -58f, -689f);
        Matrix xform1 = obtainMatrix(looper);
        preTranslate(xform1, 32f, 689f);
        Matrix xform2 = obtainMatrix(looper);
        preTranslate(xform2, 26f, 0f);
        Matrix xform3 = obtainMatrix(looper);
        preTranslate(xform3, 12f, 12f);
        Matrix xform4 = obtainMatrix(looper);
        preTranslate(xform4, 20f, 20f);
        Paint paint0 = obtainPaint(looper);
        setPaintFlags(paint0, 389);
        setPaintStyle(paint0, Paint.Style.FILL);
        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);
        Paint paint2 = copyPaint(looper, paint1);
        setStrokeWidth(paint2, 1f);
        saveCanvas(canvas);
        concatCanvas(canvas, xform0);
        saveCanvas(canvas);
        concatCanvas(canvas, xform1);
        saveCanvas(canvas);
        concatCanvas(canvas, xform2);
        saveCanvas(canvas);
        concatCanvas(canvas, xform3);

        Paint paint3 = copyPaint(looper, paint0);
        setPaintColor(paint3, colors[0]);
        Paint paint4 = copyPaint(looper, paint3);
        Path path0 = obtainPath(looper);
        // A circle of radius 44 about (44, 44) built from four cubics. The control arm of 24.3
        // (68.3 - 44) is about 0.552 of the radius, the usual factor for approximating a quarter
        // circle with one cubic.
        moveTo(path0, 44f, 0f);
        cubicTo(path0, 68.3f, 0f, 88f, 19.7f, 88f, 44f);
        cubicTo(path0, 88f, 68.3f, 68.3f, 88f, 44f, 88f);
        cubicTo(path0, 19.7f, 88f, 0f, 68.3f, 0f, 44f);
        cubicTo(path0, 0f, 19.7f, 19.7f, 0f, 44f, 0f);
        closePath(path0);
        // This copy draws in colors[0] with the shadow taken from points[0]. The next fill covers
        // exactly the same outline, so from this pass mainly the shadow beyond that edge stays
        // visible.
        setShadow(paint4, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        drawPath(canvas, path0, paint4);

        Paint paint5 = copyPaint(looper, paint0);
        Paint paint6 = copyPaint(looper, paint2);
        setPaintColor(paint5, colors[1]);
        setPaintColor(paint6, colors[2]);
        setStrokeWidth(paint6, 1f);
        Paint paint7 = copyPaint(looper, paint5);
        Paint paint8 = copyPaint(looper, paint6);
        Path path1 = obtainPath(looper);
        moveTo(path1, 44f, 0f);
        cubicTo(path1, 68.3f, 0f, 88f, 19.7f, 88f, 44f);
        cubicTo(path1, 88f, 68.3f, 68.3f, 88f, 44f, 88f);
        cubicTo(path1, 19.7f, 88f, 0f, 68.3f, 0f, 44f);
        cubicTo(path1, 0f, 19.7f, 19.7f, 0f, 44f, 0f);
        closePath(path1);
        // Fill comes before stroke so the 1-unit colors[2] outline lies on top of the colors[1]
        // fill rather than half hidden by it.
        drawPath(canvas, path1, paint7);
        drawPath(canvas, path1, paint8);

        // A further (20, 20) offset moves the star, whose points span about x 1..47, to about
        // 33..79 on the canvas. Its top point at x 24 sits at 44 in circle coordinates, the
        // circle's centre line.
        saveCanvas(canvas);
        concatCanvas(canvas, xform4);
        Paint paint9 = copyPaint(looper, paint0);
        Path path2 = obtainPath(looper);
        moveTo(path2, 21.3f, 3.9f);
        lineTo(path2, 15.9f, 14.9f);
        lineTo(path2, 3.8f, 16.6f);
        cubicTo(path2, 3.2f, 16.7f, 2.6f, 17f, 2.1f, 17.5f);
        lineTo(path2, 2f, 17.6f);
        cubicTo(path2, 1f, 18.8f, 1f, 20.6f, 2.2f, 21.7f);
        lineTo(path2, 10.9f, 30.3f);
        lineTo(path2, 8.9f, 42.3f);
        cubicTo(path2, 8.7f, 42.9f, 8.8f, 43.6f, 9.2f, 44.2f);
        lineTo(path2, 9.2f, 44.3f);
        cubicTo(path2, 10.1f, 45.7f, 11.8f, 46.2f, 13.2f, 45.4f);
        lineTo(path2, 24f, 39.8f);
        lineTo(path2, 34.8f, 45.4f);
        cubicTo(path2, 35.4f, 45.7f, 36f, 45.8f, 36.7f, 45.7f);
        lineTo(path2, 36.9f, 45.7f);
        cubicTo(path2, 38.4f, 45.3f, 39.4f, 43.8f, 39.1f, 42.3f);
        lineTo(path2, 37.1f, 30.3f);
        lineTo(path2, 45.8f, 21.7f);
        cubicTo(path2, 46.3f, 21.3f, 46.6f, 20.7f, 46.7f, 20.0f);
        lineTo(path2, 46.7f, 19.8f);
        cubicTo(path2, 46.9f, 18.3f, 45.7f, 16.9f, 44.2f, 16.6f);
        lineTo(path2, 32.1f, 14.9f);
        lineTo(path2, 26.7f, 3.9f);
        cubicTo(path2, 26.4f, 3.3f, 25.9f, 2.9f, 25.3f, 2.6f);
        cubicTo(path2, 23.8f, 1.8f, 22f, 2.4f, 21.3f, 3.9f);
        closePath(path2);
        // Unit-square gradient coordinates map to (47u, 46v + 1). So the (0, 0) to (1, 1) gradient
        // runs from (0, 1) to (47, 47), corner to corner across the star.
        Matrix matrix0 = obtainMatrix(looper);
        preTranslate(matrix0, 0f, 1f);
        preScale(matrix0, 47f, 46f);
        setShaderMatrix(shaders[0], matrix0);
        setPaintShader(paint9, shaders[0]);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint9);
        // Five restores match the five saves; the first one pops the star's extra offset.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        points = new ShadowParams[]{
                createColorPoint(4f, 0f, 4f, 0x4CC2C5CC),
        };
        shaders = new Shader[]{
                createLinearGradient(0f, 0f, 1f, 1f, new int[]{0xFFFF7F2A, 0xFFFF5244}, new float[]{0f, 1f}, Shader.TileMode.CLAMP),
        };
    }
}
