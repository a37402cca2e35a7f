/*
 * Strokes two rounded triangles that point left on an 80 by 80 grid, with round caps and joins.
 * The left triangle has its tip near x = 2.8 and its back edge at x = 38.6. The right one is the
 * same shape shifted 38.3 units, with its tip near 41.1 and its back edge at 76.9. Flags and style
 * go on paint first, then paint2 gets the colour, a stroke width of 3 and round cap and join
 * before the single drawPath.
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

public final class PauseOutlineIcon extends SvgNode {
    public PauseOutlineIcon() {
        this.alpha = 0;
        this.width = 80;
        this.height = 80;
        this.minSdkVersion = 0;
        // Single stroke colour, read as colors[0] in onChange.
        this.colors = new int[]{-1};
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
        // Round cap and join are set on paint2, the paint used by drawPath, so corners and contour
        // ends render rounded.
        paint2.setStrokeCap(Cap.ROUND);
        paint2.setStrokeJoin(Join.ROUND);
        Path path = obtainPath(looper);
        // Left triangle: it runs from the top of the back edge (35.5,17) to the tip near (2.8,40)
        // and down to (35.5,63).
        moveTo(path, 35.5f, 17.0f);
        lineTo(path, 4.0f, 38.3f);
        quadTo(path, 2.8f, 39.1f, 2.8f, 40.8f, 4.0f, 41.6f);
        lineTo(path, 35.5f, 63.0f);
        quadTo(path, 36.8f, 63.9f, 38.6f, 62.9f, 38.6f, 61.3f);
        lineTo(path, 38.6f, 18.7f);
        quadTo(path, 38.6f, 17.1f, 36.8f, 16.1f, 35.5f, 17.0f);
        path.close();
        // Right triangle: each x is 38.3 greater than in the left one, for example 35.5 + 38.3 =
        // 73.8.
        moveTo(path, 73.8f, 17.0f);
        lineTo(path, 42.3f, 38.3f);
        quadTo(path, 41.1f, 39.1f, 41.1f, 40.8f, 42.3f, 41.6f);
        lineTo(path, 73.8f, 63.0f);
        quadTo(path, 75.1f, 63.9f, 76.9f, 62.9f, 76.9f, 61.3f);
        lineTo(path, 76.9f, 18.7f);
        quadTo(path, 76.9f, 17.1f, 75.1f, 16.1f, 73.8f, 17.0f);
        path.close();
        canvas.drawPath(path, paint2);
        resetPools(looper);
    }
}
