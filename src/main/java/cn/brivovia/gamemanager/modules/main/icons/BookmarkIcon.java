/*
 * Draws a 78 by 68 tab-shaped icon onto the Canvas in args[0], using the Looper in args[1] for
 * every matrix, paint and path it obtains or copies, then passes that Looper to recycleForLooper.
 * A black outline with a drop shadow is drawn first, and the same outline is drawn again in white
 * on top of it. A group of small orange and white shapes is then drawn at an offset near the tab's
 * left side. Four saveCanvas calls are matched by four restoreCanvas calls in reverse order. The
 * shadow comes from points[0], which prepare fills.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.ShadowParams;
import cn.elravo.svg.SvgElement;

/**
 * The outline reaches x 78 and y 56, so the band below y 56 inside the 68 height is left empty.
 */
public class BookmarkIcon extends SvgElement {

    public BookmarkIcon() {
        flags = 0;
        width = 78;
        height = 68;
        minSdk = -1;
        // The colours are ARGB: index 0 is opaque black, index 1 opaque white, index 2 is 0x66
        // alpha white, index 3 is 0x66 alpha orange, index 4 white and index 5 opaque orange.
        colors = new int[]{
                0xff000000, 0xffffffff, 0x66ffffff, 0x66f96432, 0xffffffff, 0xfff96432,
        };
    }

    @Override
    protected void prepare() {
        // draw reads radius, dx, dy and color from this single entry for the black outline's
        // shadow.
        points = new ShadowParams[]{
                createColorPoint(3, 0, 2, 0x28dbd1d1),
        };
    }

    @Override
    public void draw(Object... args) {
        // draw needs a Canvas at args[0] and a Looper at args[1]; any other argument types fail
        // the cast with ClassCastException.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        // init matrix
        Matrix matrix = obtainMatrix(looper);
        // The two translations cancel: (-642,-164) followed by (642,164) leaves a net offset of
        // zero.
        preTranslate(matrix, -642, -164);
        Matrix matrix1 = obtainMatrix(looper);
        preTranslate(matrix1, 642, 164);
        Matrix matrix2 = obtainMatrix(looper);
        // With both offsets applied, path2 and path3 start at (45,28) in icon space, while path4
        // and path5 start at (45,22).
        preTranslate(matrix2, 45, 22);
        Matrix matrix3 = obtainMatrix(looper);
        preTranslate(matrix3, 0, 6);
        // init paint
        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix1);
        // init color
        Paint paint1 = copyPaint(looper, paint);
        setPaintColor(paint1, colors[0]);
        Paint paint2 = copyPaint(looper, paint1);
        // The outline runs from (11.4,8) to (78,56), with a slanted left edge from (11.6,48.7) up
        // to (19.3,12.7) and rounded corners. Even-odd fill makes no difference here because the
        // outline is a single closed contour.
        Path path = obtainPath(looper);
        moveTo(path, 25.2f, 8);
        lineTo(path, 78, 8);
        lineTo(path, 78, 56);
        lineTo(path, 17.4f, 56);
        quadTo(path, 14.1f, 56, 11.4f, 53.3f, 11.4f, 50);
        quadTo(path, 11.4f, 49.6f, 11.5f, 49.2f, 11.6f, 48.7f);
        lineTo(path, 19.3f, 12.7f);
        quadTo(path, 19.9f, 10, 22.3f, 8, 25.2f, 8);
        closePath(path);
        // Only paint2 gets the shadow, so the white copy drawn next casts none.
        setShadow(paint2, points[0].radius, points[0].dx, points[0].dy, points[0].color);
        setFillType(path, Path.FillType.EVEN_ODD);
        drawPath(canvas, path, paint2);
        // init color
        Paint paint3 = copyPaint(looper, paint);
        setPaintColor(paint3, colors[1]);
        Paint paint4 = copyPaint(looper, paint3);
        // The identical outline drawn in white covers the black fill, so what remains visible of
        // the first draw is the shadow around the shape.
        Path path1 = obtainPath(looper);
        moveTo(path1, 25.2f, 8);
        lineTo(path1, 78, 8);
        lineTo(path1, 78, 56);
        lineTo(path1, 17.4f, 56);
        quadTo(path1, 14.1f, 56, 11.4f, 53.3f, 11.4f, 50);
        quadTo(path1, 11.4f, 49.6f, 11.5f, 49.2f, 11.6f, 48.7f);
        lineTo(path1, 19.3f, 12.7f);
        quadTo(path1, 19.9f, 10, 22.3f, 8, 25.2f, 8);
        closePath(path1);
        setFillType(path1, Path.FillType.EVEN_ODD);
        drawPath(canvas, path1, paint4);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix2);
        saveCanvas(canvas);
        concatCanvas(canvas, matrix3);
        // init color
        Paint paint5 = copyPaint(looper, paint);
        setPaintColor(paint5, colors[2]);
        Paint paint6 = copyPaint(looper, paint5);
        Path path2 = obtainPath(looper);
        moveTo(path2, 0, 0);
        lineTo(path2, 4, 3.2f);
        quadTo(path2, 4.5f, 3.6f, 4.5f, 4.2f, 4.2f, 4.6f);
        quadTo(path2, 4.1f, 4.7f, 4.1f, 4.7f, 4, 4.8f);
        lineTo(path2, 0, 8);
        lineTo(path2, 0, 0);
        closePath(path2);
        setFillType(path2, Path.FillType.EVEN_ODD);
        drawPath(canvas, path2, paint6);
        // init color
        Paint paint7 = copyPaint(looper, paint);
        setPaintColor(paint7, colors[3]);
        Path path3 = obtainPath(looper);
        // This rectangle spans y -6 to 14 under matrix3, which is y 0 to 20 under matrix2. That
        // matches the rectangle at path5.
        moveTo(path3, 0, -6);
        lineTo(path3, 11, -6);
        lineTo(path3, 11, 14);
        lineTo(path3, 0, 14);
        closePath(path3);
        setFillType(path3, Path.FillType.WINDING);
        drawPath(canvas, path3, paint7);
        // This restore drops matrix3, so the remaining shapes use only the (45,22) offset.
        restoreCanvas(canvas);
        // init color
        setPaintColor(paint7, colors[4]);
        Paint paint8 = copyPaint(looper, paint7);
        Path path4 = obtainPath(looper);
        // The chevron lies within x 0 to 10.6 and y 0 to 20, with its tip near (10.3,9.3).
        moveTo(path4, 7.1f, 10.8f);
        lineTo(path4, 0, 17);
        lineTo(path4, 0, 20);
        lineTo(path4, 10.2f, 10.7f);
        quadTo(path4, 10.6f, 10.4f, 10.6f, 9.7f, 10.3f, 9.3f);
        quadTo(path4, 10.2f, 9.3f, 10.2f, 9.3f, 10.2f, 9.3f);
        lineTo(path4, 0, 0);
        lineTo(path4, 0, 3);
        lineTo(path4, 7.1f, 9.2f);
        quadTo(path4, 7.6f, 9.6f, 7.6f, 10.2f, 7.2f, 10.7f);
        quadTo(path4, 7.2f, 10.7f, 7.2f, 10.7f, 7.1f, 10.8f);
        closePath(path4);
        setFillType(path4, Path.FillType.WINDING);
        drawPath(canvas, path4, paint8);
        // init color
        Paint paint9 = copyPaint(looper, paint);
        setPaintColor(paint9, colors[5]);
        Path path5 = obtainPath(looper);
        moveTo(path5, 0, 0);
        lineTo(path5, 11, 0);
        lineTo(path5, 11, 20);
        lineTo(path5, 0, 20);
        closePath(path5);
        setFillType(path5, Path.FillType.WINDING);
        drawPath(canvas, path5, paint9);
        // These three restores undo matrix2, then matrix1, then matrix, in the reverse of the
        // order they were applied.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        // clear
        recycleForLooper(looper);
    }
}
