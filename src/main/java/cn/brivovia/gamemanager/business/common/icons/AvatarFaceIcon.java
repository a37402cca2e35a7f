package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

/**
 * Draws a 100x100 round badge: a white disc with a thin outline, and on top a rounded triangle
 * with a bar and dot cut out as even-odd holes. Every layer uses the same drop shadow.
 */
public class AvatarFaceIcon extends SvgElement {
    public AvatarFaceIcon() {
        this.flags = 0;
        this.width = 100;
        this.height = 100;
        this.minSdk = -1;
        // Colors as signed ARGB ints: index 0 is the disc fill, 1 the disc outline, 2 the triangle
        // stroke and 3 the bar-and-dot fill. draw reads all four, so the array must keep at least
        // four entries.
        this.colors = new int[]{-1, 335544320, -10394778, -10394778};
    }

    @Override
    public void draw(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper looper = (Looper)objects[1];
        // Nested translations cancel out to (-3, -0) before the disc is drawn: -350+0+0+320+27 =
        // -3 and -981+674+95+190+22 = 0. Change one offset and the others must shift to keep the
        // icon inside its 100x100 box.
        Matrix matrix = obtainMatrix(looper);
        SvgElement.preTranslate(matrix, -350.0f, -981.0f);
        Matrix matrix2 = obtainMatrix(looper);
        SvgElement.preTranslate(matrix2, 0.0f, 674.0f);
        Matrix matrix3 = obtainMatrix(looper);
        SvgElement.preTranslate(matrix3, 0.0f, 95.0f);
        Matrix matrix4 = obtainMatrix(looper);
        SvgElement.preTranslate(matrix4, 320.0f, 190.0f);
        Matrix matrix5 = obtainMatrix(looper);
        SvgElement.preTranslate(matrix5, 27.0f, 22.0f);
        Matrix matrix6 = obtainMatrix(looper);
        SvgElement.preTranslate(matrix6, 21.0f, 24.0f);
        Paint paint = obtainPaint(looper);
        SvgElement.setPaintFlags(paint, 389);
        SvgElement.setPaintStyle(paint, Style.FILL);
        Paint paint2 = obtainPaint(looper);
        SvgElement.setPaintFlags(paint2, 389);
        SvgElement.setPaintStyle(paint2, Style.STROKE);
        // paint3 is a 1-pixel stroke template. The disc outline and the triangle stroke are both
        // copied from it, so changes here affect both.
        Paint paint3 = SvgElement.copyPaint(looper, paint2);
        SvgElement.setStrokeWidth(paint3, 1.0f);
        // Six saves in this method match the six restores at the end. An unbalanced pair would
        // leave the caller's canvas transformed.
        SvgElement.saveCanvas(canvas);
        SvgElement.concatCanvas(canvas, matrix);
        SvgElement.saveCanvas(canvas);
        SvgElement.concatCanvas(canvas, matrix2);
        SvgElement.saveCanvas(canvas);
        SvgElement.concatCanvas(canvas, matrix3);
        SvgElement.saveCanvas(canvas);
        SvgElement.concatCanvas(canvas, matrix4);
        SvgElement.saveCanvas(canvas);
        SvgElement.concatCanvas(canvas, matrix5);
        Paint paint4 = SvgElement.copyPaint(looper, paint);
        Paint paint5 = SvgElement.copyPaint(looper, paint3);
        SvgElement.setPaintColor(paint4, this.colors[0]);
        SvgElement.setPaintColor(paint5, this.colors[1]);
        Path path = obtainPath(looper);
        // The disc is centred at (50, 54) with radius 49.5. The 0.5 inset keeps the 1-pixel
        // outline inside the left, right and top edges.
        SvgElement.moveTo(path, 50.0f, 4.5f);
        SvgElement.cubicTo(path, 77.3f, 4.5f, 99.5f, 26.7f, 99.5f, 54.0f);
        SvgElement.cubicTo(path, 99.5f, 81.3f, 77.3f, 103.5f, 50.0f, 103.5f);
        SvgElement.cubicTo(path, 22.7f, 103.5f, 0.5f, 81.3f, 0.5f, 54.0f);
        SvgElement.cubicTo(path, 0.5f, 26.7f, 22.7f, 4.5f, 50.0f, 4.5f);
        SvgElement.closePath(path);
        // points[0] is filled only by prepare(). If draw runs before prepare, indexing points
        // fails.
        SvgElement.setShadow(paint4, this.points[0].radius, this.points[0].dx, this.points[0].dy, this.points[0].color);
        SvgElement.setShadow(paint5, this.points[0].radius, this.points[0].dx, this.points[0].dy, this.points[0].color);
        SvgElement.drawPath(canvas, path, paint4);
        SvgElement.drawPath(canvas, path, paint5);
        SvgElement.saveCanvas(canvas);
        // Shifts by (21, 24) so the triangle and its cut-outs use their own local origin, inside
        // the disc.
        SvgElement.concatCanvas(canvas, matrix6);
        Paint paint6 = SvgElement.copyPaint(looper, paint3);
        SvgElement.setPaintColor(paint6, this.colors[2]);
        SvgElement.setStrokeWidth(paint6, 4.0f);
        SvgElement.setStrokeCap(paint6, Cap.ROUND);
        SvgElement.setStrokeJoin(paint6, Join.ROUND);
        Path path2 = obtainPath(looper);
        SvgElement.moveTo(path2, 30.7f, 2.8f);
        SvgElement.lineTo(path2, 56.2f, 45.0f);
        SvgElement.cubicTo(path2, 56.7f, 45.9f, 56.4f, 47.1f, 55.5f, 47.7f);
        SvgElement.cubicTo(path2, 55.2f, 47.9f, 54.8f, 48.0f, 54.5f, 48.0f);
        SvgElement.lineTo(path2, 3.5f, 48.0f);
        SvgElement.cubicTo(path2, 2.4f, 48.0f, 1.5f, 47.1f, 1.5f, 46.0f);
        SvgElement.cubicTo(path2, 1.5f, 45.6f, 1.6f, 45.3f, 1.8f, 45.0f);
        SvgElement.lineTo(path2, 27.3f, 2.8f);
        SvgElement.cubicTo(path2, 27.9f, 1.9f, 29.1f, 1.6f, 30.0f, 2.2f);
        SvgElement.cubicTo(path2, 30.3f, 2.3f, 30.5f, 2.6f, 30.7f, 2.8f);
        SvgElement.closePath(path2);
        SvgElement.setShadow(paint6, this.points[0].radius, this.points[0].dx, this.points[0].dy, this.points[0].color);
        SvgElement.drawPath(canvas, path2, paint6);
        Paint paint7 = SvgElement.copyPaint(looper, paint);
        SvgElement.setPaintColor(paint7, this.colors[3]);
        Path path3 = obtainPath(looper);
        SvgElement.moveTo(path3, 29.1f, 12.0f);
        SvgElement.cubicTo(path3, 29.1f, 12.0f, 29.2f, 12.0f, 29.2f, 12.0f);
        SvgElement.cubicTo(path3, 30.7f, 12.1f, 31.9f, 13.4f, 31.9f, 14.9f);
        SvgElement.lineTo(path3, 31.2f, 32.5f);
        SvgElement.cubicTo(path3, 31.1f, 33.6f, 30.2f, 34.5f, 29.0f, 34.5f);
        SvgElement.cubicTo(path3, 27.8f, 34.5f, 26.9f, 33.6f, 26.8f, 32.5f);
        SvgElement.lineTo(path3, 26.1f, 14.9f);
        SvgElement.cubicTo(path3, 26.1f, 14.9f, 26.1f, 14.8f, 26.1f, 14.8f);
        SvgElement.cubicTo(path3, 26.1f, 13.3f, 27.4f, 12.0f, 28.9f, 12.0f);
        SvgElement.lineTo(path3, 29.1f, 12.0f);
        SvgElement.closePath(path3);
        SvgElement.moveTo(path3, 26.0f, 39.2f);
        SvgElement.cubicTo(path3, 26.0f, 37.6f, 27.3f, 36.4f, 29.0f, 36.4f);
        SvgElement.cubicTo(path3, 30.6f, 36.4f, 32.0f, 37.6f, 32.0f, 39.2f);
        SvgElement.cubicTo(path3, 32.0f, 40.8f, 30.6f, 42.0f, 29.0f, 42.0f);
        SvgElement.cubicTo(path3, 27.2f, 42.0f, 26.0f, 40.7f, 26.0f, 39.2f);
        SvgElement.closePath(path3);
        SvgElement.setShadow(paint7, this.points[0].radius, this.points[0].dx, this.points[0].dy, this.points[0].color);
        // EVEN_ODD makes the bar and the dot show as holes in the fill.
        SvgElement.setFillType(path3, FillType.EVEN_ODD);
        SvgElement.drawPath(canvas, path3, paint7);
        SvgElement.restoreCanvas(canvas);
        SvgElement.restoreCanvas(canvas);
        SvgElement.restoreCanvas(canvas);
        SvgElement.restoreCanvas(canvas);
        SvgElement.restoreCanvas(canvas);
        SvgElement.restoreCanvas(canvas);
        // Returns the matrices, paints and paths taken for this looper. Nothing obtained above may
        // be used after this call.
        SvgElement.recycleForLooper(looper);
    }

    @Override
    protected void prepare() {
        // Shadow: radius 1, no offset, opaque dark grey. draw applies it to all four paints.
        this.points = new ShadowParams[]{SvgElement.createColorPoint(1.0f, 0.0f, 0.0f, -13421773)};
    }
}
