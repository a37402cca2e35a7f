/*
 * Paints a 44-by-44 glyph of two contours onto the Canvas given as onChange's first argument. It
 * fills the path with colors[0] and then strokes the same path with colors[1] at width 4.0. A FILL
 * template and a STROKE template are each passed to obtainPaintCopy with the Looper from the
 * second argument, and resetPools is the final call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BagIcon4 extends SvgNode {
    public BagIcon4() {
        this.alpha = 0;
        this.width = 44;
        this.height = 44;
        this.minSdkVersion = 0;
        this.colors = new int[]{-623831, -623831};
    }

    @Override
    public final void onChange(Object... objArr) {
        // objArr must hold a Canvas at index 0 and a Looper at index 1; a shorter array throws
        // ArrayIndexOutOfBoundsException and other types throw ClassCastException.
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Paint obtainPaint = obtainPaint(looper);
        obtainPaint.setFlags(389);
        obtainPaint.setStyle(Paint.Style.FILL);
        Paint obtainPaint2 = obtainPaint(looper);
        obtainPaint2.setFlags(389);
        obtainPaint2.setStyle(Paint.Style.STROKE);
        Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
        Paint obtainPaintCopy2 = obtainPaintCopy(looper, obtainPaint2);
        obtainPaintCopy.setColor(this.colors[0]);
        obtainPaintCopy2.setColor(this.colors[1]);
        // A 4.0-wide stroke extends 2 units on each side of the outline, so the leftmost points at
        // x 4.8 reach x 2.8, still inside the 44-wide box.
        applyStrokeWidth(obtainPaintCopy2, 4.0f);
        Path obtainPath = obtainPath(looper);
        moveTo(obtainPath, 35.1f, 38.3f);
        quadTo(obtainPath, 34.4f, 39.7f, 33.2f, 40.3f, 31.5f, 40.3f);
        lineTo(obtainPath, 26.0f, 40.3f);
        quadTo(obtainPath, 23.2f, 40.3f, 20.5f, 39.7f, 20.0f, 39.6f);
        quadTo(obtainPath, 16.1f, 38.8f, 15.3f, 36.8f, 15.3f, 35.2f);
        lineTo(obtainPath, 15.3f, 16.2f);
        quadTo(obtainPath, 15.5f, 16.1f, 15.8f, 16.0f, 15.9f, 15.9f);
        quadTo(obtainPath, 20.0f, 14.1f, 20.8f, 9.7f, 20.9f, 7.5f);
        quadTo(obtainPath, 21.0f, 5.0f, 20.9f, 3.2f, 23.4f, 4.4f);
        quadTo(obtainPath, 25.5f, 5.4f, 26.9f, 10.0f, 26.9f, 13.8f);
        quadTo(obtainPath, 26.9f, 15.4f, 26.7f, 15.7f, 26.5f, 16.7f);
        quadTo(obtainPath, 30.9f, 16.8f, 34.9f, 16.8f, 36.1f, 17.2f);
        lineTo(obtainPath, 36.1f, 17.2f);
        quadTo(obtainPath, 38.1f, 17.8f, 39.0f, 19.5f, 39.0f, 20.8f);
        quadTo(obtainPath, 39.0f, 29.9f, 35.8f, 37.1f, 35.1f, 38.3f);
        lineTo(obtainPath, 35.1f, 38.3f);
        obtainPath.close();
        // This second contour spans x 4.8 to 12.4, while the first never goes left of x 15.3, so
        // the two don't overlap and EVEN_ODD cuts no hole. It is left open: the fill closes it
        // with a straight edge from (12.4, 16.8) back to (12.4, 37.1), but the stroke draws no
        // such edge.
        moveTo(obtainPath, 12.4f, 37.1f);
        lineTo(obtainPath, 8.0f, 37.1f);
        quadTo(obtainPath, 5.9f, 37.1f, 4.8f, 34.9f, 4.8f, 32.6f);
        lineTo(obtainPath, 4.8f, 20.0f);
        quadTo(obtainPath, 4.8f, 17.9f, 5.8f, 16.8f, 8.0f, 16.8f);
        lineTo(obtainPath, 12.4f, 16.8f);
        obtainPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        // Stroking after filling puts the outline on top of the fill's edge.
        canvas.drawPath(obtainPath, obtainPaintCopy2);
        resetPools(looper);
    }
}
