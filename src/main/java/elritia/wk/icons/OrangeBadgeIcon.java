/*
 * Fills a circle spanning the whole 40 by 40 box with colors[0], then fills a digit outline on top
 * of it in a literal white. One filled paint copy serves both shapes, with its color switched
 * between the two drawPath calls, and the looper's pools are reset last.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

/**
 * Badge: orange filled circle with the digit "2" drawn in white.
 */
public final class OrangeBadgeIcon extends SvgNode {

    public OrangeBadgeIcon() {
        this.alpha  = 0;
        this.width  = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[] {
            0xFFFA9200,   // circle fill
            0xFF000000
        };
    }

    @Override
    public final void onChange(Object... args) {
        // The first two varargs must be a Canvas and a Looper, in that order, or these casts
        // throw.
        android.graphics.Canvas canvas      = (android.graphics.Canvas) args[0];
        android.os.Looper       looper      = (android.os.Looper)       args[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        android.graphics.Paint paint1 = obtainPaintCopy(looper, paint);
        paint1.setColor(this.colors[0]);
        { android.graphics.Path path = obtainPath(looper);
        // Four cubics approximate a circle of radius 20 centred on (20, 20). Each control point
        // sits 11 units from its end point along the tangent, a ratio of 11 / 20 = 0.55, close to
        // the usual quarter-circle constant.
        moveTo(path, 20f, 0.0f);
        cubicTo(path, 31f, 0.0f, 40f, 9f, 40f, 20f);
        cubicTo(path, 40f, 31f, 31f, 40f, 20f, 40f);
        cubicTo(path, 9f, 40f, 0.0f, 31f, 0.0f, 20f);
        cubicTo(path, 0.0f, 9f, 9f, 0.0f, 20f, 0.0f);
        path.close();
        canvas.drawPath(path, paint1); }
        // The digit color is a literal, not read from colors, so changing colors affects only the
        // circle.
        paint1.setColor(0xFFFFFFFF);
        { android.graphics.Path path = obtainPath(looper);
        // The outline runs left along the bottom of the base and up its left end. It follows the
        // inner side of the diagonal and bowl to the tip at (15.3, 13.8), crosses the stroke, and
        // returns along the outer side.
        moveTo(path, 26.1f, 30f);
        lineTo(path, 13.6f, 30f);
        lineTo(path, 13.6f, 27.9f);
        lineTo(path, 18.4f, 22.7f);
        cubicTo(path, 19.1f, 22f, 19.7f, 21.3f, 20.2f, 20.7f);
        cubicTo(path, 20.7f, 20.1f, 21.2f, 19.5f, 21.6f, 18.9f);
        cubicTo(path, 22f, 18.3f, 22.3f, 17.7f, 22.5f, 17.1f);
        cubicTo(path, 22.7f, 16.5f, 22.8f, 15.9f, 22.8f, 15.2f);
        cubicTo(path, 22.8f, 14.7f, 22.7f, 14.2f, 22.6f, 13.8f);
        cubicTo(path, 22.4f, 13.4f, 22.2f, 13f, 21.9f, 12.8f);
        cubicTo(path, 21.6f, 12.6f, 21.3f, 12.3f, 20.9f, 12.2f);
        cubicTo(path, 20.5f, 12.1f, 20.1f, 12f, 19.6f, 12f);
        cubicTo(path, 18.7f, 12f, 18f, 12.2f, 17.3f, 12.5f);
        cubicTo(path, 16.6f, 12.8f, 15.9f, 13.3f, 15.3f, 13.8f);
        lineTo(path, 13.9f, 12.2f);
        cubicTo(path, 14.3f, 11.9f, 14.7f, 11.6f, 15.1f, 11.3f);
        cubicTo(path, 15.5f, 11f, 16f, 10.8f, 16.5f, 10.6f);
        cubicTo(path, 17f, 10.4f, 17.5f, 10.2f, 18f, 10.1f);
        cubicTo(path, 18.5f, 10f, 19.1f, 9.9f, 19.7f, 9.9f);
        cubicTo(path, 20.6f, 9.9f, 21.4f, 10f, 22.1f, 10.3f);
        cubicTo(path, 22.8f, 10.5f, 23.4f, 10.9f, 23.9f, 11.4f);
        cubicTo(path, 24.4f, 11.9f, 24.8f, 12.4f, 25f, 13.1f);
        cubicTo(path, 25.3f, 13.8f, 25.4f, 14.5f, 25.4f, 15.3f);
        cubicTo(path, 25.4f, 16.1f, 25.3f, 16.8f, 25f, 17.5f);
        cubicTo(path, 24.8f, 18.2f, 24.4f, 18.9f, 24f, 19.6f);
        cubicTo(path, 23.6f, 20.3f, 23.1f, 21f, 22.5f, 21.6f);
        cubicTo(path, 21.9f, 22.2f, 21.3f, 23f, 20.6f, 23.7f);
        lineTo(path, 16.8f, 27.8f);
        lineTo(path, 16.8f, 27.9f);
        // The base bar's top edge is at y 27.9 and its bottom at 30, so the bar is 2.1 units
        // thick; close() joins (26.2, 30) back to the start at (26.1, 30).
        lineTo(path, 26.2f, 27.9f);
        lineTo(path, 26.2f, 30f);
        path.close();
        path.setFillType(android.graphics.Path.FillType.WINDING);
        canvas.drawPath(path, paint1); }
        resetPools(looper);
    }
}
