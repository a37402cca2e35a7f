/*
 * Strokes two opposite arcs of a circle around (15, 15) in a 30×30 box, each ending in a short
 * straight barb. colors[0] is used for the top arc and colors[1] for the bottom one, both 2 units
 * wide with round caps and joins.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RefreshIcon4 extends SvgNode {

    public RefreshIcon4() {
        this.alpha = 0;
        this.width = 30;
        this.height = 30;
        this.minSdkVersion = 0;
        this.colors = new int[]{-1, -1};
    }

    @Override
    public final void onChange(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);
        Paint obtainPaintCopy = obtainPaintCopy(looper, paint);
        obtainPaintCopy.setColor(this.colors[0]);
        applyStrokeWidth(obtainPaintCopy, 2.0f);
        obtainPaintCopy.setStrokeCap(Paint.Cap.ROUND);
        obtainPaintCopy.setStrokeJoin(Paint.Join.ROUND);
        Path obtainPath = obtainPath(looper);
        // Top arc from (2.1, 13.1) over (15, 2) to (27.6, 11.9). The closing line back to (21.1,
        // 9.6) forms the barb at its right end.
        moveTo(obtainPath, 2.1f, 13.1f);
        cubicTo(obtainPath, 3.1f, 6.8f, 8.5f, 2.0f, 15.0f, 2.0f);
        cubicTo(obtainPath, 21.1f, 2.0f, 26.2f, 6.2f, 27.6f, 11.9f);
        lineTo(obtainPath, 21.1f, 9.6f);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        // Colour, width, cap and join are set again because the same derived paint is reused for
        // the second arc.
        obtainPaintCopy.setColor(this.colors[1]);
        applyStrokeWidth(obtainPaintCopy, 2.0f);
        obtainPaintCopy.setStrokeCap(Paint.Cap.ROUND);
        obtainPaintCopy.setStrokeJoin(Paint.Join.ROUND);
        Path obtainPath2 = obtainPath(looper);
        // The bottom arc mirrors the top one, running from (28, 17) through (15.1, 28.1) to (2.5,
        // 18.2), with its barb going to (9, 20.6).
        moveTo(obtainPath2, 28.0f, 17.0f);
        cubicTo(obtainPath2, 27.1f, 23.3f, 21.7f, 28.1f, 15.1f, 28.1f);
        cubicTo(obtainPath2, 9.0f, 28.1f, 3.9f, 23.9f, 2.5f, 18.2f);
        lineTo(obtainPath2, 9.0f, 20.6f);
        canvas.drawPath(obtainPath2, obtainPaintCopy);
        resetPools(looper);
    }
}
