/*
 * Draws a 38-by-38 icon as one stroked rounded-square outline on a Canvas, with the paints and
 * path obtained per Looper.
 */
package cn.brivovia.moneyshield.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class RoundedFrameIcon extends SvgElement {

	public RoundedFrameIcon() {
		flags = 0;
		width = 38;
		height = 38;
		minSdk = 0;
		colors = new int[] {};
	}

	@Override
	public void draw(Object... args) {
		// args must hold the Canvas first and the Looper second, or these casts fail.
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint0 = obtainPaint(looper);
		setPaintFlags(paint0, 389);
		setPaintStyle(paint0, Paint.Style.STROKE);
		Paint paint1 = copyPaint(looper, paint0);
		setPaintColor(paint1, colors[0]);
		setStrokeWidth(paint1, 2f);
		Path path0 = obtainPath(looper);
		// The outline spans 1 to 37 on each axis with corners of radius 4, and its 2-wide stroke
		// reaches from 0 to 38, filling the declared size exactly.
		moveTo(path0, 5f, 1f);
		lineTo(path0, 33f, 1f);
		cubicTo(path0, 35.2f, 1f, 37f, 2.8f, 37f, 5f);
		lineTo(path0, 37f, 33f);
		cubicTo(path0, 37f, 35.2f, 35.2f, 37f, 33f, 37f);
		lineTo(path0, 5f, 37f);
		cubicTo(path0, 2.8f, 37f, 1f, 35.2f, 1f, 33f);
		lineTo(path0, 1f, 5f);
		cubicTo(path0, 1f, 2.8f, 2.8f, 1f, 5f, 1f);
		closePath(path0);
		drawPath(canvas, path0, paint1);
		recycleForLooper(looper);
	}
}
