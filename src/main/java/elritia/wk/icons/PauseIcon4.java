/*
 * Fills two rounded vertical bars in a 54×54 box. One spans x 2–18 and the other x 36–52, both
 * covering y 1–53 with corners of radius 1. Both are closed subpaths of one path, drawn in a
 * single fill.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PauseIcon4 extends SvgNode {

    public PauseIcon4() {
        this.alpha = 0;
        this.width = 54;
        this.height = 54;
        this.minSdkVersion = 0;
        // Holds one entry, -16777216 (opaque black). onChange fills with the literal -1 and does
        // not read this array.
        this.colors = new int[]{-16777216};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint obtainPaintCopy = obtainPaintCopy(looper, paint);
        obtainPaintCopy.setColor(-1);
        Path obtainPath = obtainPath(looper);
        // Left bar, traced from its top right (17, 1) to the left, down, right and back up, with a
        // small quarter curve at each corner.
        moveTo(obtainPath, 17.0f, 1.0f);
        lineTo(obtainPath, 3.0f, 1.0f);
        cubicTo(obtainPath, 2.4f, 1.0f, 2.0f, 1.4f, 2.0f, 2.0f);
        lineTo(obtainPath, 2.0f, 52.0f);
        cubicTo(obtainPath, 2.0f, 52.6f, 2.4f, 53.0f, 3.0f, 53.0f);
        lineTo(obtainPath, 17.0f, 53.0f);
        cubicTo(obtainPath, 17.6f, 53.0f, 18.0f, 52.6f, 18.0f, 52.0f);
        lineTo(obtainPath, 18.0f, 2.0f);
        cubicTo(obtainPath, 18.0f, 1.4f, 17.6f, 1.0f, 17.0f, 1.0f);
        obtainPath.close();
        moveTo(obtainPath, 51.0f, 1.0f);
        lineTo(obtainPath, 37.0f, 1.0f);
        cubicTo(obtainPath, 36.4f, 1.0f, 36.0f, 1.4f, 36.0f, 2.0f);
        lineTo(obtainPath, 36.0f, 52.0f);
        cubicTo(obtainPath, 36.0f, 52.6f, 36.4f, 53.0f, 37.0f, 53.0f);
        lineTo(obtainPath, 51.0f, 53.0f);
        cubicTo(obtainPath, 51.6f, 53.0f, 52.0f, 52.6f, 52.0f, 52.0f);
        lineTo(obtainPath, 52.0f, 2.0f);
        cubicTo(obtainPath, 52.0f, 1.4f, 51.6f, 1.0f, 51.0f, 1.0f);
        obtainPath.close();
        // Even-odd filling still fills both bars completely, because their x ranges do not overlap
        // and so no area is enclosed twice.
        obtainPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        resetPools(looper);
    }
}
