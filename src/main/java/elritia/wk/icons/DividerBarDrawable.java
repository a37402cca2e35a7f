/*
 * Fills two horizontal bands in a 150 by 50 space with one recoloured fill Paint: a 120 by 20
 * block at the top and a 149.3 by 10 strip from y 39.8 to 49.8. The rows from y 20 to 39.8 are
 * left unpainted.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class DividerBarDrawable extends SvgNode {
    public DividerBarDrawable() {
        alpha = 0;
        width = 150;
        height = 50;
        minSdkVersion = 0;
        colors = new int[]{-2236963,-2236963};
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
        moveTo(path, 0.0f, 0.0f);
        lineTo(path, 120.0f, 0.0f);
        lineTo(path, 120.0f, 20.0f);
        lineTo(path, 0.0f, 20.0f);
        lineTo(path, 0.0f, 0.0f);
        path.close();
        canvas.drawPath(path, paint2);
        // This colour change must come before the second drawPath; the first band has already been
        // painted in colors[0].
        paint2.setColor(colors[1]);
        final Path path2 = obtainPath(paintInfo);
        moveTo(path2, 0.0f, 39.8f);
        lineTo(path2, 149.3f, 39.8f);
        lineTo(path2, 149.3f, 49.8f);
        lineTo(path2, 0.0f, 49.8f);
        lineTo(path2, 0.0f, 39.8f);
        path2.close();
        canvas.drawPath(path2, paint2);
        resetPools(paintInfo);
    }
}
