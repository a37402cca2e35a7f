/*
 * Draws a 100 by 100 badge on the Canvas passed as the first onChange argument. The parts are a
 * solid outer ring, a dashed inner ring, a filled band with a ten-vertex shape above and below it,
 * two bars edging the band, and a text label. onChange reads the dash effect that only onPrepare
 * creates, so onPrepare must run first. resetPools(loop) comes after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BadgeIcon2 extends SvgNode {

    public BadgeIcon2() {
        this.alpha = 0;
        this.width = 100;
        this.height = 100;
        this.minSdkVersion = 0;
        // One color per drawn part; onChange reads indices 0 to 6 in its draw order.
        this.colors = new int[7];
        this.colors[0] =  -88153;
        this.colors[1] = -88153;
        this.colors[2] = -1;
        this.colors[3] = -88153;
        this.colors[4] = -88153;
        this.colors[5] = -88153;
        this.colors[6] = -88153;
    }

    @Override
    protected final void onPrepare() {
        this.pathEffects = new PathEffect[1];
        // The pattern is 2 units on and 4 off; on the 2-wide, round-capped inner ring each cap
        // adds 1 at both ends, so dashes look about 4 long with 2-unit gaps.
        this.pathEffects[0] = createDashPathEffect(new float[] { 2.0F, 4.0F }, 0.0F);
    }

    @Override
    public final void onChange(Object... objects) {
        Canvas canvas = (Canvas)objects[0];
        Looper loop = (Looper)objects[1];

        Matrix matrixComponent1 = obtainMatrix(loop);
        translateMatrix(matrixComponent1, 0.0F, 29.0F);
        Matrix matrixTextComponent = obtainMatrix(loop);
        translateMatrix(matrixTextComponent, 2.0F, 37.0F);

        Paint fillPaint = obtainPaint(loop);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint strokePaint = obtainPaint(loop);
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);

        Paint thinStrokePaint = obtainPaintCopy(loop, strokePaint);
        applyStrokeWidth(thinStrokePaint, 1.0F);

        Paint pathPaint = obtainPaintCopy(loop, thinStrokePaint);
        pathPaint.setColor(this.colors[0]);
        applyStrokeWidth(pathPaint, 3.0F);

        Path path = obtainPath(loop);

        // Circle centred at (50, 50) with radius 48; the control points sit 26.5 (about 0.552 ×
        // 48) from each end, the usual cubic quarter-circle, and the 3-unit stroke spans 0.5 to
        // 99.5.
        moveTo(path, 50.0F, 2.0F);
        cubicTo(path, 76.5F, 2.0F, 98.0F, 23.5F, 98.0F, 50.0F);
        cubicTo(path, 98.0F, 76.5F, 76.5F, 98.0F, 50.0F, 98.0F);
        cubicTo(path, 23.5F, 98.0F, 2.0F, 76.5F, 2.0F, 50.0F);
        cubicTo(path, 2.0F, 23.5F, 23.5F, 2.0F, 50.0F, 2.0F);
        path.close();

        canvas.drawPath(path, pathPaint);

        pathPaint = obtainPaintCopy(loop, thinStrokePaint);
        pathPaint.setColor(this.colors[1]);
        applyStrokeWidth(pathPaint, 2.0F);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setPathEffect(this.pathEffects[0]);

        path = obtainPath(loop);

        // Radius 43 with a control offset of 23.7; the dash pattern starts at the first point,
        // (50, 93).
        moveTo(path, 50.0F, 93.0F);
        cubicTo(path, 73.7F, 93.0F, 93.0F, 73.7F, 93.0F, 50.0F);
        cubicTo(path, 93.0F, 26.3F, 73.7F, 7.0F, 50.0F, 7.0F);
        cubicTo(path, 26.3F, 7.0F, 7.0F, 26.3F, 7.0F, 50.0F);
        cubicTo(path, 7.0F, 73.7F, 26.3F, 93.0F, 50.0F, 93.0F);
        path.close();

        canvas.drawPath(path, pathPaint);

        pathPaint = obtainPaintCopy(loop, fillPaint);
        pathPaint.setColor(this.colors[2]);

        path = obtainPath(loop);

        // The band runs from y 30 to 69 and is drawn after the rings, so it covers them where they
        // cross.
        moveTo(path, 0.0F, 30.0F);
        lineTo(path, 100.0F, 30.0F);
        lineTo(path, 100.0F, 69.0F);
        lineTo(path, 0.0F, 69.0F);
        lineTo(path, 0.0F, 30.0F);
        path.close();

        canvas.drawPath(path, pathPaint);

        pathPaint.setColor(this.colors[3]);
        path = obtainPath(loop);

        // Ten vertices alternate outer and inner points around x ≈ 49.4, from y 13 to 25.3; the
        // next shape is this one moved down by 62.
        moveTo(path, 49.4F, 13.0F);
        lineTo(path, 47.5F, 17.0F);
        lineTo(path, 43.0F, 17.7F);
        lineTo(path, 46.2F, 20.8F);
        lineTo(path, 45.5F, 25.3F);
        lineTo(path, 49.4F, 23.2F);
        lineTo(path, 53.4F, 25.3F);
        lineTo(path, 52.7F, 20.8F);
        lineTo(path, 55.9F, 17.7F);
        lineTo(path, 51.4F, 17.0F);
        path.close();

        path.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path, pathPaint);

        pathPaint.setColor(this.colors[4]);
        path = obtainPath(loop);

        moveTo(path, 49.4F, 75.0F);
        lineTo(path, 47.5F, 79.0F);
        lineTo(path, 43.0F, 79.7F);
        lineTo(path, 46.2F, 82.8F);
        lineTo(path, 45.5F, 87.3F);
        lineTo(path, 49.4F, 85.2F);
        lineTo(path, 53.4F, 87.3F);
        lineTo(path, 52.7F, 82.8F);
        lineTo(path, 55.9F, 79.7F);
        lineTo(path, 51.4F, 79.0F);
        path.close();

        path.setFillType(Path.FillType.WINDING);

        canvas.drawPath(path, pathPaint);

        canvas.save();
        pathPaint.setColor(this.colors[5]);

        // Bars at y 0–3 and 39–42 in this space land at 29–32 and 68–71, just outside the band's
        // 30–69 edges.
        canvas.concat(matrixComponent1);

        Paint bandPaint = obtainPaintCopy(loop, pathPaint);
        path = obtainPath(loop);

        moveTo(path, 0.0F, 0.0F);
        lineTo(path, 100.0F, 0.0F);
        lineTo(path, 100.0F, 3.0F);
        lineTo(path, 0.0F, 3.0F);
        lineTo(path, 0.0F, 0.0F);
        path.close();

        canvas.drawPath(path, bandPaint);

        path = obtainPath(loop);

        moveTo(path, 0.0F, 39.0F);
        lineTo(path, 100.0F, 39.0F);
        lineTo(path, 100.0F, 42.0F);
        lineTo(path, 0.0F, 42.0F);
        lineTo(path, 0.0F, 39.0F);
        path.close();

        canvas.drawPath(path, bandPaint);

        // Restoring here keeps the (0, 29) offset from adding to the label's (2, 37).
        canvas.restore();
        canvas.save();
        pathPaint = obtainPaintCopy(loop, fillPaint);
        pathPaint.setColor(this.colors[6]);
        applyTextSize(pathPaint, 24.0F);

        canvas.concat(matrixTextComponent);
        // Baseline y 21 lands at y 58 on the badge, with 24-unit text starting at x 2.
        drawText(canvas, "优质点评", 0.0F, 21.0F, obtainPaintCopy(loop, pathPaint));
        canvas.restore();
        resetPools(loop);
    }
}
