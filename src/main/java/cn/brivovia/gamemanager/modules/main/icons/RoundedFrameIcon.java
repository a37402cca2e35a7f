package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

/**
 * Light grey rounded frame that stretches to the target bounds; the design size is 89x57 with
 * corner radius about 7.5.
 */
public class RoundedFrameIcon extends SvgElement {
    private static final int COLOR_FRAME_FILL = 0xFFF5F5F5;
    private static final int COLOR_FRAME_STROKE = 0xFFE0E0E0;

    public RoundedFrameIcon() {
        // Non-zero flags are used by the stretchable frames here, which also allocate bounds;
        // these go with the three-argument draw.
        flags = 3;
        width = 89;
        height = 57;
        bounds = new Rect();
        minSdk = 0;

        colors = new int[2];
        colors[0] = COLOR_FRAME_FILL;
        colors[1] = COLOR_FRAME_STROKE;
    }

    @Override
    public void draw(Object... objs/*Canvas canvas, Looper looper, Rect targetBounds*/) {
        Canvas canvas = (Canvas) objs[0];
        Looper looper = (Looper) objs[1];
        // objs[2] must be a Rect; scaleRect writes the scaled target size into bounds before the
        // path uses it.
        Rect targetBounds = (Rect) objs[2];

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

        // Right and bottom edges follow the target bounds; corners keep their design size.
        Path path = obtainPath(looper);
        // Offsets are relative to a 90x58 reference: a 90x58 bounds gives bottom y 57.5, a 100x70
        // bounds gives 69.5. The 0.5 inset puts the 1-pixel-wide default stroke inside the edge.
        moveTo(path, 8, (bounds.height() - 58) * 1f + 57.5f);
        cubicTo(path, 3.9f, (bounds.height() - 58) * 1f + 57.5f, 0.5f, (bounds.height() - 58) * 1f + 54.1f, 0.5f, (bounds.height() - 58) * 1f + 50);
        lineTo(path, 0.5f, 8);
        cubicTo(path, 0.5f, 3.9f, 3.9f, 0.5f, 8, 0.5f);
        lineTo(path, (bounds.width() - 90) * 1f + 82, 0.5f);
        cubicTo(path, (bounds.width() - 90) * 1f + 86.1f, 0.5f, (bounds.width() - 90) * 1f + 89.5f, 3.9f, (bounds.width() - 90) * 1f + 89.5f, 8);
        lineTo(path, (bounds.width() - 90) * 1f + 89.5f, (bounds.height() - 58) * 1f + 50);
        cubicTo(path, (bounds.width() - 90) * 1f + 89.5f, (bounds.height() - 58) * 1f + 54.1f, (bounds.width() - 90) * 1f + 86.1f, (bounds.height() - 58) * 1f + 57.5f,
                (bounds.width() - 90) * 1f + 82, (bounds.height() - 58) * 1f + 57.5f);
        lineTo(path, 8, (bounds.height() - 58) * 1f + 57.5f);
        closePath(path);

        setFillType(path, Path.FillType.EVEN_ODD);

        // Fill first, then stroke, so the outline stays on top.
        drawPath(canvas, path, paint2);
        drawPath(canvas, path, paint3);

        recycleForLooper(looper);
    }

    @Override
    public boolean hitTest(Rect dstBounds/*Rect*/) {
        dstBounds.left = 8;
        dstBounds.top = 8;
        dstBounds.right = 8;
        dstBounds.bottom = 8;
        int sum = dstBounds.left | dstBounds.top | dstBounds.right | dstBounds.bottom;
        return sum != 0;
    }

}
