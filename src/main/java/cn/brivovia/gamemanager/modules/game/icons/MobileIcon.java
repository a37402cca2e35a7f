/*
 * Strokes a 40 by 40 rounded box with a tail below it and a dash plus a dot inside, using three
 * entries of colors. draw obtains five translation matrices and nests them with five saves. It
 * then draws three paths with stroke paints copied from a one-unit base and ends with five
 * restores.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class MobileIcon extends SvgElement {

	public MobileIcon() {
		this.flags = 0;
		this.width = 40;
		this.height = 40;
		this.minSdk = 0;
		this.colors = new int[]{0xFF333333, 0xFF333333, 0xFF333333, };
	}

	@Override
	public void draw(Object... args) {
		Canvas mCanvas = (Canvas)args[0];
		Looper mLooper = (Looper)args[1];
		Matrix originMatrix = obtainMatrix(mLooper);
		// The offsets cancel: x is -516 + 0 + 488 + 24 + 4 = 0 and y is -3284 + 3264 + 10 + 10 + 0
		// = 0, so the path coordinates are drawn as written.
		preTranslate(originMatrix, -516.0F, -3284.0F);
		Matrix layerMatrix = obtainMatrix(mLooper);
		preTranslate(layerMatrix, 0.0F, 3264.0F);
		Matrix sectionMatrix = obtainMatrix(mLooper);
		preTranslate(sectionMatrix, 488.0F, 10.0F);
		Matrix groupMatrix = obtainMatrix(mLooper);
		preTranslate(groupMatrix, 24.0F, 10.0F);
		Matrix shapeMatrix = obtainMatrix(mLooper);
		preTranslate(shapeMatrix, 4.0F, 0.0F);
		Paint basePaint = obtainPaint(mLooper);
		setPaintFlags(basePaint, 389);
		setPaintStyle(basePaint, Paint.Style.STROKE);
		Paint strokePaint = copyPaint(mLooper, basePaint);
		setStrokeWidth(strokePaint, 1.0F);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, originMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, layerMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, sectionMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, groupMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, shapeMatrix);
		Paint outlinePaint = copyPaint(mLooper, strokePaint);
		setPaintColor(outlinePaint, this.colors[0]);
		setStrokeWidth(outlinePaint, 3.0F);
		setStrokeJoin(outlinePaint, Paint.Join.ROUND);
		Path outlinePath = obtainPath(mLooper);
        // Draw lines
		moveTo(outlinePath, 31.6F, 2.5F);
		lineTo(outlinePath, 8.4F, 2.5F);
		cubicTo(outlinePath, 5.1F, 2.5F, 2.5F, 5.1F, 2.5F, 8.4F);
		lineTo(outlinePath, 2.5F, 25.6F);
		cubicTo(outlinePath, 2.5F, 28.9F, 5.1F, 31.5F, 8.4F, 31.5F);
		// Here the outline leaves the box's bottom edge at x 18.5, dips into a tail reaching about
		// y 37.6, and rejoins the edge at x 29.5.
		lineTo(outlinePath, 18.5F, 31.5F);
		lineTo(outlinePath, 18.5F, 35.9F);
		cubicTo(outlinePath, 18.5F, 37.7F, 20.6F, 38.7F, 21.9F, 37.6F);
		lineTo(outlinePath, 29.5F, 31.5F);
		lineTo(outlinePath, 31.6F, 31.5F);
		cubicTo(outlinePath, 34.9F, 31.5F, 37.5F, 28.9F, 37.5F, 25.6F);
		lineTo(outlinePath, 37.5F, 8.4F);
		cubicTo(outlinePath, 37.5F, 5.1F, 34.9F, 2.5F, 31.6F, 2.5F);
		closePath(outlinePath);
		drawPath(mCanvas, outlinePath, outlinePaint);
        // Draw dash line 0.
        Paint linePaint = copyPaint(mLooper, strokePaint);
        setPaintColor(linePaint, this.colors[1]);
        setStrokeWidth(linePaint, 3.0F);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        Path dashPath = obtainPath(mLooper);
        moveTo(dashPath, 10.5F, 16.5F);
        lineTo(dashPath, 22.5F, 16.5F);
        drawPath(mCanvas, dashPath, linePaint);
        // Draw dash line 1.
        setPaintColor(linePaint, this.colors[2]);
        setStrokeWidth(linePaint, 3.0F);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        Path dotPath = obtainPath(mLooper);
        // A 1-unit segment with a 3-unit round cap renders as a dot about 4 units wide, 6 units
        // past the dash's end at 22.5.
        moveTo(dotPath, 28.5F, 16.5F);
        lineTo(dotPath, 29.5F, 16.5F);
        drawPath(mCanvas, dotPath, linePaint);
		// Five restores match the five saves above; the two counts must stay equal.
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		recycleForLooper(mLooper);
        return;
	}
}
