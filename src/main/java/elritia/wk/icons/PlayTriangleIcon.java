/*
 * Fills a single right-pointing triangle with rounded corners, in colors[0], on a 40 by 40 grid.
 * The back edge is at x = 5, running from y = 5.9 to y = 34.1, and the tip is near (38,20). The
 * shape is filled with the even-odd rule. It follows the same sequence as the other icons: flags
 * and style on paint, then the colour on paint2, one drawPath call, and resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PlayTriangleIcon extends SvgNode {
    public PlayTriangleIcon() {
        this.alpha = 0;
        this.width = 40;
        this.height = 40;
        this.minSdkVersion = 0;
        // Fill colour, read in onChange as colors[0].
        this.colors = new int[]{-201326593};
    }

    @Override
    public final void onChange(Object... envs) {
        Canvas canvas = (Canvas) envs[0];
        Looper looper = (Looper) envs[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Style.FILL);
        Paint paint2 = obtainPaintCopy(looper, paint);
        paint2.setColor(colors[0]);
        Path path = obtainPath(looper);
        // The outline starts and ends at (35.4,16.5): the last quadTo returns to the start point,
        // so the contour closes without a separate close() call.
        moveTo(path, 35.4f, 16.5f);
        lineTo(path, 11.0f, 2.5f);
        quadTo(path, 8.3f, 0.9f, 5.0f, 2.8f, 5.0f, 5.9f);
        lineTo(path, 5.0f, 34.1f);
        quadTo(path, 5.0f, 37.2f, 8.3f, 39.1f, 11.0f, 37.5f);
        lineTo(path, 35.4f, 23.5f);
        quadTo(path, 38.0f, 21.9f, 38.0f, 18.1f, 35.4f, 16.5f);
        // With a single non-self-intersecting contour, EVEN_ODD fills the whole triangle.
        path.setFillType(FillType.EVEN_ODD);
        canvas.drawPath(path, paint2);
        resetPools(looper);
    }
}
