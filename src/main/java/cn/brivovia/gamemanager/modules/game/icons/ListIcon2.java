/*
 * Strokes a 44 by 44 list glyph: a rounded square outline at width 4, then three horizontal lines
 * at width 3 with round caps, two long lines below a short one. Each stroke colour is read from
 * colors by index, starting at 0 for the square.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ListIcon2 extends SvgElement {

	public ListIcon2() {
		flags = 0;
		width = 44;
		height = 44;
		minSdk = 0;
		colors = new int[] {};
	}

	@Override
	public void draw(Object... params) {
		Canvas canvas = (Canvas) params[0];
		Looper looper = (Looper) params[1];

		// style{"stroke":"stroke"}
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.STROKE);

		Paint paint2 = copyPaint(looper, paint);
		setPaintColor(paint2, colors[0]);
		// The stroke is centred on the path, so the square's edges at 5 and 39 reach 3 and 41 on
		// the canvas, inside the 44 box.
		setStrokeWidth(paint2, 4f);
		// path M34.5 39H9.5C7 39 5 37 5 34.5V9.5C5 7 7 5 9.5 5H34.5C37 5 39 7 39 9.5V34.5C39 37 37 39 34.5 39H34.5Z
		Path path = obtainPath(looper);
		// The corner radius is 4.5: each straight side stops 4.5 short of the 5 and 39 edges.
		moveTo(path, 34.5f, 39f);
		lineTo(path, 9.5f, 39f);
		cubicTo(path, 7f, 39f, 5f, 37f, 5f, 34.5f);
		lineTo(path, 5f, 9.5f);
		cubicTo(path, 5f, 7f, 7f, 5f, 9.5f, 5f);
		lineTo(path, 34.5f, 5f);
		cubicTo(path, 37f, 5f,  39f, 7f, 39f, 9.5f);
		lineTo(path, 39f, 34.5f);
		cubicTo(path, 39f, 37f, 37f, 39f, 34.5f, 39f);
		lineTo(path, 34.5f, 39f);
		closePath(path);
		drawPath(canvas, path, paint2);
		Paint paint3 = copyPaint(looper, paint);
		setPaintColor(paint3, colors[1]);
		setStrokeWidth(paint3, 3f);
		// Round caps add half the width, 1.5, at each end, so the line from 13.1 to 31.1 covers
		// 11.6 to 32.6.
		setStrokeCap(paint3, Paint.Cap.ROUND);
		// path M13.1 29H31.1
		Path path2 = obtainPath(looper);
		moveTo(path2, 13.1f, 29f);
		lineTo(path2, 31.1f, 29f);
		drawPath(canvas, path2, paint3);
		// paint3 is reused; only its colour changes, with the width and cap set again to the same
		// values.
		setPaintColor(paint3, colors[2]);
		setStrokeWidth(paint3, 3f);
		setStrokeCap(paint3, Paint.Cap.ROUND);
		// path M13.1 22H31.1
		Path path3 = obtainPath(looper);
		moveTo(path3, 13.1f, 22f);
		lineTo(path3, 31.1f, 22f);
		drawPath(canvas, path3, paint3);
		setPaintColor(paint3, colors[3]);
		setStrokeWidth(paint3, 3f);
		setStrokeCap(paint3, Paint.Cap.ROUND);
		// path M13.1 15H22.1
		Path path4 = obtainPath(looper);
		// The top line is half as long as the others, 9 units against 18.
		moveTo(path4, 13.1f, 15f);
		lineTo(path4, 22.1f, 15f);
		drawPath(canvas, path4, paint3);

		recycleForLooper(looper);
	}

}
