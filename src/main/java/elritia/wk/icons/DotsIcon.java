/*
 * Draws a 33x33 filled circle in colors[0] holding a glyph made of three shapes: a stroked chevron
 * in colors[1], a rounded vertical bar in colors[2] and a small round dot in colors[3]. Four
 * translations are each applied with save and concat, and the four restores at the end unwind them
 * in reverse order. Paints are derived through obtainPaintCopy from either a base fill paint or a
 * 1-unit stroke paint. Every object comes from the Looper in args[1], and resetPools(looper) ends
 * the pass.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class DotsIcon extends SvgNode {
    public DotsIcon() {
        alpha = 0;
        width = 33;
        height = 33;
        minSdkVersion = 0;
        colors = new int[]{-1, -13421773, -13421773, -13421773};
    }

    @Override
    public final void onChange(Object... args) {
        Looper looper = (Looper) args[1];
        Matrix outerMatrix = obtainMatrix(looper);
        Matrix outerMatrixRef = outerMatrix;
        // The first three offsets cancel out: x is -54 + 24 + 30 = 0 and y is -950 + 916 + 34 = 0,
        // so the circle lands at the origin of the 33x33 box.
        translateMatrix(outerMatrixRef, -54.0F, -950.0F);
        Matrix groupMatrix = obtainMatrix(looper);
        Matrix groupMatrixRef = groupMatrix;
        translateMatrix(groupMatrixRef, 24.0F, 916.0F);
        Matrix iconMatrix = obtainMatrix(looper);
        Matrix iconMatrixRef = iconMatrix;
        translateMatrix(iconMatrixRef, 30.0F, 34.0F);
        Matrix glyphMatrix = obtainMatrix(looper);
        Matrix glyphMatrixRef = glyphMatrix;
        translateMatrix(glyphMatrixRef, 9.0F, 5.0F);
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
        ((Canvas) args[0]).save();
        ((Canvas) args[0]).concat(outerMatrix);
        ((Canvas) args[0]).save();
        ((Canvas) args[0]).concat(groupMatrixRef);
        ((Canvas) args[0]).save();
        ((Canvas) args[0]).concat(iconMatrixRef);
        Paint circlePaint = obtainPaintCopy(looper, fillPaint);
        Paint circlePaintRef = circlePaint;
        circlePaintRef.setColor(colors[((int) 0)]);
        Path circlePath = obtainPath(looper);
        Path circlePathRef = circlePath;
        // This is a circle of radius 16.5 centered at (16.5,16.5). Control offsets of 9.1 (16.5 to
        // 25.6 or 7.4) are about 0.552 times the radius, the standard quarter-arc Bézier factor.
        moveTo(circlePathRef, 16.5F, 0.0F);
        cubicTo(circlePathRef, 25.6F, 0.0F, 33.0F, 7.4F, 33.0F, 16.5F);
        cubicTo(circlePathRef, 33.0F, 25.6F, 25.6F, 33.0F, 16.5F, 33.0F);
        cubicTo(circlePathRef, 7.4F, 33.0F, 0.0F, 25.6F, 0.0F, 16.5F);
        cubicTo(circlePathRef, 0.0F, 7.4F, 7.4F, 0.0F, 16.5F, 0.0F);
        circlePathRef.close();
        ((Canvas) args[0]).drawPath(circlePath, circlePaint);
        ((Canvas) args[0]).save();
        ((Canvas) args[0]).concat(glyphMatrixRef);
        Paint arrowPaint = obtainPaintCopy(looper, thinStrokePaint);
        Paint arrowPaintRef = arrowPaint;
        arrowPaintRef.setColor(colors[((int) 1)]);
        applyStrokeWidth(arrowPaintRef, 3.0F);
        arrowPaintRef.setStrokeCap(Paint.Cap.ROUND);
        Path arrowPath = obtainPath(looper);
        Path arrowPathRef = arrowPath;
        // This is an open three-point stroke with round caps. Shifted by 9, its x range of 0.5 to
        // 14.6 becomes 9.5 to 23.6, centered near the circle's 16.5.
        moveTo(arrowPathRef, 14.6F, 13.2F);
        lineTo(arrowPathRef, 7.6F, 20.3F);
        lineTo(arrowPathRef, 0.5F, 13.2F);
        arrowPathRef.setFillType(Path.FillType.WINDING);
        ((Canvas) args[0]).drawPath(arrowPath, arrowPaint);
        // The bar and the dot share markPaint, and its color is set before each drawPath. The bar
        // must therefore be drawn before the switch to colors[3].
        Paint markPaint = obtainPaintCopy(looper, fillPaint);
        markPaint.setColor(colors[((int) 2)]);
        Path barPath = obtainPath(looper);
        Path barPathRef = barPath;
        // The bar is 3 wide (x 6 to 9) and 15 tall (y 5 to 20), with corners of radius 1.5. After
        // the 9 shift its x center is 7.5 + 9 = 16.5, the circle's center.
        moveTo(barPathRef, 6.0F, 6.5F);
        cubicTo(barPathRef, 6.0F, 5.7F, 6.7F, 5.0F, 7.5F, 5.0F);
        lineTo(barPathRef, 7.5F, 5.0F);
        cubicTo(barPathRef, 8.3F, 5.0F, 9.0F, 5.7F, 9.0F, 6.5F);
        lineTo(barPathRef, 9.0F, 18.5F);
        cubicTo(barPathRef, 9.0F, 19.3F, 8.3F, 20.0F, 7.5F, 20.0F);
        lineTo(barPathRef, 7.5F, 20.0F);
        cubicTo(barPathRef, 6.7F, 20.0F, 6.0F, 19.3F, 6.0F, 18.5F);
        lineTo(barPathRef, 6.0F, 6.5F);
        barPathRef.close();
        ((Canvas) args[0]).drawPath(barPath, markPaint);
        // Re-coloring the shared paint after the bar draw leaves the bar's pixels unchanged; only
        // the dot uses colors[3].
        markPaint.setColor(colors[((int) 3)]);
        Path dotPath = obtainPath(looper);
        Path dotPathRef = dotPath;
        // The dot has radius 1.5 and is centered at (7.5,1.5). It lines up with the bar's center
        // line and sits 2 units above the bar's top at y 5.
        moveTo(dotPathRef, 7.5F, 0.0F);
        cubicTo(dotPathRef, 8.3F, 0.0F, 9.0F, 0.7F, 9.0F, 1.5F);
        cubicTo(dotPathRef, 9.0F, 2.3F, 8.3F, 3.0F, 7.5F, 3.0F);
        cubicTo(dotPathRef, 6.7F, 3.0F, 6.0F, 2.3F, 6.0F, 1.5F);
        cubicTo(dotPathRef, 6.0F, 0.7F, 6.7F, 0.0F, 7.5F, 0.0F);
        dotPathRef.close();
        ((Canvas) args[0]).drawPath(dotPath, markPaint);
        ((Canvas) args[0]).restore();
        ((Canvas) args[0]).restore();
        ((Canvas) args[0]).restore();
        ((Canvas) args[0]).restore();
        resetPools(looper);
    }
}
