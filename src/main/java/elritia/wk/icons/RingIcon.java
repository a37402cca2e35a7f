/*
 * Strokes two closed shapes in a 40 by 40 box: a circle around the centre in colors[0], then a
 * pointed eye outline around it in colors[1]. One stroke paint, width 3 with round caps and joins,
 * is recolored between the two drawPath calls, and the looper's pools are reset at the end.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

/**
 * Eye shape: a stroked circle inside a stroked eye outline.
 *
 * colors[0]: inner circle stroke
 * colors[1]: outer outline stroke
 */
public final class RingIcon extends SvgNode {

    public RingIcon() {
        this.alpha  = 0;
        this.width  = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[] {
            0xFFBBBBBB,   // inner circle
            0xFFBBBBBB    // outer outline
        };
    }

    @Override
    public final void onChange(Object... args) {
        // Requires a Canvas at args[0] and a Looper at args[1]; any other contents throw on the
        // casts.
        android.graphics.Canvas canvas      = (android.graphics.Canvas) args[0];
        android.os.Looper       looper      = (android.os.Looper)       args[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        android.graphics.Paint paint1 = obtainPaintCopy(looper, paint);
        applyStrokeWidth(paint1, 1f);
        android.graphics.Paint paint2 = obtainPaintCopy(looper, paint1);
        paint2.setColor(this.colors[0]);
        applyStrokeWidth(paint2, 3f);
        paint2.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        paint2.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        { android.graphics.Path path = obtainPath(looper);
        // The circle spans x 13.2 to 26.8 and y 13.3 to 26.8, a radius of about 6.8 around (20,
        // 20).
        moveTo(path, 20f, 13.3f);
        cubicTo(path, 16.2f, 13.3f, 13.2f, 16.3f, 13.2f, 20f);
        cubicTo(path, 13.2f, 23.7f, 16.2f, 26.8f, 20f, 26.8f);
        cubicTo(path, 23.8f, 26.8f, 26.8f, 23.7f, 26.8f, 20f);
        cubicTo(path, 26.8f, 16.3f, 23.8f, 13.3f, 20f, 13.3f);
        path.close();
        canvas.drawPath(path, paint2); }
        paint2.setColor(this.colors[1]);
        applyStrokeWidth(paint2, 3f);
        paint2.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        paint2.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        { android.graphics.Path path1 = obtainPath(looper);
        moveTo(path1, 20f, 5.8f);
        cubicTo(path1, 12.6f, 5.8f, 6.1f, 10f, 2.8f, 16.1f);
        // The left tip's curve reaches x (2.8 + 3·1.5 + 3·1.5 + 2.8) / 8 ≈ 1.8 at its midpoint.
        // Taking off half the stroke width, 1.5, leaves about 0.3 units of margin. The right tip
        // likewise reaches about 38.2 + 1.5 = 39.7.
        cubicTo(path1, 1.5f, 18.5f, 1.5f, 21.5f, 2.8f, 23.9f);
        cubicTo(path1, 6.1f, 30f, 12.6f, 34.2f, 20f, 34.2f);
        cubicTo(path1, 27.3f, 34.2f, 33.7f, 30.2f, 37.1f, 24.3f);
        cubicTo(path1, 38.6f, 21.6f, 38.6f, 18.4f, 37.1f, 15.7f);
        cubicTo(path1, 33.7f, 9.8f, 27.3f, 5.8f, 20f, 5.8f);
        path1.close();
        canvas.drawPath(path1, paint2); }
        resetPools(looper);
    }
}
