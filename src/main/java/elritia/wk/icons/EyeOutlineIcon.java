/*
 * Strokes two paths at width 2.0 on a 32-by-32 space: an outer contour in colors[0] and a closed
 * ring around (16.0, 16.0) in colors[1]. One STROKE template is copied once through
 * obtainPaintCopy, and that copy serves both draws, with its color and width reset before the
 * second. The Canvas and Looper are onChange's two arguments.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class EyeOutlineIcon extends SvgNode {
    public EyeOutlineIcon() {
        this.alpha = 0;
        this.width = 32;
        this.height = 32;
        this.minSdkVersion = 0;
        this.colors = new int[]{-10066330, -10066330};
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
        applyStrokeWidth(obtainPaintCopy, 2.0f);
        Path obtainPath = obtainPath(looper);
        moveTo(obtainPath, 16.0f, 5.5f);
        quadTo(obtainPath, 10.3f, 5.5f, 5.2f, 7.7f, 1.9f, 12.8f);
        quadTo(obtainPath, 0.7f, 14.6f, 0.7f, 17.3f, 1.9f, 19.1f);
        quadTo(obtainPath, 5.3f, 24.3f, 10.3f, 26.4f, 16.0f, 26.4f);
        quadTo(obtainPath, 21.7f, 26.4f, 26.8f, 24.2f, 30.1f, 19.1f);
        quadTo(obtainPath, 31.3f, 17.3f, 31.3f, 14.6f, 30.1f, 12.8f);
        // The contour ends back at (16.0, 5.5) but is never closed, so the stroke meets itself
        // there with two end caps rather than a join.
        quadTo(obtainPath, 26.8f, 7.7f, 21.7f, 5.5f, 16.0f, 5.5f);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        // The first drawPath has already used this paint, so changing its color here affects only
        // the inner ring.
        obtainPaintCopy.setColor(this.colors[1]);
        applyStrokeWidth(obtainPaintCopy, 2.0f);
        obtainPath = obtainPath(looper);
        // The ring spans 11.8 to 20.2 horizontally and 12.0 to 20.0 vertically; adding half the
        // 2.0 width, its stroke covers about x 10.8 to 21.2.
        moveTo(obtainPath, 16.0f, 12.0f);
        quadTo(obtainPath, 13.7f, 12.0f, 11.8f, 13.8f, 11.8f, 16.0f);
        quadTo(obtainPath, 11.8f, 18.2f, 13.7f, 20.0f, 16.0f, 20.0f);
        quadTo(obtainPath, 18.3f, 20.0f, 20.2f, 18.2f, 20.2f, 16.0f);
        quadTo(obtainPath, 20.2f, 13.8f, 18.3f, 12.0f, 16.0f, 12.0f);
        obtainPath.close();
        canvas.drawPath(obtainPath, obtainPaintCopy);
        resetPools(looper);
    }
}
