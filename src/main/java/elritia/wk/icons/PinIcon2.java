/*
 * Strokes the outline of a right-pointing triangle in a 30×30 box using colors[0], 2 units wide
 * with round caps and joins. Its flat side runs along x = 7 from y 3.5 to 26.5, and its tip sits
 * near (25, 15).
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PinIcon2 extends SvgNode {

    public PinIcon2() {
        this.alpha = 0;
        this.width = 30;
        this.height = 30;
        this.minSdkVersion = 0;
        this.colors = new int[]{-32467};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);
        Paint obtainPaintCopy = obtainPaintCopy(looper, paint);
        obtainPaintCopy.setColor(this.colors[0]);
        applyStrokeWidth(obtainPaintCopy, 2.0f);
        obtainPaintCopy.setStrokeCap(Paint.Cap.ROUND);
        obtainPaintCopy.setStrokeJoin(Paint.Join.ROUND);
        Path obtainPath = obtainPath(looper);
        moveTo(obtainPath, 24.8f, 14.6f);
        // Each straight edge ends in a short cubic that rounds the next vertex; for example, (7.8,
        // 3.1) curves to (7, 3.5) at the top left.
        lineTo(obtainPath, 7.8f, 3.1f);
        cubicTo(obtainPath, 7.5f, 2.9f, 7.0f, 3.1f, 7.0f, 3.5f);
        lineTo(obtainPath, 7.0f, 26.5f);
        cubicTo(obtainPath, 7.0f, 26.9f, 7.5f, 27.2f, 7.8f, 26.9f);
        lineTo(obtainPath, 24.7f, 15.4f);
        cubicTo(obtainPath, 25.1f, 15.2f, 25.1f, 14.8f, 24.8f, 14.6f);
        // Closing the contour makes the stroke join at the tip instead of ending there in two
        // round caps.
        obtainPath.close();
        canvas.drawPath(obtainPath, obtainPaintCopy);
        resetPools(looper);
    }
}
