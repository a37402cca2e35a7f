/*
 * Renders a vector icon onto the Canvas passed in params[0], drawing pooled Matrix, Paint and Path
 * objects for the Looper in params[1] from SvgNode helpers and releasing them together with
 * resetPools at the end. The drawing is a single round-capped stroke: five cubic curves tracing
 * most of a circle centred near (20.9, 21.9), then a straight segment out to (43.9, 45.1).
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

public final class ProfileIcon2 extends SvgNode {

    public ProfileIcon2() {
        super();
        alpha = 0;
        width = 80;
        height = 88;
        minSdkVersion = 0;
        colors = new int[]{-13421773};
    }

    @Override
    public final void onChange(Object... params) {
        android.graphics.Canvas canvas = (android.graphics.Canvas) params[0];
        android.os.Looper looper = (android.os.Looper) params[1];
        android.graphics.Matrix matrix = obtainMatrix(looper);
        postTranslate(matrix, 16f, 20f);
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        android.graphics.Paint strokePaint = obtainPaintCopy(looper, paint);
        setStrokeWidth(strokePaint, 1f);
        // save and concat confine the (16, 20) translation to this path, and restore must follow
        // drawPath so that later drawing on the same canvas is not shifted.
        canvas.save();
        canvas.concat(matrix);
        strokePaint = obtainPaintCopy(looper, strokePaint);
        strokePaint.setColor(colors[0]);
        setStrokeWidth(strokePaint, 3f);
        strokePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        android.graphics.Path path = obtainPath(looper);
        moveTo(path, 35.5f, 28.1f);
        cubicTo(path, 36.3f, 26.2f, 36.8f, 24.1f, 36.8f, 21.9f);
        cubicTo(path, 36.8f, 13.1f, 29.7f, 6.0f, 20.9f, 6.0f);
        cubicTo(path, 12.1f, 6.0f, 5.0f, 13.1f, 5.0f, 21.9f);
        cubicTo(path, 5.0f, 30.7f, 12.1f, 37.8f, 20.9f, 37.8f);
        cubicTo(path, 25.2f, 37.8f, 29.2f, 36.1f, 32.0f, 33.2f);
        lineTo(path, 43.9f, 45.1f);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        resetPools(looper);
    }
}
