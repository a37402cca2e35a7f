/*
 * Strokes a 40 by 40 rounded frame with four horizontal lines inside it, each in its own entry of
 * colors. It draws straight into the canvas's current coordinates, with no matrices and no save or
 * restore. Each stroke paint is copied from a one-unit base, then widened to 3.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ListIcon3 extends SvgElement {

	public ListIcon3() {
		this.flags = 0;
		this.width = 40;
		this.height = 40;
		this.minSdk = 0;
		// Five colors: index 0 for the frame and 1 to 4 for the lines, top to bottom; draw reads
		// all five, so a shorter array throws.
		this.colors = new int[]{0xFF333333, 0xFF333333, 0xFF333333, 0xFF333333, 0xFF333333, };
	}

	@Override
	public void draw(Object... args) {
		Canvas mCanvas = (Canvas)args[0];
		Looper mLooper = (Looper)args[1];
		Paint basePaint = obtainPaint(mLooper);
		setPaintFlags(basePaint, 389);
		setPaintStyle(basePaint, Paint.Style.STROKE);
		Paint strokePaint = copyPaint(mLooper, basePaint);
		setStrokeWidth(strokePaint, 1.0F);
		Paint framePaint = copyPaint(mLooper, strokePaint);
		setPaintColor(framePaint, this.colors[0]);
		setStrokeWidth(framePaint, 3.0F);
		setStrokeJoin(framePaint, Paint.Join.ROUND);
		Path framePath = obtainPath(mLooper);
        // Draw lines
        moveTo(framePath, 31.6F, 2.5F);
        lineTo(framePath, 8.4F, 2.5F);
        cubicTo(framePath, 5.1F, 2.5F, 2.5F, 5.1F, 2.5F, 8.4F);
        lineTo(framePath, 2.5F, 29.6F);
        cubicTo(framePath, 2.5F, 32.9F, 5.1F, 35.5F, 8.4F, 35.5F);
        lineTo(framePath, 31.6F, 35.5F);
        cubicTo(framePath, 34.9F, 35.5F, 37.5F, 32.9F, 37.5F, 29.6F);
        lineTo(framePath, 37.5F, 8.4F);
        cubicTo(framePath, 37.5F, 5.1F, 34.9F, 2.5F, 31.6F, 2.5F);
        closePath(framePath);
        drawPath(mCanvas, framePath, framePaint);
        // Draw dash lines.
        Paint linePaint = copyPaint(mLooper, strokePaint);
        setPaintColor(linePaint, this.colors[1]);
        setStrokeWidth(linePaint, 3.0F);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        Path topLinePath = obtainPath(mLooper);
        moveTo(topLinePath, 10.5F, 9.5F);
        lineTo(topLinePath, 29.5F, 9.5F);
        drawPath(mCanvas, topLinePath, linePaint);
        // linePaint is reused for every line, so its color is set again before each draw; width,
        // cap and join are reset to the same values each time.
        setPaintColor(linePaint, this.colors[2]);
        setStrokeWidth(linePaint, 3.0F);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        Path secondLinePath = obtainPath(mLooper);
        moveTo(secondLinePath, 10.5F, 15.5F);
        lineTo(secondLinePath, 24.5F, 15.5F);
        drawPath(mCanvas, secondLinePath, linePaint);
        setPaintColor(linePaint, this.colors[3]);
        setStrokeWidth(linePaint, 3.0F);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        Path thirdLinePath = obtainPath(mLooper);
        moveTo(thirdLinePath, 10.5F, 22.5F);
        lineTo(thirdLinePath, 29.5F, 22.5F);
        drawPath(mCanvas, thirdLinePath, linePaint);
        setPaintColor(linePaint, this.colors[4]);
        setStrokeWidth(linePaint, 3.0F);
        setStrokeCap(linePaint, Paint.Cap.ROUND);
        setStrokeJoin(linePaint, Paint.Join.ROUND);
        Path bottomLinePath = obtainPath(mLooper);
        // The bottom row is two closed subpaths: a dash from x 10.5 to 22.5, and a 1-unit segment
        // from 28.5 to 29.5 that round caps turn into a dot about 4 units wide.
        moveTo(bottomLinePath, 10.5F, 28.5F);
        lineTo(bottomLinePath, 22.5F, 28.5F);
        lineTo(bottomLinePath, 10.5F, 28.5F);
        closePath(bottomLinePath);
        moveTo(bottomLinePath, 28.5F, 28.5F);
        lineTo(bottomLinePath, 29.5F, 28.5F);
        lineTo(bottomLinePath, 28.5F, 28.5F);
        closePath(bottomLinePath);
        drawPath(mCanvas, bottomLinePath, linePaint);
		// Runs after the last drawPath, once nothing obtained for this looper is used again.
		recycleForLooper(mLooper);
	}
	
}
