/*
 * Draws a filled disc of diameter 124 and two rounded bars centred on it, each shape in its own
 * entry of colors. The disc is drawn under two outer transforms whose offsets cancel: (-298, -578)
 * and then (298, 578). A third save adds a (32, 32) offset for the bars, and all three saves are
 * popped before recycleForLooper runs.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class PauseCircleIcon extends SvgElement {

    public PauseCircleIcon() {
        flags = 0;
        width = 124;
        height = 124;
        minSdk = 0;
        colors = new int[]{-1728053248, -1, -1};
    }

    @Override
    public void draw(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper lp = (Looper) args[1];

        Matrix m0, m1, m2;
        Paint paint;

        m0 = obtainMatrix(lp);
        preTranslate(m0, -298.0f, -578.0f);
        m1 = obtainMatrix(lp);
        preTranslate(m1, 298.0f, 578.0f);
        m2 = obtainMatrix(lp);
        preTranslate(m2, 32.0f, 32.0f);

        paint = obtainPaint(lp);
        setPaintFlags(paint, 389);
        setPaintStyle(paint, Paint.Style.FILL);

        saveCanvas(canvas);
        concatCanvas(canvas, m0);

        saveCanvas(canvas);
        concatCanvas(canvas, m1);

        Paint solidPaint = copyPaint(lp, paint);
        setPaintColor(solidPaint, colors[0]);

        Path box = obtainPath(lp);
        moveTo(box, 62.0f, 0.0f);
        // Each quarter arc is one cubic whose control points sit 34.2 from its end points on a
        // radius of 62. That is a ratio of about 0.552, the usual constant for approximating a
        // quarter circle with a cubic. The result is a circle centred at (62, 62) that fills the
        // 124 box.
        cubicTo(box, 96.2f, 0.0f, 124.0f, 27.8f, 124.0f, 62.0f);
        cubicTo(box, 124.0f, 96.2f, 96.2f, 124.0f, 62.0f, 124.0f);
        cubicTo(box, 27.8f, 124.0f, 0.0f, 96.2f, 0.0f, 62.0f);
        cubicTo(box, 0.0f, 27.8f, 27.8f, 0.0f, 62.0f, 0.0f);
        closePath(box);

        drawPath(canvas, box, solidPaint);

        // The disc is drawn before this offset is applied, so only the bars move. Bar one, at x 5
        // to 21 and y 4 to 56, lands at x 37 to 53 and y 36 to 88. Bar two lands at x 71 to 87.
        // Together the bars span 37 to 87 in x and 36 to 88 in y, both centred on 62.
        saveCanvas(canvas);
        concatCanvas(canvas, m2);

        setPaintColor(solidPaint, colors[1]);

        Path p1 = obtainPath(lp);
        moveTo(p1, 6.0f, 4.0f);
        lineTo(p1, 20.0f, 4.0f);
        cubicTo(p1, 20.6f, 4.0f, 21.0f, 4.4f, 21.0f, 5.0f);
        lineTo(p1, 21.0f, 55.0f);
        cubicTo(p1, 21.0f, 55.6f, 20.6f, 56.0f, 20.0f, 56.0f);
        lineTo(p1, 6.0f, 56.0f);
        cubicTo(p1, 5.4f, 56.0f, 5.0f, 55.6f, 5.0f, 55.0f);
        lineTo(p1, 5.0f, 5.0f);
        // The last segment ends at the start point (6, 4), so the outline is closed without
        // closePath. With one simple contour, EVEN_ODD fills the same area that WINDING would.
        cubicTo(p1, 5.0f, 4.4f, 5.4f, 4.0f, 6.0f, 4.0f);
        setFillType(p1, Path.FillType.EVEN_ODD);

        drawPath(canvas, p1, solidPaint);

        setPaintColor(solidPaint, colors[2]);

        Path p2 = obtainPath(lp);
        moveTo(p2, 40.0f, 4.0f);
        lineTo(p2, 54.0f, 4.0f);
        cubicTo(p2, 54.6f, 4.0f, 55.0f, 4.4f, 55.0f, 5.0f);
        lineTo(p2, 55.0f, 55.0f);
        cubicTo(p2, 55.0f, 55.6f, 54.6f, 56.0f, 54.0f, 56.0f);
        lineTo(p2, 40.0f, 56.0f);
        cubicTo(p2, 39.4f, 56.0f, 39.0f, 55.6f, 39.0f, 55.0f);
        lineTo(p2, 39.0f, 5.0f);
        cubicTo(p2, 39.0f, 4.4f, 39.4f, 4.0f, 40.0f, 4.0f);
        setFillType(p2, Path.FillType.EVEN_ODD);

        drawPath(canvas, p2, solidPaint);

        restoreCanvas(canvas);
        restoreCanvas(canvas);
        restoreCanvas(canvas);

        recycleForLooper(lp);
    }
}
