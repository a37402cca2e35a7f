/*
 * Draws a clock-like outline: a short right-angle hook near the top right and a nearly full
 * circular arc. Each shape is stroked 3 units wide with round caps and joins, in its own entry of
 * colors.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ClockIcon2 extends SvgNode {

    public ClockIcon2() {
        this.alpha = 0;
        this.width = 80;
        this.height = 80;
        this.minSdkVersion = 0;
        // Index 0 colours the hook and index 1 the arc. Both are -1, which is opaque white as an
        // Android ARGB int.
        this.colors = new int[]{-1, -1};
    }

    @Override
    public final void onChange(Object... args) {
        // args must hold a Canvas at index 0 and a Looper at index 1; otherwise the casts or the
        // indexing throw before anything is drawn.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);
        Paint obtainPaintCopy = obtainPaintCopy(looper, paint);
        obtainPaintCopy.setColor(this.colors[0]);
        applyStrokeWidth(obtainPaintCopy, 3.0f);
        obtainPaintCopy.setStrokeCap(Paint.Cap.ROUND);
        obtainPaintCopy.setStrokeJoin(Paint.Join.ROUND);
        Path obtainPath = obtainPath(looper);
        moveTo(obtainPath, 65.4f, 10.4f);
        lineTo(obtainPath, 65.4f, 24.1f);
        lineTo(obtainPath, 51.7f, 24.1f);
        obtainPath.setFillType(Path.FillType.WINDING);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        obtainPaintCopy.setColor(this.colors[1]);
        applyStrokeWidth(obtainPaintCopy, 3.0f);
        obtainPaintCopy.setStrokeCap(Paint.Cap.ROUND);
        obtainPaintCopy.setStrokeJoin(Paint.Join.ROUND);
        // Arc centred near (40, 40.4) with radius 30. It starts at the right (70, 40.4), passes
        // the bottom, left and top, and stops at (64.9, 23.6), just short of the hook's corner at
        // (65.4, 24.1).
        Path obtainPath2 = obtainPath(looper);
        moveTo(obtainPath2, 70.0f, 40.4f);
        cubicTo(obtainPath2, 70.0f, 57.0f, 56.6f, 70.4f, 40.0f, 70.4f);
        cubicTo(obtainPath2, 23.4f, 70.4f, 10.0f, 57.0f, 10.0f, 40.4f);
        cubicTo(obtainPath2, 10.0f, 23.8f, 23.4f, 10.4f, 40.0f, 10.4f);
        cubicTo(obtainPath2, 50.4f, 10.4f, 59.5f, 15.6f, 64.9f, 23.6f);
        canvas.drawPath(obtainPath2, obtainPaintCopy);
        resetPools(looper);
    }
}
