/*
 * Fills a full-box circle with colors[0], then fills one closed digit outline on top of it in
 * literal white. Both shapes share one filled paint copy whose color is switched between the two
 * drawPath calls, and the looper's pools are reset once both are drawn.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

/**
 * Badge: yellow-orange filled circle with the digit "3" drawn in white.
 */
public final class YellowBadgeIcon extends SvgNode {

    public YellowBadgeIcon() {
        this.alpha  = 0;
        this.width  = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[] {
            0xFFFAC125,   // circle fill
            0xFF000000
        };
    }

    @Override
    public final void onChange(Object... args) {
        // Expects a Canvas and then a Looper as the first two arguments; otherwise these casts
        // throw.
        android.graphics.Canvas canvas      = (android.graphics.Canvas) args[0];
        android.os.Looper       looper      = (android.os.Looper)       args[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        android.graphics.Paint paint1 = obtainPaintCopy(looper, paint);
        paint1.setColor(this.colors[0]);
        { android.graphics.Path path = obtainPath(looper);
        // This is the same radius-20 circle as in the other badges: four cubics with control
        // points 11 units along each tangent.
        moveTo(path, 20f, 0.0f);
        cubicTo(path, 31f, 0.0f, 40f, 9f, 40f, 20f);
        cubicTo(path, 40f, 31f, 31f, 40f, 20f, 40f);
        cubicTo(path, 9f, 40f, 0.0f, 31f, 0.0f, 20f);
        cubicTo(path, 0.0f, 9f, 9f, 0.0f, 20f, 0.0f);
        path.close();
        canvas.drawPath(path, paint1); }
        // Literal white, so the digit ignores the colors array.
        paint1.setColor(0xFFFFFFFF);
        { android.graphics.Path path = obtainPath(looper);
        // The outline begins on the right of the upper bowl and runs down its outer edge into the
        // waist at (21, 19.7). It continues around the outer lower bowl to the bottom-left tip at
        // (13.4, 29.4), then crosses the stroke to (13.4, 27.1).
        moveTo(path, 25.4f, 14.9f);
        cubicTo(path, 25.4f, 15.6f, 25.3f, 16.2f, 25.1f, 16.7f);
        cubicTo(path, 24.9f, 17.2f, 24.6f, 17.7f, 24.2f, 18.1f);
        cubicTo(path, 23.8f, 18.5f, 23.4f, 18.8f, 22.8f, 19.1f);
        cubicTo(path, 22.3f, 19.4f, 21.7f, 19.5f, 21f, 19.7f);
        // This 0.1-unit step at x 21 is where the upper bowl's outer edge turns into the lower
        // bowl's.
        lineTo(path, 21f, 19.8f);
        cubicTo(path, 22.6f, 20f, 23.8f, 20.5f, 24.7f, 21.3f);
        cubicTo(path, 25.5f, 22.1f, 26f, 23.2f, 26f, 24.5f);
        cubicTo(path, 26f, 25.4f, 25.9f, 26.2f, 25.6f, 26.9f);
        cubicTo(path, 25.3f, 27.6f, 24.9f, 28.3f, 24.3f, 28.8f);
        cubicTo(path, 23.7f, 29.3f, 22.9f, 29.7f, 22f, 30f);
        cubicTo(path, 21.1f, 30.3f, 20f, 30.4f, 18.7f, 30.4f);
        cubicTo(path, 17.7f, 30.4f, 16.8f, 30.3f, 15.9f, 30.2f);
        cubicTo(path, 15f, 30f, 14.2f, 29.8f, 13.4f, 29.4f);
        lineTo(path, 13.4f, 27.1f);
        // From here the path follows the inner edges back up: the inside of the lower bowl, then
        // the middle bar from (18.4, 20.9) out to x 16.6 and back at y 18.8, then the inside of
        // the upper bowl to (14.8, 13.7).
        cubicTo(path, 14.2f, 27.5f, 15.1f, 27.8f, 16f, 28.1f);
        cubicTo(path, 16.9f, 28.3f, 17.8f, 28.4f, 18.7f, 28.4f);
        cubicTo(path, 19.5f, 28.4f, 20.3f, 28.3f, 20.9f, 28.1f);
        cubicTo(path, 21.5f, 27.9f, 22f, 27.7f, 22.4f, 27.3f);
        cubicTo(path, 22.8f, 26.9f, 23.1f, 26.5f, 23.3f, 26.1f);
        cubicTo(path, 23.5f, 25.6f, 23.6f, 25.1f, 23.6f, 24.4f);
        cubicTo(path, 23.6f, 23.8f, 23.5f, 23.2f, 23.2f, 22.8f);
        cubicTo(path, 23f, 22.4f, 22.6f, 22f, 22.2f, 21.7f);
        cubicTo(path, 21.8f, 21.4f, 21.2f, 21.2f, 20.6f, 21.1f);
        cubicTo(path, 20f, 21f, 19.2f, 20.9f, 18.4f, 20.9f);
        // The middle bar is 20.9 − 18.8 = 2.1 units tall, close to the stroke thickness at the
        // top, where the outer edge is at y 10 and the inner at y 12.
        lineTo(path, 16.6f, 20.9f);
        lineTo(path, 16.6f, 18.8f);
        lineTo(path, 18.4f, 18.8f);
        cubicTo(path, 19.1f, 18.8f, 19.8f, 18.7f, 20.4f, 18.5f);
        cubicTo(path, 21f, 18.3f, 21.5f, 18.1f, 21.8f, 17.7f);
        cubicTo(path, 22.2f, 17.4f, 22.5f, 17f, 22.7f, 16.5f);
        cubicTo(path, 22.9f, 16f, 23f, 15.5f, 23f, 15f);
        cubicTo(path, 23f, 14.5f, 22.9f, 14.1f, 22.8f, 13.7f);
        cubicTo(path, 22.7f, 13.3f, 22.4f, 13f, 22.1f, 12.7f);
        cubicTo(path, 21.8f, 12.4f, 21.4f, 12.2f, 21f, 12.1f);
        cubicTo(path, 20.4f, 12.1f, 20f, 12f, 19.5f, 12f);
        cubicTo(path, 18.5f, 12f, 17.7f, 12.2f, 16.9f, 12.5f);
        cubicTo(path, 16.2f, 12.8f, 15.4f, 13.2f, 14.8f, 13.7f);
        // This line crosses to the outer edge at the top-left tip, and the remaining cubics run
        // over the top back to (25.4, 14.9), where close() ends the loop.
        lineTo(path, 13.5f, 12f);
        cubicTo(path, 13.8f, 11.7f, 14.2f, 11.5f, 14.7f, 11.2f);
        cubicTo(path, 15.2f, 10.9f, 15.6f, 10.7f, 16.1f, 10.6f);
        cubicTo(path, 16.6f, 10.4f, 17.1f, 10.3f, 17.7f, 10.2f);
        cubicTo(path, 18.3f, 10.1f, 18.9f, 10f, 19.5f, 10f);
        cubicTo(path, 20.5f, 10f, 21.3f, 10.1f, 22.1f, 10.4f);
        cubicTo(path, 22.8f, 10.6f, 23.5f, 11f, 24f, 11.4f);
        cubicTo(path, 24.5f, 11.8f, 24.9f, 12.4f, 25.1f, 13f);
        cubicTo(path, 25.3f, 13.5f, 25.4f, 14.2f, 25.4f, 14.9f);
        path.close();
        path.setFillType(android.graphics.Path.FillType.WINDING);
        canvas.drawPath(path, paint1); }
        resetPools(looper);
    }
}
