/*
 * Draws a resizable frame in three layers: a rounded outline that is filled and then stroked, a
 * solid patch across the bottom-right corner, and a stroked tick on top of that patch. Left and
 * top coordinates are constants. Every right coordinate adds (bounds.width() - 90) and every
 * bottom coordinate adds (bounds.height() - 58), so bounds must be set at the start of draw before
 * any path is built. hitTest ignores what it is given and writes fixed values into its argument.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CheckedFrameIcon extends SvgElement {
    private static final int COLOR_FRAME_FILL = 0xFFFFFFFF;
    private static final int COLOR_FRAME_STROKE = 0xFFF67B29;
    private static final int COLOR_CHECKED = 0xFF000000;
    private static final int COLOR_CHECKED_STROKE = 0xFFFFFFFF;

    public CheckedFrameIcon() {
        flags = 3;
        width = 89;
        height = 57;
        bounds = new Rect();
        minSdk = 0;

        // draw uses index 0 for the frame fill, 1 for the frame stroke and 3 for the tick. The
        // corner patch takes COLOR_FRAME_STROKE directly, so changing colors[1] does not recolour
        // it.
        colors = new int[4];
        colors[0] = COLOR_FRAME_FILL;
        colors[1] = COLOR_FRAME_STROKE;
        colors[2] = COLOR_CHECKED;
        colors[3] = COLOR_CHECKED_STROKE;
    }

    @Override
    public void draw(Object... objs/*Canvas canvas, Looper looper, Rect targetBounds*/) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        Rect targetBounds = (Rect) objs[2];

        // Every later coordinate reads bounds, so this call has to come before the first path is
        // built.
        scaleRect(targetBounds, bounds, scaleX, scaleY);

        Paint paint = obtainPaint(looper);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        Paint paint1 = obtainPaint(looper);
        setPaintFlags(paint1, 389);
        setPaintStyle(paint1, Paint.Style.STROKE);

        Paint paint2 = copyPaint(looper, paint);
        Paint paint3 = copyPaint(looper, paint1);

        setPaintColor(paint2, colors[0]);
        setPaintColor(paint3, colors[1]);

        // The 2-unit stroke is centred on the outline, which is inset by 1, so at the left and top
        // it covers 0 to 2.
        setStrokeWidth(paint3, 2);

        // Right and bottom edges follow the target bounds; corners keep their design size.
        Path path = obtainPath(looper);
        // For bounds of 200 by 100 the shifts are 110 and 42. The right edge then sits at 89 + 110
        // = 199 and the bottom at 57 + 42 = 99, one unit inside the bounds, matching the left and
        // top insets.
        moveTo(path, 8, (bounds.height() - 58) * 1f + 57);
        cubicTo(path, 4.1f, (bounds.height() - 58) * 1f + 57, 1, (bounds.height() - 58) * 1f + 53.9f, 1, (bounds.height() - 58) * 1f + 50);
        lineTo(path, 1, 8);
        cubicTo(path, 1, 4.1f, 4.1f, 1, 8, 1);
        lineTo(path, (bounds.width() - 90) * 1f + 82, 1);
        cubicTo(path, (bounds.width() - 90) * 1f + 85.9f, 1, (bounds.width() - 90) * 1f + 89, 4.1f, (bounds.width() - 90) * 1f + 89, 8);
        lineTo(path, (bounds.width() - 90) * 1f + 89, (bounds.height() - 58) * 1f + 50);
        cubicTo(path, (bounds.width() - 90) * 1f + 89, (bounds.height() - 58) * 1f + 53.9f, (bounds.width() - 90) * 1f + 85.9f, (bounds.height() - 58) * 1f + 57,
                (bounds.width() - 90) * 1f + 82, (bounds.height() - 58) * 1f + 57);
        lineTo(path, 8, (bounds.height() - 58) * 1f + 57);
        closePath(path);

        setFillType(path, Path.FillType.EVEN_ODD);

        drawPath(canvas, path, paint2);
        drawPath(canvas, path, paint3);

        Paint paint4 = copyPaint(looper, paint);
        setPaintColor(paint4, COLOR_FRAME_STROKE);

        // In design terms the patch runs (90, 22), (90, 50), round the corner to (82, 58), then
        // left to (48, 58) and straight back. It starts 36 units above the bottom on the right
        // edge and reaches 42 units left along the bottom.
        path = obtainPath(looper);
        moveTo(path, (bounds.width() - 90) * 1f + 90, (bounds.height() - 58) * 1f + 22);
        lineTo(path, (bounds.width() - 90) * 1f + 90, (bounds.height() - 58) * 1f + 50);
        cubicTo(path, (bounds.width() - 90) * 1f + 90, (bounds.height() - 58) * 1f + 54.4f, (bounds.width() - 90) * 1f + 86.4f, (bounds.height() - 58) * 1f + 58,
                (bounds.width() - 90) * 1f + 82, (bounds.height() - 58) * 1f + 58);
        lineTo(path, (bounds.width() - 90) * 1f + 48, (bounds.height() - 58) * 1f + 58);
        lineTo(path, (bounds.width() - 90) * 1f + 90, (bounds.height() - 58) * 1f + 22);
        closePath(path);

        setFillType(path, Path.FillType.EVEN_ODD);

        drawPath(canvas, path, paint4);

        Paint paint5 = copyPaint(looper, paint1);
        setPaintColor(paint5, colors[3]);

        setStrokeWidth(paint5, 2);
        setStrokeCap(paint5, Paint.Cap.ROUND);
        setStrokeJoin(paint5, Paint.Join.ROUND);

        // The tick is an open three-point polyline with round caps and joins. For bounds of 90 by
        // 58 it runs (68.9, 46.7), (74.3, 52.1), (85.5, 40.9).
        path = obtainPath(looper);
        moveTo(path, (bounds.width() - 90) * 1f + 68.9f, (bounds.height() - 58) * 1f + 46.7f);
        lineTo(path, (bounds.width() - 90) * 1f + 74.3f, (bounds.height() - 58) * 1f + 52.100002f);
        lineTo(path, (bounds.width() - 90) * 1f + 85.5f, (bounds.height() - 58) * 1f + 40.9f);
        setFillType(path, Path.FillType.EVEN_ODD);

        drawPath(canvas, path, paint5);

        recycleForLooper(looper);
    }

    @Override
    public boolean hitTest(Rect dstBounds/*Rect*/) {
        // The incoming edges are overwritten with 8, so the OR is 8 and the method returns true
        // for any non-null argument.
        dstBounds.left = 8;
        dstBounds.top = 8;
        dstBounds.right = 8;
        dstBounds.bottom = 8;
        int sum = dstBounds.left | dstBounds.top | dstBounds.right | dstBounds.bottom;
        return sum != 0;
    }
}
