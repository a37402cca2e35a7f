/*
 * Strokes a rounded square outline and then three horizontal lines on a 44-by-44 space, each
 * taking its own entry of colors. The square uses a STROKE copy at width 4.0. A second copy, at
 * width 3.0 with round caps, is reused for all three lines, with its color, width and cap
 * reapplied before each. The Canvas and Looper come from onChange's two arguments.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ListIcon3 extends SvgNode {
    public ListIcon3() {
        this.alpha = 0;
        this.width = 44;
        this.height = 44;
        this.minSdkVersion = 0;
        this.colors = new int[]{-623831, -623831, -623831, -623831};
    }

    @Override
    public final void onChange(Object... objArr) {
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Paint obtainPaint = obtainPaint(looper);
        obtainPaint.setFlags(389);
        obtainPaint.setStyle(Paint.Style.STROKE);
        Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
        obtainPaintCopy.setColor(this.colors[0]);
        applyStrokeWidth(obtainPaintCopy, 4.0f);
        Path obtainPath = obtainPath(looper);
        // The straight edges run between 9.5 and 34.5, and each corner segment covers the
        // remaining 4.5 units to the side at 5.0 or 39.0. With the 4.0 stroke, the outline reaches
        // from 3.0 to 41.0.
        moveTo(obtainPath, 34.5f, 39.0f);
        lineTo(obtainPath, 9.5f, 39.0f);
        quadTo(obtainPath, 7.0f, 39.0f, 5.0f, 37.0f, 5.0f, 34.5f);
        lineTo(obtainPath, 5.0f, 9.5f);
        quadTo(obtainPath, 5.0f, 7.0f, 7.0f, 5.0f, 9.5f, 5.0f);
        lineTo(obtainPath, 34.5f, 5.0f);
        quadTo(obtainPath, 37.0f, 5.0f, 39.0f, 7.0f, 39.0f, 9.5f);
        lineTo(obtainPath, 39.0f, 34.5f);
        quadTo(obtainPath, 39.0f, 37.0f, 37.0f, 39.0f, 34.5f, 39.0f);
        // The end point equals the current point, so this adds a zero-length segment before close.
        lineTo(obtainPath, 34.5f, 39.0f);
        obtainPath.close();
        canvas.drawPath(obtainPath, obtainPaintCopy);
        obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
        obtainPaintCopy.setColor(this.colors[1]);
        applyStrokeWidth(obtainPaintCopy, 3.0f);
        // Round caps add half the 3.0 width, 1.5 units, past each end, so the line from 13.1 to
        // 31.1 is drawn from about 11.6 to 32.6.
        obtainPaintCopy.setStrokeCap(Paint.Cap.ROUND);
        obtainPath = obtainPath(looper);
        moveTo(obtainPath, 13.1f, 29.0f);
        lineTo(obtainPath, 31.1f, 29.0f);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        obtainPaintCopy.setColor(this.colors[2]);
        applyStrokeWidth(obtainPaintCopy, 3.0f);
        obtainPaintCopy.setStrokeCap(Paint.Cap.ROUND);
        obtainPath = obtainPath(looper);
        moveTo(obtainPath, 13.1f, 22.0f);
        lineTo(obtainPath, 31.1f, 22.0f);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        obtainPaintCopy.setColor(this.colors[3]);
        applyStrokeWidth(obtainPaintCopy, 3.0f);
        obtainPaintCopy.setStrokeCap(Paint.Cap.ROUND);
        obtainPath = obtainPath(looper);
        // This line ends at x 22.1, half the 18-unit length of the other two. It sits at y 15.0,
        // with the others at 22.0 and 29.0, so the lines are 7 units apart.
        moveTo(obtainPath, 13.1f, 15.0f);
        lineTo(obtainPath, 22.1f, 15.0f);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        // resetPools is called only after all four drawPath calls.
        resetPools(looper);
    }
}
