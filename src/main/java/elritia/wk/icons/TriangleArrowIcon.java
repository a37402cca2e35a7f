/*
 * Fills one grey triangle in a 12 by 12 box, with its apex at (6, 0) and its base along y = 8.9
 * from x 0 to 12, leaving the lower 3.1 units empty. The paints are chained copies: the middle one
 * takes colors[0] and the last copy does the drawing.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class TriangleArrowIcon extends SvgNode {
    public TriangleArrowIcon() {
        alpha = 0;
        width = 12;
        height = 12;
        minSdkVersion = 0;
        colors = new int[]{
            0xFFBBBBBB
        };
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint p0 = obtainPaint(looper);
        p0.setFlags((1|4|128|256));
        p0.setStyle(Paint.Style.FILL);
        Paint p1 = obtainPaintCopy(looper, p0);
        p1.setColor(colors[0]); // fill #BBBBBB
        Paint p2 = obtainPaintCopy(looper, p1);
        Path path0 = obtainPath(looper);
        moveTo(path0, 6.0f, 0.0f);
        lineTo(path0, 12.0f, 8.9f);
        lineTo(path0, 0.0f, 8.9f);
        path0.close();
        path0.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path0, p2);
        resetPools(looper);
    }
}
