/*
 * Draws two matching shapes into a 48 by 48 box: the first is turned half a turn about (35, 13),
 * and the second is drawn in place. Four nested transforms are pushed, and the first path is
 * filled under all four. The innermost transform is then popped, the paint color is switched to
 * colors[1], and the second path is filled under the remaining three. Those three saves are
 * popped, and then recycleForLooper runs.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class LoopIcon extends SvgElement {

    /**
     * colors holds two entries: colors[0] for the first path and colors[1] for the second.
     */
    public LoopIcon() {
        flags = 0;
        width = 48;
        height = 48;
        minSdk = 0;
        colors = new int[]{-1, -1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper lp = (Looper) args[1];

        Matrix m0, m1, m2, m3;
        Path p;
        Paint paint;

        m0 = obtainMatrix(lp);
        // The offsets of m0, m1 and m2 sum to zero: -1208 + 24 + 1184 in x and -612 + 612 + 0 in
        // y. Together they leave coordinates where they are.
        preTranslate(m0, -1208.0f, -612.0f);
        m1 = obtainMatrix(lp);
        preTranslate(m1, 24.0f, 612.0f);
        m2 = obtainMatrix(lp);
        preTranslate(m2, 1184.0f, 0.0f);
        m3 = obtainMatrix(lp);
        // The three steps on m3 reflect each point through (35, 13), so (x, y) maps to (70 - x, 26
        // - y). For example, the first path's corner at (42.1, 4.0) lands at (27.9, 22.0). Its box
        // of x 26.1 to 44.1 and y 4.0 to 22.0 becomes x 25.9 to 43.9 and y 4.0 to 22.0, with the
        // corner now at the lower left.
        preTranslate(m3, 35.0f, 13.0f);
        preScale(m3, -1.0f, -1.0f);
        preTranslate(m3, -35.0f, -13.0f);

        paint = obtainPaint(lp);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        // Four saves are pushed here, and four restores follow. One restore comes right after the
        // first path and drops m3; the other three come at the end.
        saveCanvas(canvas);
        concatCanvas(canvas, m0);

        saveCanvas(canvas);
        concatCanvas(canvas, m1);

        saveCanvas(canvas);
        concatCanvas(canvas, m2);

        saveCanvas(canvas);

        Paint solidPaint = copyPaint(lp, paint);
        setPaintColor(solidPaint, colors[0]);
        concatCanvas(canvas, m3);

        p = obtainPath(lp);
        moveTo(p, 42.9f, 4.2f);

        lineTo(p, 42.9f, 4.2f);

        // The short cubic segments from here to the vertical edge step in 0.1-unit amounts to
        // round the shape's outer corner. Several of them start and end on the same point.
        cubicTo(p, 42.9f, 4.2f, 42.9f, 4.2f, 42.9f, 4.2f);
        cubicTo(p, 43.0f, 4.2f, 43.0f, 4.2f, 43.1f, 4.3f);
        cubicTo(p, 43.1f, 4.3f, 43.1f, 4.3f, 43.1f, 4.3f);
        cubicTo(p, 43.1f, 4.3f, 43.2f, 4.3f, 43.2f, 4.4f);
        cubicTo(p, 43.2f, 4.4f, 43.2f, 4.4f, 43.2f, 4.4f);
        cubicTo(p, 43.3f, 4.4f, 43.3f, 4.4f, 43.3f, 4.4f);
        cubicTo(p, 43.4f, 4.5f, 43.4f, 4.5f, 43.5f, 4.6f);

        lineTo(p, 43.4f, 4.5f);

        cubicTo(p, 43.5f, 4.6f, 43.5f, 4.6f, 43.6f, 4.7f);
        cubicTo(p, 43.6f, 4.7f, 43.6f, 4.7f, 43.6f, 4.7f);
        cubicTo(p, 43.6f, 4.8f, 43.7f, 4.8f, 43.7f, 4.8f);
        cubicTo(p, 43.7f, 4.8f, 43.7f, 4.9f, 43.7f, 4.9f);
        cubicTo(p, 43.7f, 4.9f, 43.8f, 4.9f, 43.8f, 5.0f);
        cubicTo(p, 43.8f, 5.0f, 43.8f, 5.0f, 43.8f, 5.0f);
        cubicTo(p, 43.9f, 5.2f, 44.0f, 5.4f, 44.0f, 5.6f);
        cubicTo(p, 44.0f, 5.6f, 44.0f, 5.6f, 44.0f, 5.6f);
        cubicTo(p, 44.0f, 5.7f, 44.0f, 5.7f, 44.1f, 5.7f);
        cubicTo(p, 44.1f, 5.8f, 44.1f, 5.8f, 44.1f, 5.8f);
        cubicTo(p, 44.1f, 5.8f, 44.1f, 5.9f, 44.1f, 5.9f);
        cubicTo(p, 44.1f, 5.9f, 44.1f, 5.9f, 44.1f, 6.0f);
        cubicTo(p, 44.1f, 6.0f, 44.1f, 6.0f, 44.1f, 6.0f);

        lineTo(p, 44.1f, 20.0f);

        cubicTo(p, 44.1f, 21.1f, 43.2f, 22.0f, 42.1f, 22.0f);
        cubicTo(p, 41.0f, 22.0f, 40.1f, 21.1f, 40.1f, 20.0f);

        lineTo(p, 40.1f, 10.8f);
        lineTo(p, 29.4f, 21.5f);
        cubicTo(p, 28.7f, 22.2f, 27.5f, 22.3f, 26.7f, 21.6f);

        lineTo(p, 26.6f, 21.5f);

        cubicTo(p, 25.8f, 20.7f, 25.8f, 19.4f, 26.6f, 18.7f);

        lineTo(p, 26.6f, 18.7f);
        lineTo(p, 37.2f, 8.0f);
        lineTo(p, 28.1f, 8.0f);

        cubicTo(p, 27.0f, 8.0f, 26.1f, 7.1f, 26.1f, 6.0f);
        cubicTo(p, 26.1f, 4.9f, 27.0f, 4.0f, 28.1f, 4.0f);

        lineTo(p, 42.1f, 4.0f);

        lineTo(p, 42.1f, 4.0f);

        cubicTo(p, 42.1f, 4.0f, 42.2f, 4.0f, 42.2f, 4.0f);

        lineTo(p, 42.1f, 4.0f);

        cubicTo(p, 42.1f, 4.0f, 42.2f, 4.0f, 42.3f, 4.0f);
        cubicTo(p, 42.3f, 4.0f, 42.3f, 4.0f, 42.3f, 4.0f);
        cubicTo(p, 42.4f, 4.0f, 42.4f, 4.0f, 42.4f, 4.0f);
        cubicTo(p, 42.5f, 4.0f, 42.5f, 4.0f, 42.5f, 4.0f);
        cubicTo(p, 42.5f, 4.1f, 42.6f, 4.1f, 42.6f, 4.1f);
        cubicTo(p, 42.6f, 4.1f, 42.6f, 4.1f, 42.6f, 4.1f);

        lineTo(p, 42.6f, 4.1f);

        cubicTo(p, 42.7f, 4.1f, 42.8f, 4.1f, 42.9f, 4.2f);

        closePath(p);

        // With a single contour, WINDING simply fills everything inside it.
        setFillType(p, Path.FillType.WINDING);
        drawPath(canvas, p, solidPaint);

        // This restore pops the save made just before m3 was applied, so the second path is drawn
        // without the reflection. If it were moved after the second drawPath, that path would be
        // flipped as well.
        restoreCanvas(canvas);

        // Both draws share solidPaint, so the color must change between them. Because it changes
        // only after the first drawPath, colors[1] affects only the second path.
        setPaintColor(solidPaint, colors[1]);

        p = obtainPath(lp);
        // This contour repeats the first one's coordinates shifted by (-22, 22); for example,
        // (42.9, 4.2) becomes (20.9, 26.2). Drawn without the reflection, its corner at (20.1,
        // 26.0) sits at the upper right of its box, near the box centre. The reflected first
        // shape's corner at (27.9, 22.0) also sits near the centre, so the two corners face each
        // other.
        moveTo(p, 20.9f, 26.2f);

        lineTo(p, 20.9f, 26.2f);

        cubicTo(p, 20.9f, 26.2f, 20.9f, 26.2f, 20.9f, 26.2f);
        cubicTo(p, 21.0f, 26.2f, 21.0f, 26.2f, 21.1f, 26.3f);
        cubicTo(p, 21.1f, 26.3f, 21.1f, 26.3f, 21.1f, 26.3f);
        cubicTo(p, 21.1f, 26.3f, 21.2f, 26.3f, 21.2f, 26.4f);
        cubicTo(p, 21.2f, 26.4f, 21.2f, 26.4f, 21.2f, 26.4f);
        cubicTo(p, 21.3f, 26.4f, 21.3f, 26.4f, 21.3f, 26.4f);
        cubicTo(p, 21.4f, 26.5f, 21.4f, 26.5f, 21.5f, 26.6f);

        lineTo(p, 21.4f, 26.5f);

        cubicTo(p, 21.5f, 26.6f, 21.5f, 26.6f, 21.6f, 26.7f);
        cubicTo(p, 21.6f, 26.7f, 21.6f, 26.7f, 21.6f, 26.7f);
        cubicTo(p, 21.6f, 26.8f, 21.7f, 26.8f, 21.7f, 26.8f);
        cubicTo(p, 21.7f, 26.8f, 21.7f, 26.9f, 21.7f, 26.9f);
        cubicTo(p, 21.7f, 26.9f, 21.8f, 26.9f, 21.8f, 27.0f);
        cubicTo(p, 21.8f, 27.0f, 21.8f, 27.0f, 21.8f, 27.0f);
        cubicTo(p, 21.9f, 27.2f, 22.0f, 27.4f, 22.0f, 27.6f);
        cubicTo(p, 22.0f, 27.6f, 22.0f, 27.6f, 22.0f, 27.6f);
        cubicTo(p, 22.0f, 27.7f, 22.0f, 27.7f, 22.1f, 27.7f);
        cubicTo(p, 22.1f, 27.8f, 22.1f, 27.8f, 22.1f, 27.8f);
        cubicTo(p, 22.1f, 27.8f, 22.1f, 27.9f, 22.1f, 27.9f);
        cubicTo(p, 22.1f, 27.9f, 22.1f, 27.9f, 22.1f, 28.0f);
        cubicTo(p, 22.1f, 28.0f, 22.1f, 28.0f, 22.1f, 28.0f);

        lineTo(p, 22.1f, 42.0f);

        cubicTo(p, 22.1f, 43.1f, 21.2f, 44.0f, 20.1f, 44.0f);
        cubicTo(p, 19.0f, 44.0f, 18.1f, 43.1f, 18.1f, 42.0f);

        lineTo(p, 18.1f, 32.8f);
        lineTo(p, 7.4f, 43.5f);
        cubicTo(p, 6.7f, 44.2f, 5.5f, 44.3f, 4.7f, 43.6f);

        lineTo(p, 4.6f, 43.5f);

        cubicTo(p, 3.8f, 42.7f, 3.8f, 41.4f, 4.6f, 40.7f);

        lineTo(p, 4.6f, 40.7f);
        lineTo(p, 15.2f, 30.0f);
        lineTo(p, 6.1f, 30.0f);

        cubicTo(p, 5.0f, 30.0f, 4.1f, 29.1f, 4.1f, 28.0f);
        cubicTo(p, 4.1f, 26.9f, 5.0f, 26.0f, 6.1f, 26.0f);

        lineTo(p, 20.1f, 26.0f);

        lineTo(p, 20.1f, 26.0f);

        cubicTo(p, 20.1f, 26.0f, 20.2f, 26.0f, 20.2f, 26.0f);

        lineTo(p, 20.1f, 26.0f);

        cubicTo(p, 20.1f, 26.0f, 20.2f, 26.0f, 20.3f, 26.0f);
        cubicTo(p, 20.3f, 26.0f, 20.3f, 26.0f, 20.3f, 26.0f);
        cubicTo(p, 20.4f, 26.0f, 20.4f, 26.0f, 20.4f, 26.0f);
        cubicTo(p, 20.5f, 26.0f, 20.5f, 26.0f, 20.5f, 26.0f);
        cubicTo(p, 20.5f, 26.1f, 20.6f, 26.1f, 20.6f, 26.1f);
        cubicTo(p, 20.6f, 26.1f, 20.6f, 26.1f, 20.6f, 26.1f);

        lineTo(p, 20.6f, 26.1f);

        cubicTo(p, 20.7f, 26.1f, 20.8f, 26.1f, 20.9f, 26.2f);

        closePath(p);

        setFillType(p, Path.FillType.WINDING);
        drawPath(canvas, p, solidPaint);

        // These three restores pop the saves for m2, m1 and m0, leaving the save stack as deep as
        // it was before the call.
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        // recycleForLooper comes after every use of the objects obtained through lp in this call.
        recycleForLooper(lp);
    }
}
