/*
 * Fills five closed subpaths as one white path with the even-odd rule on a 36 by 36 grid. They
 * form an outline on the left, two nested arcs on the right, and a thin diagonal strip from
 * top-right to bottom-left. The left outline is cut along edges parallel to the strip. Every
 * subpath shares one paint and one path, is drawn with one drawPath call, and the looper's pools
 * are reset afterwards.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LightbulbIdeaIcon extends SvgNode {
    public LightbulbIdeaIcon() {
        this.alpha = 0;
        this.width = 36;
        this.height = 36;
        this.minSdkVersion = 0;
        this.colors = new int[]{-16777216};
    }

    @Override
    public final void onChange(Object... envs) {
        // envs[0] is the Canvas and envs[1] the Looper. Fewer than two entries throws before
        // drawing.
        Canvas canvas = (Canvas) envs[0];
        Looper looper = (Looper) envs[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Style.FILL);
        Paint paint2 = obtainPaintCopy(looper, paint);
        // -1 makes the fill opaque white.
        paint2.setColor(-1);
        Path path = obtainPath(looper);
        // Lower piece of the left outline. Its cut edges lie on x + y = 39.4: (12.9,26.5) and
        // (20.1,19.3) both sum to 39.4.
        moveTo(path, 18.1f, 30.1f);
        lineTo(path, 12.9f, 26.5f);
        lineTo(path, 11.2f, 28.2f);
        lineTo(path, 17.9f, 32.7f);
        quadTo(path, 18.2f, 32.9f, 18.8f, 33.1f, 19.1f, 33.1f);
        quadTo(path, 19.5f, 33.1f, 20.1f, 32.6f, 20.1f, 32.1f);
        lineTo(path, 20.1f, 19.3f);
        lineTo(path, 18.1f, 21.3f);
        lineTo(path, 18.1f, 30.1f);
        path.close();
        // Outer arc on the right, between about x = 28 and 34.1. Its upper end (29.1,10.2) also
        // sits on x + y = 39.3, clear of the strip.
        moveTo(path, 30.6f, 8.7f);
        lineTo(path, 29.1f, 10.2f);
        quadTo(path, 30.9f, 12.4f, 31.9f, 15.2f, 31.9f, 18.1f);
        quadTo(path, 31.9f, 21.5f, 30.6f, 24.7f, 28.1f, 27.1f);
        quadTo(path, 27.7f, 27.5f, 27.7f, 28.2f, 28.1f, 28.6f);
        quadTo(path, 28.3f, 28.8f, 28.6f, 28.9f, 28.9f, 28.9f);
        quadTo(path, 29.2f, 28.9f, 29.4f, 28.8f, 29.6f, 28.6f);
        quadTo(path, 32.5f, 25.8f, 34.1f, 22.1f, 34.1f, 18.0f);
        quadTo(path, 34.1f, 14.7f, 32.8f, 11.4f, 30.6f, 8.7f);
        path.close();
        // Upper-left piece of the outline. Its cut edges lie on x + y = 31: (6.9,24.1) and
        // (18.1,12.9) both sum to 31.
        moveTo(path, 4.1f, 26.1f);
        lineTo(path, 4.9f, 26.1f);
        lineTo(path, 6.9f, 24.1f);
        lineTo(path, 4.2f, 24.1f);
        lineTo(path, 4.2f, 13.1f);
        lineTo(path, 8.2f, 13.1f);
        quadTo(path, 8.8f, 13.1f, 9.6f, 12.8f, 10.0f, 12.4f);
        lineTo(path, 18.1f, 6.1f);
        lineTo(path, 18.1f, 12.9f);
        lineTo(path, 20.1f, 10.9f);
        lineTo(path, 20.1f, 4.1f);
        quadTo(path, 20.1f, 3.7f, 19.4f, 3.1f, 18.9f, 3.1f);
        quadTo(path, 18.6f, 3.1f, 18.2f, 3.2f, 17.9f, 3.5f);
        lineTo(path, 8.1f, 11.2f);
        lineTo(path, 4.1f, 11.2f);
        quadTo(path, 2.8f, 11.2f, 2.1f, 11.8f, 2.1f, 13.1f);
        lineTo(path, 2.1f, 24.0f);
        quadTo(path, 2.1f, 25.2f, 2.8f, 26.1f, 4.1f, 26.1f);
        path.close();
        // Inner arc, nested inside the outer one. It starts on x + y = 39.4 at (26.5,12.9).
        moveTo(path, 26.5f, 12.9f);
        lineTo(path, 25.0f, 14.4f);
        quadTo(path, 25.8f, 15.5f, 26.3f, 16.8f, 26.3f, 18.1f);
        quadTo(path, 26.3f, 20.0f, 25.4f, 21.9f, 23.8f, 23.0f);
        quadTo(path, 23.3f, 23.4f, 23.2f, 24.0f, 23.5f, 24.5f);
        quadTo(path, 23.7f, 24.8f, 24.0f, 25.0f, 24.4f, 25.0f);
        quadTo(path, 24.6f, 25.0f, 24.8f, 24.9f, 25.0f, 24.8f);
        quadTo(path, 27.1f, 23.2f, 28.4f, 20.7f, 28.4f, 18.1f);
        quadTo(path, 28.4f, 16.2f, 27.7f, 14.4f, 26.5f, 12.9f);
        path.close();
        // The strip's corners give x + y values of 33.8 and 36.6, so it fits inside the 31..39.4
        // gap left between the cut edges.
        moveTo(path, 31.4f, 2.4f);
        lineTo(path, 2.4f, 31.4f);
        lineTo(path, 3.8f, 32.8f);
        lineTo(path, 32.8f, 3.8f);
        lineTo(path, 31.4f, 2.4f);
        path.close();
        // Because the strip lies inside that gap and touches no other subpath, EVEN_ODD leaves
        // every piece solid.
        path.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path, paint2);
        // Reset only after the single drawPath has used the path.
        resetPools(looper);
    }
}
