/*
 * Fills a full-box circle in colors[0] and then a digit outline in literal white on top. One
 * filled paint copy is reused for both shapes, and the looper's pools are reset afterwards.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

/**
 * Badge: orange-red filled circle with the digit "1" drawn in white.
 */
public final class RedBadgeIcon extends SvgNode {

    public RedBadgeIcon() {
        this.alpha  = 0;
        this.width  = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[] {
            0xFFF36D13,   // circle fill
            0xFF000000
        };
    }

    @Override
    public final void onChange(Object... args) {
        android.graphics.Canvas canvas      = (android.graphics.Canvas) args[0];
        android.os.Looper       looper      = (android.os.Looper)       args[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        android.graphics.Paint paint1 = obtainPaintCopy(looper, paint);
        paint1.setColor(this.colors[0]);
        { android.graphics.Path path = obtainPath(looper);
        // A radius-20 circle built from four cubics whose control points sit 11 units along each
        // tangent.
        moveTo(path, 20f, 0.0f);
        cubicTo(path, 31f, 0.0f, 40f, 9f, 40f, 20f);
        cubicTo(path, 40f, 31f, 31f, 40f, 20f, 40f);
        cubicTo(path, 9f, 40f, 0.0f, 31f, 0.0f, 20f);
        cubicTo(path, 0.0f, 9f, 9f, 0.0f, 20f, 0.0f);
        path.close();
        canvas.drawPath(path, paint1); }
        paint1.setColor(0xFFFFFFFF);
        { android.graphics.Path path = obtainPath(looper);
        // Starts at the stem's bottom-right and runs 2.4 units left to x 19.6, then up the stem's
        // left edge. It bends down-left into the flag that reaches (14.7, 14.3), goes back up to
        // the top at y 10.2 and comes down the right edge at x 22.
        moveTo(path, 22f, 30.2f);
        lineTo(path, 19.6f, 30.2f);
        lineTo(path, 19.6f, 17.7f);
        // Every point of these cubics is at x 19.6, so together they form a straight vertical
        // segment split into steps.
        cubicTo(path, 19.6f, 17.3f, 19.6f, 16.9f, 19.6f, 16.4f);
        cubicTo(path, 19.6f, 16f, 19.6f, 15.5f, 19.6f, 15.1f);
        cubicTo(path, 19.6f, 14.7f, 19.6f, 14.2f, 19.6f, 13.8f);
        cubicTo(path, 19.6f, 13.4f, 19.6f, 13f, 19.6f, 12.7f);
        cubicTo(path, 19.4f, 12.9f, 19.3f, 13f, 19.2f, 13.1f);
        cubicTo(path, 19.1f, 13.2f, 19f, 13.3f, 18.8f, 13.4f);
        cubicTo(path, 18.6f, 13.5f, 18.5f, 13.6f, 18.4f, 13.7f);
        cubicTo(path, 18.3f, 13.8f, 18.1f, 14f, 17.9f, 14.1f);
        lineTo(path, 16f, 16f);
        lineTo(path, 14.7f, 14.3f);
        lineTo(path, 19.9f, 10.2f);
        lineTo(path, 22f, 10.2f);
        lineTo(path, 22f, 30.2f);
        path.close();
        path.setFillType(android.graphics.Path.FillType.WINDING);
        canvas.drawPath(path, paint1); }
        resetPools(looper);
    }
}
