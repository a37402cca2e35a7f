/*
 * Fills a single left-pointing chevron in one color on an 80 by 88 icon area. draw translates the
 * canvas, builds the outline and fills it. It then restores both saved states and calls
 * recycleForLooper with the looper used for every obtain and copy call.
 */
package cn.brivovia.gamemanager.modules.search.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ColoredPinIcon extends SvgElement {
    public ColoredPinIcon() {
        flags = 0;
        width = 80;
        height = 88;
        minSdk = 0;
        colors = new int[]{
                0xff45474d,
        };
    }

    @Override
    public void draw(Object... params) {
        final Canvas canvas = (Canvas) params[0];
        final Looper looper = (Looper) params[1];
        // The two translations, (0, -48) then (0, 48), sum to zero, so the outline is drawn in the
        // icon's own coordinates.
        final Matrix m1 = obtainMatrix(looper);
        preTranslate(m1, 0, -48);
        final Matrix m2 = obtainMatrix(looper);
        preTranslate(m2, 0, 48);
        final Paint p1 = obtainPaint(looper);
        setPaintFlags(p1, 389);
        setPaintStyle(p1, Paint.Style.FILL);
        saveCanvas(canvas);
        concatCanvas(canvas, m1);
        saveCanvas(canvas);
        concatCanvas(canvas, m2);
        final Paint p2 = copyPaint(looper, p1);
        setPaintColor(p2, colors[0]);
        final Path p3 = obtainPath(looper);
        // The outline runs from the top arm end at (48.6, 24.6) down to the rounded tip near x =
        // 30.8, y = 44. It goes out to the lower arm end near (50, 64) and back up, giving arms
        // about 4 units thick.
        moveTo(p3, 48.6f, 24.6f);
        lineTo(p3, 32, 41.2f);
        cubicTo(p3, 30.4f, 42.7f, 30.4f, 45.3f, 32, 46.8f);
        lineTo(p3, 48.6f, 63.4f);
        cubicTo(p3, 49.4f, 64.2f, 50.6f, 64.2f, 51.4f, 63.4f);
        cubicTo(p3, 52.2f, 62.6f, 52.2f, 61.4f, 51.4f, 60.6f);
        lineTo(p3, 34.8f, 44);
        lineTo(p3, 51.4f, 27.4f);
        cubicTo(p3, 52.2f, 26.6f, 52.2f, 25.4f, 51.4f, 24.6f);
        cubicTo(p3, 50.6f, 23.8f, 49.4f, 23.8f, 48.6f, 24.6f);
        closePath(p3);
        // A single contour that does not cross itself, so winding fill just covers its inside.
        setFillType(p3, Path.FillType.WINDING);
        drawPath(canvas, p3, p2);
        restoreCanvas(canvas);
        restoreCanvas(canvas);
        recycleForLooper(looper);
    }
}
