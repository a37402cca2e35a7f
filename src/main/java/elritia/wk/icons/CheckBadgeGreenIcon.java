/*
 * Draws a filled disc with a round-capped check mark over it in a 120 by 120 box. onChange takes a
 * Canvas and a Looper, gets every paint and path from the base class with that looper, and draws
 * the disc before the check so the check stays on top. It calls resetPools only after both draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * Filled 120x120 circle with a white check mark stroke.
 */
public final class CheckBadgeGreenIcon extends SvgNode {

    public CheckBadgeGreenIcon() {
        alpha = 0;
        width = 120;
        height = 120;
        minSdkVersion = 0;

        // Index 0 fills the disc and index 1 strokes the check, so onChange needs at least two
        // entries here.
        colors = new int[]{0xFF01CAA6, 0xFFFFFFFF};
    }

    @Override
    public final void onChange(Object... iArgs) {
        Canvas canvas = (Canvas) iArgs[0];
        Looper iLooper = (Looper) iArgs[1];
        Paint paint_default = obtainPaint(iLooper);
        paint_default.setFlags(389);
        paint_default.setStyle(Paint.Style.FILL);
        Paint paint_stroke = obtainPaint(iLooper);
        paint_stroke.setFlags(389);
        paint_stroke.setStyle(Paint.Style.STROKE);
        Paint strokeBase =  obtainPaintCopy(iLooper, paint_stroke);
        applyStrokeWidth(strokeBase, 1f);
        Paint circlePaint =  obtainPaintCopy(iLooper, paint_default);
        circlePaint.setColor(colors[0]);
        Path circlePath = obtainPath(iLooper);
        {
            moveTo(circlePath, 60.0f, 0.0f);
            // Each quarter of the circle of radius 60 about (60,60) places its control points 33.1
            // from its ends, about 0.552 of the radius, which is the usual cubic circle
            // approximation.
            cubicTo(circlePath, 93.1f, 0.0f, 120.0f, 26.9f, 120.0f, 60.0f);
            cubicTo(circlePath, 120.0f, 93.1f, 93.1f, 120.0f, 60.0f, 120.0f);
            cubicTo(circlePath, 26.9f, 120.0f, 0.0f, 93.1f, 0.0f, 60.0f);
            cubicTo(circlePath, 0.0f, 26.9f, 26.9f, 0.0f, 60.0f, 0.0f);
            circlePath.close();
        }
        canvas.drawPath(circlePath, circlePaint);
        Paint checkPaint =  obtainPaintCopy(iLooper, strokeBase);
        checkPaint.setColor(colors[1]);
        applyStrokeWidth(checkPaint, 8.0f);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
        Path checkPath = obtainPath(iLooper);
        {
            // Both legs run at 45 degrees: 20.1 right and 20.1 down to the corner at (51.4,83.1),
            // then 37.8 right and 37.8 up.
            moveTo(checkPath, 31.3f, 63.0f);
            lineTo(checkPath, 51.4f, 83.1f);
            lineTo(checkPath, 89.2f, 45.3f);
        }
        {
            checkPath.setFillType(Path.FillType.WINDING);
        }
        canvas.drawPath(checkPath, checkPaint);
        resetPools(iLooper);
    }
}
