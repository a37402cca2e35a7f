/*
 * Fills one path in a literal color on a 32-by-32 space, using a FILL paint copy and a path, both
 * obtained with the Looper from onChange's second argument, and draws onto the Canvas from its
 * first. The path holds a closed outer contour spanning about x 0.9 to 31.1 and y 4.5 to 27.4,
 * plus a closed inner contour around (16.0, 16.0).
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class EyeGreyIcon extends SvgNode {
    public EyeGreyIcon() {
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
        obtainPaintCopy.setColor(-623831);
        Path obtainPath = obtainPath(looper);
        moveTo(obtainPath, 31.1f, 12.5f);
        quadTo(obtainPath, 27.5f, 6.9f, 22.1f, 4.5f, 16.0f, 4.5f);
        quadTo(obtainPath, 9.9f, 4.5f, 4.5f, 6.9f, 0.9f, 12.5f);
        quadTo(obtainPath, -0.4f, 14.5f, -0.4f, 17.4f, 0.9f, 19.4f);
        quadTo(obtainPath, 4.5f, 25.0f, 9.9f, 27.4f, 16.0f, 27.4f);
        quadTo(obtainPath, 22.1f, 27.4f, 27.5f, 25.0f, 31.1f, 19.4f);
        quadTo(obtainPath, 32.3f, 17.5f, 32.3f, 14.5f, 31.1f, 12.5f);
        obtainPath.close();
        // The inner contour runs from 11.6 to 20.4 on both axes, wholly within the outer one, so
        // EVEN_ODD counts it twice and leaves a hole.
        moveTo(obtainPath, 16.0f, 20.4f);
        quadTo(obtainPath, 13.5f, 20.4f, 11.6f, 18.4f, 11.6f, 16.0f);
        quadTo(obtainPath, 11.6f, 13.6f, 13.6f, 11.6f, 16.0f, 11.6f);
        quadTo(obtainPath, 18.5f, 11.6f, 20.4f, 13.6f, 20.4f, 16.0f);
        quadTo(obtainPath, 20.4f, 18.4f, 18.5f, 20.4f, 16.0f, 20.4f);
        obtainPath.close();
        obtainPath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(obtainPath, obtainPaintCopy);
        // resetPools runs after the only drawPath call.
        resetPools(looper);
    }
}
