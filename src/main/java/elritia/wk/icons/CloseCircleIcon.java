/*
 * Draws a filled 120x120 circle in colors[0] with an X in colors[1] on top of it. onChange reads
 * the Canvas from args[0] and a Looper from args[1]. Every Matrix, Paint and Path is requested
 * through SvgNode helpers keyed by that Looper, and resetPools(looper) runs after the last draw.
 * The X is a single 42-unit diagonal drawn twice, the second time through a mirroring matrix.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CloseCircleIcon extends SvgNode {
    /**
     * A width and height of 120 match the circle path, which spans 0 to 120 on both axes.
     */
    public CloseCircleIcon() {
        alpha = 0;
        width = 120;
        height = 120;
        minSdkVersion = 0;
        colors = new int[]{-832440, -1};
    }

    @Override
    public final void onChange(Object... args) {
        Looper looper = (Looper) args[1];
        Matrix crossMatrix = obtainMatrix(looper);
        Matrix crossMatrixRef = crossMatrix;
        // Offsetting by 39 centers the 42-unit cross inside the circle: 39 + 21 = 60, the circle's
        // center, and the cross ends at 81.
        translateMatrix(crossMatrixRef, 39.0F, 39.0F);
        Matrix mirrorMatrix = obtainMatrix(looper);
        Matrix mirrorMatrixRef = mirrorMatrix;
        // Mirror horizontally around the center of the 42x42 cross
        translateMatrix(mirrorMatrixRef, 21.0F, 21.0F);
        mirrorMatrixRef.preScale(-1.0F, 1.0F);
        translateMatrix(mirrorMatrixRef, -21.0F, -21.0F);
        Paint fillPaint = obtainPaint(looper);
        Paint fillPaintRef = fillPaint;
        fillPaintRef.setFlags(389);
        fillPaintRef.setStyle(Paint.Style.FILL);
        Paint strokePaint = obtainPaint(looper);
        Paint strokePaintRef = strokePaint;
        strokePaintRef.setFlags(389);
        strokePaintRef.setStyle(Paint.Style.STROKE);
        Paint thinStrokePaint = obtainPaintCopy(looper, strokePaint);
        Paint thinStrokePaintRef = thinStrokePaint;
        applyStrokeWidth(thinStrokePaintRef, 1.0F);
        Paint circlePaint = obtainPaintCopy(looper, fillPaint);
        Paint circlePaintRef = circlePaint;
        circlePaintRef.setColor(colors[((int) 0)]);
        Path circlePath = obtainPath(looper);
        Path circlePathRef = circlePath;
        // Four cubic arcs approximate a circle of radius 60 centered at (60,60). Each control
        // point sits 33.1 from its endpoint (60 to 93.1 or 26.9), about 0.552 of the radius, the
        // usual factor for a quarter-circle Bézier.
        moveTo(circlePathRef, 60.0F, 0.0F);
        cubicTo(circlePathRef, 93.1F, 0.0F, 120.0F, 26.9F, 120.0F, 60.0F);
        cubicTo(circlePathRef, 120.0F, 93.1F, 93.1F, 120.0F, 60.0F, 120.0F);
        cubicTo(circlePathRef, 26.9F, 120.0F, 0.0F, 93.1F, 0.0F, 60.0F);
        cubicTo(circlePathRef, 0.0F, 26.9F, 26.9F, 0.0F, 60.0F, 0.0F);
        circlePathRef.close();
        ((Canvas) args[0]).drawPath(circlePath, circlePaint);
        ((Canvas) args[0]).save();
        Paint crossPaint = obtainPaintCopy(looper, thinStrokePaint);
        Paint crossPaintRef = crossPaint;
        crossPaintRef.setColor(colors[((int) 1)]);
        // With an 8-unit round cap, each end extends 4 units past its endpoint, about 33.7 from
        // the center, still well inside the radius of 60.
        applyStrokeWidth(crossPaintRef, 8.0F);
        crossPaintRef.setStrokeCap(Paint.Cap.ROUND);
        crossPaintRef.setStrokeJoin(Paint.Join.ROUND);
        ((Canvas) args[0]).concat(crossMatrix);
        Paint lineDrawPaint = obtainPaintCopy(looper, crossPaint);
        Path linePath = obtainPath(looper);
        Path linePathRef = linePath;
        moveTo(linePathRef, 0.0F, 42.0F);
        lineTo(linePathRef, 42.0F, 0.0F);
        ((Canvas) args[0]).drawPath(linePath, lineDrawPaint);
        ((Canvas) args[0]).save();
        ((Canvas) args[0]).concat(mirrorMatrixRef);
        Path mirroredPath = obtainPath(looper);
        Path mirroredPathRef = mirroredPath;
        moveTo(mirroredPathRef, 0.0F, 42.0F);
        lineTo(mirroredPathRef, 42.0F, 0.0F);
        ((Canvas) args[0]).drawPath(mirroredPath, lineDrawPaint);
        ((Canvas) args[0]).restore();
        ((Canvas) args[0]).restore();
        // Called last, after every draw and both restores, so each pooled object requested in this
        // pass has already been used.
        resetPools(looper);
    }
}
