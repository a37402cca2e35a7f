/*
 * Draws two crossing diagonal bars in a 36 by 36 space. Each bar is a separate filled path with
 * its own colour slot, drawn with one recoloured fill Paint, and the Looper argument is then
 * passed to resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CrossIcon3 extends SvgNode {
    public CrossIcon3() {
        alpha = 0;
        width = 36;
        height = 36;
        minSdkVersion = 0;
        colors = new int[]{-1,-1};
    }

    @Override
    public final void onChange(final Object ... objects) {
        final Canvas canvas = (Canvas) objects[0];
        final Looper paintInfo = (Looper) objects[1];
        final Paint paint = obtainPaint(paintInfo);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        final Paint paint2 = obtainPaintCopy(paintInfo, paint);
        paint2.setColor(colors[0]);
        final Path path = obtainPath(paintInfo);
        // The bar from lower left to upper right: its edges lie on x + y = 34.6 and x + y = 37.4,
        // about 2 units apart, with short curves rounding both ends.
        moveTo(path, 2.3f, 32.3f);
        lineTo(path, 32.3f, 2.3f);
        cubicTo(path, 32.7f, 1.9f, 33.3f, 1.9f, 33.7f, 2.3f);
        lineTo(path, 33.7f, 2.3f);
        cubicTo(path, 34.1f, 2.7f, 34.1f, 3.3f, 33.7f, 3.7f);
        lineTo(path, 3.7f, 33.7f);
        cubicTo(path, 3.3f, 34.1f, 2.7f, 34.1f, 2.3f, 33.7f);
        lineTo(path, 2.3f, 33.7f);
        cubicTo(path, 1.9f, 33.3f, 1.9f, 32.7f, 2.3f, 32.3f);
        path.close();
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, paint2);
        paint2.setColor(colors[1]);
        final Path path2 = obtainPath(paintInfo);
        // The mirror bar from top left to bottom right. It is its own path, so where it crosses
        // the first bar near (18, 18) the two fills simply overlap and do not alter each other's
        // winding.
        moveTo(path2, 32.3f, 33.7f);
        lineTo(path2, 2.3f, 3.7f);
        cubicTo(path2, 1.9f, 3.3f, 1.9f, 2.7f, 2.3f, 2.3f);
        lineTo(path2, 2.3f, 2.3f);
        cubicTo(path2, 2.7f, 1.9f, 3.3f, 1.9f, 3.7f, 2.3f);
        lineTo(path2, 33.7f, 32.3f);
        cubicTo(path2, 34.1f, 32.7f, 34.1f, 33.3f, 33.7f, 33.7f);
        lineTo(path2, 33.7f, 33.7f);
        cubicTo(path2, 33.3f, 34.1f, 32.7f, 34.1f, 32.3f, 33.7f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint2);
        resetPools(paintInfo);
    }
}
