/*
 * Draws a 40-by-40 round badge with a check mark. draw paints the same radius-20 circle three
 * times: first with the shadow from points[0], then filled with the second color, then with
 * shaders[0]. It then strokes the check on top after shifting the canvas. prepare builds the
 * points and shaders arrays that draw reads.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

public class CheckBadgeIcon extends SvgElement {

    public CheckBadgeIcon() {
        flags = 0;
        width = 40;
        height = 40;
        minSdk = -1;
        colors = new int[]{
                0xFF000000,
                0xFFF67B29,
                0xFFFFFFFF,
                };
    }

    @Override
    public void draw(Object... vars) {
        Canvas canvas = (Canvas) vars[0]; //画布
        Looper looper = (Looper) vars[1]; //对象管理器
        Matrix all$0 = obtainMatrix(looper);
        // The check's vertices (0, 9.4), (6.4, 14.9) and (16.7, 1.0) shift by (12.5, 12.3) to
        // (12.5, 21.7), (18.9, 27.2) and (29.2, 13.3), inside the 40-unit circle.
        preTranslate(all$0, 12.500f, 12.300f);

        //声明常用画笔
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        Paint highlight = obtainPaint(looper);
        setPaintFlags(highlight, 389);
        setPaintStyle(highlight, Paint.Style.STROKE);
        highlight = copyPaint(looper, highlight);

        setStrokeWidth(highlight, 1.000f);
        Paint paint$0 = copyPaint(looper, paint);
        setPaintColor(paint$0, colors[0]);
        Paint highlight$0 = copyPaint(looper, paint$0);
        Path path$0 = obtainPath(looper);
        //路径开始
        moveTo(path$0,20.000f,0.000f);
        cubicTo(path$0,31.000f,0.000f,40.000f,9.000f,40.000f,20.000f);
        cubicTo(path$0,40.000f,31.000f,31.000f,40.000f,20.000f,40.000f);
        cubicTo(path$0,9.000f,40.000f,0.000f,31.000f,0.000f,20.000f);
        cubicTo(path$0,0.000f,9.000f,9.000f,0.000f,20.000f,0.000f);
        closePath(path$0);
        //阴影
        setShadow(highlight$0, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        drawPath(canvas, path$0, highlight$0);
        Paint paint$1 = copyPaint(looper, paint);
        setPaintColor(paint$1, colors[1]);
        Paint highlight$1 = copyPaint(looper, paint$1);
        Path path$1 = obtainPath(looper);
        //路径开始
        moveTo(path$1,20.000f,0.000f);
        cubicTo(path$1,31.000f,0.000f,40.000f,9.000f,40.000f,20.000f);
        cubicTo(path$1,40.000f,31.000f,31.000f,40.000f,20.000f,40.000f);
        cubicTo(path$1,9.000f,40.000f,0.000f,31.000f,0.000f,20.000f);
        cubicTo(path$1,0.000f,9.000f,9.000f,0.000f,20.000f,0.000f);
        closePath(path$1);
        drawPath(canvas, path$1, highlight$1);
        Paint paint$2 = copyPaint(looper, paint);
        Path path$2 = obtainPath(looper);
        //路径开始
        moveTo(path$2,20.000f,0.000f);
        cubicTo(path$2,31.000f,0.000f,40.000f,9.000f,40.000f,20.000f);
        cubicTo(path$2,40.000f,31.000f,31.000f,40.000f,20.000f,40.000f);
        cubicTo(path$2,9.000f,40.000f,0.000f,31.000f,0.000f,20.000f);
        cubicTo(path$2,0.000f,9.000f,9.000f,0.000f,20.000f,0.000f);
        closePath(path$2);
        Matrix m$0 = obtainMatrix(looper);
        preTranslate(m$0, 0.000f, 0.000f);
        // The scale of 40 stretches shader coordinates 0 to 1 over the circle's 0 to 40 range; the
        // zero translation leaves the origin at (0, 0).
        preScale(m$0, 40.000f, 40.000f);
        setShaderMatrix(shaders[0], m$0);
        setPaintShader(paint$2, shaders[0]);
        drawPath(canvas, path$2, paint$2);
        // The save comes before the translation so that the restore below undoes it; the three
        // circles above are drawn without the offset.
        saveCanvas(canvas);
        // This paint is copied from the stroke paint rather than the fill one, so the open check
        // path is drawn as a 3-wide line with round caps and joins.
        Paint paint$3 = copyPaint(looper, highlight);
        setPaintColor(paint$3, colors[2]);
        setStrokeWidth(paint$3, 3.000f);
        setStrokeCap(paint$3, Paint.Cap.ROUND);
        setStrokeJoin(paint$3, Paint.Join.ROUND);
        concatCanvas(canvas, all$0);
        Paint highlight$2 = copyPaint(looper, paint$3);
        Path path$3 = obtainPath(looper);
        //路径开始
        moveTo(path$3,0.000f,9.400f);
        lineTo(path$3,6.400f,14.900f);
        lineTo(path$3,16.700f,1.000f);
        setFillType(path$3, Path.FillType.WINDING);
        drawPath(canvas, path$3, highlight$2);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }


    @Override
    protected void prepare() {
        // The four values build the single ShadowParams entry that draw reads as points[0] for the
        // first circle's shadow.
        ShadowParams shadow$0 = createColorPoint(2.000f, 0.000f, 2.000f, 1073052201);
        points = new ShadowParams[]{shadow$0,};
        shaders = new Shader[]{};
    }
}
