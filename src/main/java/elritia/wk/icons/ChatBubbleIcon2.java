/*
 * Draws a filled disc 120 units across with a white speech bubble over it on the Canvas passed as
 * the first onChange argument. Paths and paints come from SvgNode helpers given the second
 * argument, named pools, and resetPools runs once both shapes are drawn.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChatBubbleIcon2 extends SvgNode {

    /**
     * The 120 by 120 size matches the disc path, whose four curves reach from 0 to 120 on both
     * axes.
     */
    public ChatBubbleIcon2() {
        this.alpha = 0;
        this.width = 120;
        this.height = 120;
        this.minSdkVersion = 0;
        this.colors = new int[]{0xFF37BA36, 0xFF000000};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper pools = (Looper) args[1];
        Paint paint = obtainPaint(pools);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint paint3 = obtainPaintCopy(pools, paint);
        paint3.setColor(colors[0]);
        Path path = obtainPath(pools);
        // Four cubic curves approximate a circle of radius 60 centred at 60,60; each control point
        // sits 33.1 from its end point, about 0.552 of the radius.
        moveTo(path, 60, 0);
        cubicTo(path, 93.1f, 0, 120, 26.9f, 120, 60);
        cubicTo(path, 120, 93.1f, 93.1f, 120, 60, 120);
        cubicTo(path, 26.9f, 120, 0, 93.1f, 0, 60);
        cubicTo(path, 0, 26.9f, 26.9f, 0, 60, 0);
        path.close();
        canvas.drawPath(path, paint3);
        // The bubble's opaque white is set directly here, after the disc's draw call, so the same
        // paint serves both fills.
        paint3.setColor(0xFFFFFFFF);
        Path path2 = obtainPath(pools);
        moveTo(path2, 60, 34.6f);
        cubicTo(path2, 44.5f, 34.6f, 32, 45.6f, 32, 59.2f);
        cubicTo(path2, 32, 67.8f, 37, 75.4f, 44.7f, 79.8f);
        lineTo(path2, 41.7f, 84.7f);
        cubicTo(path2, 41.5f, 85.1f, 41.8f, 85.5f, 42.2f, 85.4f);
        lineTo(path2, 50.8f, 82.4f);
        cubicTo(path2, 53.7f, 83.3f, 56.8f, 83.8f, 60, 83.8f);
        cubicTo(path2, 75.5f, 83.8f, 88, 72.8f, 88, 59.2f);
        cubicTo(path2, 88, 45.6f, 75.5f, 34.6f, 60, 34.6f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint3);
        resetPools(pools);
    }
}
