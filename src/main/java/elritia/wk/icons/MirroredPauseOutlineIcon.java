/*
 * Strokes, without filling, two rounded triangles that point right, side by side on an 80 by 80
 * grid. The right triangle runs from a back edge at x = 41.4 to a tip near x = 77.2. The left
 * triangle is the same shape shifted 38.3 units left, with its back edge at x = 3.1 and its tip
 * near x = 38.9. Both are outlined with colors[0] and a stroke width of 3 in one drawPath call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class MirroredPauseOutlineIcon extends SvgNode {
    public MirroredPauseOutlineIcon() {
        this.alpha = 0;
        this.width = 80;
        this.height = 80;
        this.minSdkVersion = 0;
        // colors[0] is read in onChange as the stroke colour, so changing this entry recolours the
        // outline.
        this.colors = new int[]{-1};
    }

    @Override
    public final void onChange(Object... envs) {
        Canvas canvas = (Canvas) envs[0];
        Looper looper = (Looper) envs[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        // STROKE draws only the outline. No fill type is set, because none is needed for stroking.
        paint.setStyle(Style.STROKE);
        Paint paint2 = obtainPaintCopy(looper, paint);
        paint2.setColor(colors[0]);
        // A width of 3 is passed through applyStrokeWidth rather than set directly on the paint.
        applyStrokeWidth(paint2, 3.0f);
        Path path = obtainPath(looper);
        // Right triangle: the tip is rounded by the last quadTo, through (77.2,40.9) and
        // (77.2,39.1).
        moveTo(path, 76.0f, 38.3f);
        lineTo(path, 44.5f, 17.0f);
        quadTo(path, 43.2f, 16.1f, 41.4f, 17.1f, 41.4f, 18.7f);
        lineTo(path, 41.4f, 61.4f);
        quadTo(path, 41.4f, 63.0f, 43.2f, 64.0f, 44.5f, 63.1f);
        lineTo(path, 76.0f, 41.7f);
        quadTo(path, 77.2f, 40.9f, 77.2f, 39.1f, 76.0f, 38.3f);
        path.close();
        // Left triangle, offset by 38.3 units in x from the right one: 76.0 - 38.3 = 37.7.
        moveTo(path, 37.7f, 38.3f);
        lineTo(path, 6.2f, 17.0f);
        quadTo(path, 4.9f, 16.1f, 3.1f, 17.1f, 3.1f, 18.7f);
        lineTo(path, 3.1f, 61.4f);
        quadTo(path, 3.1f, 63.0f, 4.9f, 63.9f, 6.2f, 63.1f);
        lineTo(path, 37.7f, 41.8f);
        quadTo(path, 38.9f, 40.9f, 38.9f, 39.1f, 37.7f, 38.3f);
        path.close();
        canvas.drawPath(path, paint2);
        resetPools(looper);
    }
}
