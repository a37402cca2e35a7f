/*
 * Fills two closed contours in colors[0] on a 32-by-32 space, using one FILL paint copy and one
 * path, both obtained with the Looper from onChange's second argument, and draws onto the Canvas
 * from its first. The larger contour spans x 9.0 to 31.5 and the smaller x 0.5 to 8.0, with a
 * one-unit gap between them. resetPools runs after the single drawPath.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class HandIcon2 extends SvgNode {
    public HandIcon2() {
        this.alpha = 0;
        this.width = 32;
        this.height = 32;
        this.minSdkVersion = 0;
        this.colors = new int[]{-3355444};
    }

    @Override
    public final void onChange(Object... objArr) {
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Paint obtainPaint = obtainPaint(looper);
        obtainPaint.setFlags(389);
        obtainPaint.setStyle(Paint.Style.FILL);
        Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
        obtainPaintCopy.setColor(this.colors[0]);
        Path obtainPath = obtainPath(looper);
        moveTo(obtainPath, 28.1f, 29.8f);
        quadTo(obtainPath, 27.5f, 31.0f, 26.4f, 31.5f, 25.0f, 31.5f);
        lineTo(obtainPath, 20.2f, 31.5f);
        quadTo(obtainPath, 17.8f, 31.5f, 15.4f, 31.0f, 15.0f, 30.9f);
        quadTo(obtainPath, 11.5f, 30.2f, 9.0f, 28.5f, 9.0f, 27.1f);
        lineTo(obtainPath, 9.0f, 10.8f);
        quadTo(obtainPath, 9.2f, 10.7f, 9.4f, 10.6f, 9.6f, 10.6f);
        quadTo(obtainPath, 13.2f, 9.1f, 14.8f, 5.3f, 14.9f, 3.5f);
        // This call's middle coordinate pair has y -0.2, above the top of the 32-high box, though
        // the segment ends inside it at (18.8, 0.8).
        quadTo(obtainPath, 15.0f, 1.4f, 16.6f, -0.2f, 18.8f, 0.8f);
        quadTo(obtainPath, 20.6f, 1.6f, 21.8f, 5.6f, 21.8f, 8.8f);
        quadTo(obtainPath, 21.8f, 10.1f, 21.6f, 10.4f, 21.4f, 11.2f);
        quadTo(obtainPath, 25.2f, 11.3f, 27.9f, 11.3f, 29.0f, 11.6f);
        lineTo(obtainPath, 29.0f, 11.6f);
        quadTo(obtainPath, 30.8f, 12.1f, 31.5f, 13.6f, 31.5f, 14.7f);
        quadTo(obtainPath, 31.5f, 22.6f, 28.6f, 28.7f, 28.1f, 29.8f);
        // The end point equals both the current point and the moveTo point (28.1, 29.8), so this
        // adds a zero-length segment before close.
        lineTo(obtainPath, 28.1f, 29.8f);
        obtainPath.close();
        moveTo(obtainPath, 8.0f, 27.9f);
        quadTo(obtainPath, 8.0f, 28.4f, 7.5f, 28.8f, 7.1f, 28.8f);
        lineTo(obtainPath, 3.3f, 28.8f);
        quadTo(obtainPath, 2.4f, 28.8f, 0.5f, 27.0f, 0.5f, 24.9f);
        lineTo(obtainPath, 0.5f, 14.1f);
        quadTo(obtainPath, 0.5f, 12.4f, 2.3f, 10.5f, 3.3f, 10.5f);
        lineTo(obtainPath, 7.1f, 10.5f);
        quadTo(obtainPath, 7.6f, 10.5f, 8.0f, 10.9f, 8.0f, 11.4f);
        lineTo(obtainPath, 8.0f, 27.9f);
        obtainPath.close();
        // The two contours never overlap, so EVEN_ODD creates no holes here and both areas are
        // filled solid.
        obtainPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        resetPools(looper);
    }
}
