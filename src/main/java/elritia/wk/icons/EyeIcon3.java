/*
 * Fills a 32-by-32 shape in a literal color. The shape is an outer closed contour, whose middle
 * coordinate pairs reach just past the box edges at -0.4 and 32.3, and an inner closed contour
 * centred on (16.0, 16.0). The Canvas and Looper come from onChange's two arguments, a FILL
 * template goes through obtainPaintCopy, and resetPools ends the call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class EyeIcon3 extends SvgNode {
    public EyeIcon3() {
        this.alpha = 0;
        this.width = 32;
        this.height = 32;
        this.minSdkVersion = 0;
        this.colors = new int[]{-16777216};
    }

    @Override
    public final void onChange(Object... objArr) {
        Canvas canvas = (Canvas) objArr[0];
        Looper looper = (Looper) objArr[1];
        Paint obtainPaint = obtainPaint(looper);
        obtainPaint.setFlags(389);
        obtainPaint.setStyle(Paint.Style.FILL);
        Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
        obtainPaintCopy.setColor(-3355444);
        Path obtainPath = obtainPath(looper);
        moveTo(obtainPath, 31.1f, 12.5f);
        quadTo(obtainPath, 27.5f, 6.9f, 22.1f, 4.5f, 16.0f, 4.5f);
        quadTo(obtainPath, 9.9f, 4.5f, 4.5f, 6.9f, 0.9f, 12.5f);
        // The left end of the outer contour rounds between (0.9, 12.5) and (0.9, 19.4); the
        // segment that returns to the moveTo point does the same on the right at x 31.1.
        quadTo(obtainPath, -0.4f, 14.5f, -0.4f, 17.4f, 0.9f, 19.4f);
        quadTo(obtainPath, 4.5f, 25.0f, 9.9f, 27.4f, 16.0f, 27.4f);
        quadTo(obtainPath, 22.1f, 27.4f, 27.5f, 25.0f, 31.1f, 19.4f);
        quadTo(obtainPath, 32.3f, 17.5f, 32.3f, 14.5f, 31.1f, 12.5f);
        obtainPath.close();
        moveTo(obtainPath, 16.0f, 20.4f);
        quadTo(obtainPath, 13.5f, 20.4f, 11.6f, 18.4f, 11.6f, 16.0f);
        quadTo(obtainPath, 11.6f, 13.6f, 13.6f, 11.6f, 16.0f, 11.6f);
        quadTo(obtainPath, 18.5f, 11.6f, 20.4f, 13.6f, 20.4f, 16.0f);
        quadTo(obtainPath, 20.5f, 18.4f, 18.5f, 20.4f, 16.0f, 20.4f);
        obtainPath.close();
        // The inner contour, with x and y from 11.6 to about 20.5, lies wholly inside the outer
        // one, so EVEN_ODD counts it twice and leaves the centre unfilled.
        obtainPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        resetPools(looper);
    }
}
