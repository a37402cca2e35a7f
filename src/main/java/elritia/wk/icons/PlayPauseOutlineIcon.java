/*
 * Strokes a right-pointing rounded triangle followed by a vertical line on an 80 by 80 grid, each
 * with its own colour entry. paint2 is set up with colors[0], width 3 and round cap and join, then
 * the triangle is drawn. The same paint2 is then switched to colors[1] and the stroke settings are
 * applied again. The line is then drawn from a second path, and resetPools is called once at the
 * end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PlayPauseOutlineIcon extends SvgNode {
    public PlayPauseOutlineIcon() {
        this.alpha = 0;
        this.width = 80;
        this.height = 80;
        this.minSdkVersion = 0;
        // Two entries: index 0 colours the triangle and index 1 the line. onChange reads both, so
        // the array needs at least two.
        this.colors = new int[]{-1, -1};
    }

    @Override
    public final void onChange(Object... envs) {
        Canvas canvas = (Canvas) envs[0];
        Looper looper = (Looper) envs[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Style.STROKE);
        Paint paint2 = obtainPaintCopy(looper, paint);
        paint2.setColor(colors[0]);
        applyStrokeWidth(paint2, 3.0f);
        paint2.setStrokeCap(Cap.ROUND);
        paint2.setStrokeJoin(Join.ROUND);
        Path path = obtainPath(looper);
        // Triangle: the back edge is at x = 16.5, running from y = 16.2 to y = 63.7, and the tip
        // is near (56.4,40).
        moveTo(path, 55.1f, 38.2f);
        lineTo(path, 20.0f, 14.4f);
        quadTo(path, 18.5f, 13.4f, 16.5f, 14.5f, 16.5f, 16.2f);
        lineTo(path, 16.5f, 63.7f);
        quadTo(path, 16.5f, 65.5f, 18.5f, 66.5f, 20.0f, 65.5f);
        lineTo(path, 55.1f, 41.7f);
        quadTo(path, 56.4f, 41.0f, 56.4f, 39.0f, 55.1f, 38.2f);
        path.close();
        // The triangle must be drawn here, before paint2 is switched to colors[1]. Otherwise it
        // would take the line's colour.
        canvas.drawPath(path, paint2);
        // paint2 is reused for the line, so the colour is changed only after the first drawPath
        // call.
        paint2.setColor(colors[1]);
        applyStrokeWidth(paint2, 3.0f);
        paint2.setStrokeCap(Cap.ROUND);
        paint2.setStrokeJoin(Join.ROUND);
        Path path2 = obtainPath(looper);
        // An open vertical line at x = 63.5 from y = 14.1 to 65.9. Round caps extend each end by
        // half the width of 3.
        moveTo(path2, 63.5f, 14.1f);
        lineTo(path2, 63.5f, 65.9f);
        canvas.drawPath(path2, paint2);
        resetPools(looper);
    }
}
