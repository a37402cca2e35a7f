/*
 * Fills a thick eye outline and an inner ring, each broken by small gaps, then strokes a diagonal
 * slash through those gaps, all in a 40 by 40 box. Two base paints are built, one filled and one
 * stroked. The fill copy paint3 takes colors[0] and then colors[1] for the two filled shapes, and
 * a copy of the stroke branch takes colors[2] for the slash. The looper's pools are reset once all
 * three shapes are drawn.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

/**
 * Eye shape with a pupil ring and a diagonal slash across it.
 *
 * colors[0]: outer outline fill
 * colors[1]: inner ring fill
 * colors[2]: slash stroke
 */
public final class GlobeIcon extends SvgNode {

    public GlobeIcon() {
        this.alpha  = 0;
        this.width  = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[] {
            0xFF333333,   // outer outline
            0xFF333333,   // inner ring
            0xFF333333    // slash
        };
    }

    @Override
    public final void onChange(Object... args) {
        // args[0] must be a Canvas and args[1] a Looper; a missing or mistyped entry throws on
        // these casts.
        android.graphics.Canvas canvas      = (android.graphics.Canvas) args[0];
        android.os.Looper       looper      = (android.os.Looper)       args[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        android.graphics.Paint paint1 = obtainPaint(looper);
        paint1.setFlags(389);
        paint1.setStyle(android.graphics.Paint.Style.STROKE);
        // paint2 carries stroke width 1 here and is the parent of paint4 below, which then
        // overrides that width.
        android.graphics.Paint paint2 = obtainPaintCopy(looper, paint1);
        applyStrokeWidth(paint2, 1f);
        android.graphics.Paint paint3 = obtainPaintCopy(looper, paint);
        paint3.setColor(this.colors[0]);
        { android.graphics.Path path = obtainPath(looper);
        // Each subpath traces one half of the band: the inner edge, a short line across the band,
        // the outer edge back, then across again. The fill is therefore a band about 3 units thick
        // (inner y 8.5 against outer y 5.5 at x 20.2), not a solid eye.
        moveTo(path, 4.8f, 24.5f);
        cubicTo(path, 3.1f, 22.2f, 3.1f, 18.9f, 4.8f, 16.5f);
        cubicTo(path, 8.5f, 11.4f, 14.1f, 8.5f, 20.2f, 8.5f);
        cubicTo(path, 23f, 8.5f, 25.8f, 9.1f, 28.3f, 10.3f);
        // This short line from (28.3, 10.3) to (30.5, 8.1), and the one from (9.5, 29.2) to (7.3,
        // 31.4), leave breaks that lie near the slash drawn later.
        lineTo(path, 30.5f, 8.1f);
        cubicTo(path, 27.4f, 6.4f, 23.9f, 5.5f, 20.2f, 5.5f);
        cubicTo(path, 13.1f, 5.5f, 6.6f, 8.8f, 2.3f, 14.8f);
        // The control points at x -0.1 and 40.4 fall just outside the 40-unit box, but the curve
        // end points at 2.3 and 38 stay inside.
        cubicTo(path, -0.1f, 18.2f, -0.1f, 22.9f, 2.3f, 26.3f);
        cubicTo(path, 3.8f, 28.3f, 5.4f, 30f, 7.3f, 31.4f);
        lineTo(path, 9.5f, 29.2f);
        cubicTo(path, 7.7f, 28f, 6.1f, 26.4f, 4.8f, 24.5f);
        moveTo(path, 38f, 14.8f);
        cubicTo(path, 37f, 13.5f, 36f, 12.3f, 34.8f, 11.2f);
        lineTo(path, 32.7f, 13.3f);
        cubicTo(path, 33.7f, 14.3f, 34.7f, 15.3f, 35.6f, 16.5f);
        cubicTo(path, 37.2f, 18.9f, 37.2f, 22.2f, 35.6f, 24.5f);
        cubicTo(path, 31.9f, 29.7f, 26.2f, 32.6f, 20.2f, 32.6f);
        cubicTo(path, 18.2f, 32.6f, 16.2f, 32.3f, 14.3f, 31.7f);
        lineTo(path, 12f, 34f);
        cubicTo(path, 14.5f, 35.1f, 17.3f, 35.6f, 20.2f, 35.6f);
        cubicTo(path, 27.2f, 35.6f, 33.7f, 32.2f, 38f, 26.3f);
        cubicTo(path, 40.4f, 22.9f, 40.4f, 18.2f, 38f, 14.8f);
        path.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint3); }
        paint3.setColor(this.colors[1]);
        { android.graphics.Path path1 = obtainPath(looper);
        // This uses the same band construction as the outline, around (20.2, 20.5) with an inner
        // radius of 6 and an outer radius of 9. It is split into an upper-left arc and a
        // lower-right arc.
        moveTo(path1, 20.2f, 14.5f);
        cubicTo(path1, 21.3f, 14.5f, 22.4f, 14.8f, 23.3f, 15.3f);
        lineTo(path1, 25.5f, 13.2f);
        cubicTo(path1, 24f, 12.1f, 22.1f, 11.5f, 20.2f, 11.5f);
        cubicTo(path1, 15.2f, 11.5f, 11.1f, 15.5f, 11.1f, 20.5f);
        cubicTo(path1, 11.1f, 22.5f, 11.7f, 24.4f, 12.8f, 25.8f);
        lineTo(path1, 15f, 23.7f);
        cubicTo(path1, 14.4f, 22.8f, 14.1f, 21.7f, 14.1f, 20.5f);
        cubicTo(path1, 14.1f, 17.2f, 16.8f, 14.5f, 20.2f, 14.5f);
        moveTo(path1, 28.7f, 17.3f);
        lineTo(path1, 26.2f, 19.8f);
        cubicTo(path1, 26.2f, 20f, 26.2f, 20.3f, 26.2f, 20.5f);
        cubicTo(path1, 26.2f, 23.9f, 23.5f, 26.6f, 20.2f, 26.6f);
        cubicTo(path1, 19.9f, 26.6f, 19.7f, 26.6f, 19.4f, 26.6f);
        lineTo(path1, 17f, 29f);
        cubicTo(path1, 18f, 29.4f, 19f, 29.6f, 20.2f, 29.6f);
        cubicTo(path1, 25.2f, 29.6f, 29.2f, 25.6f, 29.2f, 20.5f);
        cubicTo(path1, 29.2f, 19.4f, 29f, 18.3f, 28.7f, 17.3f);
        path1.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        canvas.drawPath(path1, paint3); }
        // Copied from the stroke branch rather than from paint3, so the slash is drawn as a
        // width-3 line with round ends instead of being filled.
        android.graphics.Paint paint4 = obtainPaintCopy(looper, paint2);
        paint4.setColor(this.colors[2]);
        applyStrokeWidth(paint4, 3f);
        paint4.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        paint4.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        { android.graphics.Path path2 = obtainPath(looper);
        moveTo(path2, 34.5f, 5.3f);
        lineTo(path2, 3.5f, 36.4f);
        canvas.drawPath(path2, paint4); }
        resetPools(looper);
    }
}
