package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;
import cn.elravo.svg.ShadowParams;

public class StarBadgeIcon extends SvgElement {

    public StarBadgeIcon() {
        flags = 0;
        width = 112;
        height = 112;
        minSdk = -1;
        colors = new int[]{
                0xFF000000,
                0xFFFFFFFF,
                0xFFEBEBEB,
                0xFF45474D,
        };
    }

    @Override
    public void draw(Object... objs) {
        // objs[0] must be a Canvas and objs[1] a Looper. Other types throw ClassCastException, and
        // a shorter array throws ArrayIndexOutOfBoundsException.
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        // The first five translations sum to (12, 12): x is -58 + 32 + 0 + 26 + 12 and y is -689 +
        // 485 + 204 + 0 + 12. So the 88-unit circle spans 12..100, and xform5 then adds (20, 20)
        // for the star.
        Matrix xform0 = obtainMatrix(looper);
        preTranslate(xform0, -58f, -689f);
        Matrix xform1 = obtainMatrix(looper);
        preTranslate(xform1, 32f, 485f);
        Matrix xform2 = obtainMatrix(looper);
        preTranslate(xform2, 0f, 204f);
        Matrix xform3 = obtainMatrix(looper);
        preTranslate(xform3, 26f, 0f);
        Matrix xform4 = obtainMatrix(looper);
        preTranslate(xform4, 12f, 12f);
        Matrix xform5 = obtainMatrix(looper);
        preTranslate(xform5, 20f, 20f);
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
        saveCanvas(canvas);
        concatCanvas(canvas, xform4);

        Paint paint3 = copyPaint(looper, paint0);
        setPaintColor(paint3, colors[0]);
        Paint paint4 = copyPaint(looper, paint3);
        Path path0 = obtainPath(looper);
        // A circle of radius 44 about (44, 44) built from four cubics; the same outline is rebuilt
        // below as path1.
        moveTo(path0, 44f, 0f);
        cubicTo(path0, 68.3f, 0f, 88f, 19.7f, 88f, 44f);
        cubicTo(path0, 88f, 68.3f, 68.3f, 88f, 44f, 88f);
        cubicTo(path0, 19.7f, 88f, 0f, 68.3f, 0f, 44f);
        cubicTo(path0, 0f, 19.7f, 19.7f, 0f, 44f, 0f);
        closePath(path0);
        // Shadow pass, drawn in colors[0] with the radius, offset and colour of points[0]. The
        // identical outline is filled again next, so mostly the shadow beyond its edge shows.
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
        // Fill first, then the 1-unit stroke, so the outline is not half covered by the fill.
        drawPath(canvas, path1, paint7);
        drawPath(canvas, path1, paint8);

        saveCanvas(canvas);
        concatCanvas(canvas, xform5);
        Paint paint9 = copyPaint(looper, paint0);
        setPaintColor(paint9, colors[3]);
        Path path2 = obtainPath(looper);
        // Outer subpath: the star's outer edge, its points rounded by short cubics, spanning about
        // x 1..47 and y 2..46.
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
        // Inner subpath: a smaller star traced top, right, bottom, left, while the outer one runs
        // top, left, bottom, right. With WINDING fill, their opposite directions cancel inside the
        // inner star, so only the band between the two is filled, leaving a star-shaped outline.
        moveTo(path2, 24f, 7.5f);
        lineTo(path2, 28.7f, 17.1f);
        lineTo(path2, 28.8f, 17.3f);
        cubicTo(path2, 29.3f, 18.1f, 30.1f, 18.6f, 31f, 18.8f);
        lineTo(path2, 41.6f, 20.3f);
        lineTo(path2, 33.9f, 27.8f);
        lineTo(path2, 33.8f, 27.9f);
        cubicTo(path2, 33.2f, 28.6f, 32.9f, 29.5f, 33.1f, 30.4f);
        lineTo(path2, 34.9f, 41.0f);
        lineTo(path2, 25.4f, 36.0f);
        lineTo(path2, 25.2f, 35.9f);
        cubicTo(path2, 24.4f, 35.5f, 23.4f, 35.5f, 22.6f, 36.0f);
        lineTo(path2, 13.1f, 41.0f);
        lineTo(path2, 14.9f, 30.4f);
        lineTo(path2, 15.0f, 30.2f);
        cubicTo(path2, 15.1f, 29.3f, 14.7f, 28.4f, 14.1f, 27.8f);
        lineTo(path2, 6.4f, 20.3f);
        lineTo(path2, 17f, 18.8f);
        cubicTo(path2, 18f, 18.6f, 18.8f, 18f, 19.3f, 17.1f);
        lineTo(path2, 24f, 7.5f);
        closePath(path2);
        setFillType(path2, Path.FillType.WINDING);
        drawPath(canvas, path2, paint9);
        // Six restores undo the six saves, starting with the star's extra offset.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // draw reads only points[0], taking its radius, dx, dy and color fields for the circle's
        // shadow.
        points = new ShadowParams[]{
                createColorPoint(4f, 0f, 4f, 0x4CC2C5CC),
        };
    }
}
