/*
 * Draws four L-shaped corner marks as one white path filled with the even-odd rule on a 36 by 36
 * grid. In each mark, the right angle sits at the outer corner and a diagonal bar runs in toward
 * the centre. onChange takes the Canvas and Looper from envs and gets a paint and a path through
 * the looper-keyed SvgNode helpers. It traces four closed subpaths (top-left, top-right,
 * bottom-left, bottom-right), draws them with a single drawPath call, and calls resetPools last.
 * The constructor sets the 36 by 36 size that these coordinates assume.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CornerFramesIcon extends SvgNode {
    public CornerFramesIcon() {
        this.alpha = 0;
        this.width = 36;
        this.height = 36;
        this.minSdkVersion = 0;
        this.colors = new int[]{-16777216};
    }

    @Override
    public final void onChange(Object... envs) {
        // envs must hold at least two entries: a Canvas at index 0 and a Looper at index 1.
        // Anything else fails with ClassCastException or ArrayIndexOutOfBoundsException before any
        // drawing.
        Canvas canvas = (Canvas) envs[0];
        Looper looper = (Looper) envs[1];
        Paint paint = obtainPaint(looper);
        // setFlags replaces the paint's whole flag set instead of adding to it.
        paint.setFlags(389);
        paint.setStyle(Style.FILL);
        // Flags and style go on paint before paint2 is obtained with paint as its argument. The
        // colour goes only on paint2, which is the paint drawPath uses.
        Paint paint2 = obtainPaintCopy(looper, paint);
        // -1 as an ARGB int is opaque white.
        paint2.setColor(-1);
        Path path = obtainPath(looper);
        // Top-left mark: the corner is at (2,2), the arms reach x = 11 and y = 11, and the
        // diagonal runs from (4,5.3) to about (11.6,11.5). All marks stay inside 2..34, which
        // leaves a 2-unit margin on the 36 grid.
        moveTo(path, 11.0f, 2.0f);
        lineTo(path, 3.1f, 2.0f);
        // All three points equal the current point (3.1,2), so this segment has zero length and
        // adds no area.
        quadTo(path, 3.1f, 2.0f, 3.1f, 2.0f, 3.1f, 2.0f);
        lineTo(path, 3.0f, 2.0f);
        quadTo(path, 2.5f, 2.0f, 2.0f, 2.4f, 2.0f, 3.0f);
        lineTo(path, 2.0f, 11.0f);
        quadTo(path, 2.0f, 11.6f, 2.4f, 12.0f, 3.0f, 12.0f);
        quadTo(path, 3.6f, 12.0f, 4.0f, 11.6f, 4.0f, 11.0f);
        lineTo(path, 4.0f, 5.3f);
        lineTo(path, 10.2f, 11.5f);
        quadTo(path, 10.6f, 11.9f, 11.2f, 11.9f, 11.6f, 11.5f);
        quadTo(path, 12.0f, 11.1f, 12.0f, 10.5f, 11.6f, 10.1f);
        lineTo(path, 5.6f, 4.0f);
        lineTo(path, 11.0f, 4.0f);
        quadTo(path, 11.6f, 4.0f, 12.0f, 3.6f, 12.0f, 3.0f);
        quadTo(path, 12.0f, 2.4f, 11.6f, 2.0f, 11.0f, 2.0f);
        path.close();
        // Top-right mark mirrors the first across x = 18. For example, x = 11 becomes 36 - 11 =
        // 25, and x = 2 becomes 34.
        moveTo(path, 33.0f, 2.0f);
        lineTo(path, 32.9f, 2.0f);
        quadTo(path, 32.9f, 2.0f, 32.9f, 2.0f, 32.9f, 2.0f);
        lineTo(path, 25.0f, 2.0f);
        quadTo(path, 24.4f, 2.0f, 24.0f, 2.4f, 24.0f, 3.0f);
        quadTo(path, 24.0f, 3.6f, 24.4f, 4.0f, 25.0f, 4.0f);
        lineTo(path, 30.5f, 4.0f);
        lineTo(path, 24.4f, 10.1f);
        quadTo(path, 24.0f, 10.5f, 24.0f, 11.1f, 24.4f, 11.5f);
        quadTo(path, 24.8f, 11.9f, 25.4f, 11.9f, 25.8f, 11.5f);
        lineTo(path, 32.0f, 5.3f);
        lineTo(path, 32.0f, 11.0f);
        quadTo(path, 32.0f, 11.6f, 32.4f, 12.0f, 33.0f, 12.0f);
        quadTo(path, 33.6f, 12.0f, 34.0f, 11.6f, 34.0f, 11.0f);
        lineTo(path, 34.0f, 3.0f);
        quadTo(path, 34.0f, 2.4f, 33.6f, 2.0f, 33.0f, 2.0f);
        path.close();
        // Bottom-left mark mirrors the top-left across y = 18, so its corner is at (2,34).
        moveTo(path, 11.0f, 32.0f);
        lineTo(path, 5.6f, 32.0f);
        lineTo(path, 11.7f, 25.9f);
        quadTo(path, 12.1f, 25.5f, 12.1f, 24.9f, 11.7f, 24.5f);
        quadTo(path, 11.3f, 24.1f, 10.7f, 24.1f, 10.3f, 24.5f);
        lineTo(path, 4.0f, 30.7f);
        lineTo(path, 4.0f, 25.0f);
        quadTo(path, 4.0f, 24.4f, 3.6f, 24.0f, 3.0f, 24.0f);
        quadTo(path, 2.4f, 24.0f, 2.0f, 24.4f, 2.0f, 25.0f);
        lineTo(path, 2.0f, 33.0f);
        quadTo(path, 2.0f, 33.6f, 2.4f, 34.0f, 3.0f, 34.0f);
        lineTo(path, 11.0f, 34.0f);
        quadTo(path, 11.6f, 34.0f, 12.0f, 33.6f, 12.0f, 33.0f);
        quadTo(path, 12.0f, 32.4f, 11.6f, 32.0f, 11.0f, 32.0f);
        path.close();
        // Bottom-right mark has its corner at (34,34). It starts on the vertical arm at (33,24).
        moveTo(path, 33.0f, 24.0f);
        quadTo(path, 32.4f, 24.0f, 32.0f, 24.4f, 32.0f, 25.0f);
        lineTo(path, 32.0f, 30.7f);
        lineTo(path, 25.8f, 24.5f);
        quadTo(path, 25.4f, 24.1f, 24.8f, 24.1f, 24.4f, 24.5f);
        quadTo(path, 24.0f, 24.9f, 24.0f, 25.5f, 24.4f, 25.9f);
        lineTo(path, 30.5f, 32.0f);
        lineTo(path, 25.0f, 32.0f);
        quadTo(path, 24.4f, 32.0f, 24.0f, 32.4f, 24.0f, 33.0f);
        quadTo(path, 24.0f, 33.6f, 24.4f, 34.0f, 25.0f, 34.0f);
        lineTo(path, 33.0f, 34.0f);
        quadTo(path, 33.6f, 34.0f, 34.0f, 33.6f, 34.0f, 33.0f);
        lineTo(path, 34.0f, 25.0f);
        quadTo(path, 34.0f, 24.4f, 33.6f, 24.0f, 33.0f, 24.0f);
        path.close();
        // EVEN_ODD leaves any area covered by two subpaths unfilled. The four marks occupy
        // separate 2..12 and 24..34 bands, so each fills solid.
        path.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path, paint2);
        // resetPools comes after drawPath, so the reset runs only once the draw has used this
        // looper's paint and path.
        resetPools(looper);
    }
}
