/*
 * Strokes an export glyph inside a 40 by 40 box: a rounded bracket open on its right, a horizontal
 * shaft, and a chevron head that points out through that opening. A base stroke paint is copied
 * twice, and the final copy is recolored from colors[0], colors[1] and colors[2] in turn, one
 * color before each of the three drawPath calls.
 */
package elritia.wk.icons;

import cn.elravo.svg.SvgNode;

/**
 * Export icon (stroke only)
 *
 * colors[0]: box stroke
 * colors[1]: arrow shaft stroke
 * colors[2]: arrowhead stroke
 */
public final class ExportIcon extends SvgNode {

    public ExportIcon() {
        this.alpha  = 0;
        this.width  = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        this.colors = new int[] {
            0xFFBBBBBB,   // box
            0xFFBBBBBB,   // arrow shaft
            0xFFBBBBBB    // arrowhead
        };
    }

    @Override
    public final void onChange(Object... args) {
        // The caller must pass a Canvas first and a Looper second; anything else fails on these
        // casts before drawing starts.
        android.graphics.Canvas canvas      = (android.graphics.Canvas) args[0];
        android.os.Looper       looper      = (android.os.Looper)       args[1];
        android.graphics.Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        android.graphics.Paint paint1 = obtainPaintCopy(looper, paint);
        applyStrokeWidth(paint1, 1f);
        android.graphics.Paint paint2 = obtainPaintCopy(looper, paint1);
        paint2.setColor(this.colors[0]);
        // Width 3 overrides the 1 copied from paint1; half of it lies outside the path, so the box
        // edge at x 3.5 reaches 2.0 and the round-capped tip at x 35.5 reaches 37.
        applyStrokeWidth(paint2, 3f);
        paint2.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        { android.graphics.Path path = obtainPath(looper);
        moveTo(path, 23f, 36.5f);
        lineTo(path, 7.1f, 36.5f);
        cubicTo(path, 5.1f, 36.5f, 3.5f, 34.7f, 3.5f, 32.5f);
        lineTo(path, 3.5f, 7.5f);
        cubicTo(path, 3.5f, 5.3f, 5.1f, 3.5f, 7.1f, 3.5f);
        lineTo(path, 23f, 3.5f);
        canvas.drawPath(path, paint2); }
        // The color is set again here because paint2 is the same object that drew the box.
        paint2.setColor(this.colors[1]);
        applyStrokeWidth(paint2, 3f);
        paint2.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        { android.graphics.Path path1 = obtainPath(looper);
        moveTo(path1, 13.5f, 19.5f);
        lineTo(path1, 34.5f, 19.5f);
        canvas.drawPath(path1, paint2); }
        paint2.setColor(this.colors[2]);
        applyStrokeWidth(paint2, 3f);
        paint2.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        { android.graphics.Path path2 = obtainPath(looper);
        moveTo(path2, 27f, 11f);
        lineTo(path2, 35.5f, 19.5f);
        lineTo(path2, 27f, 28.1f);
        path2.setFillType(android.graphics.Path.FillType.WINDING);
        canvas.drawPath(path2, paint2); }
        resetPools(looper);
    }
}
