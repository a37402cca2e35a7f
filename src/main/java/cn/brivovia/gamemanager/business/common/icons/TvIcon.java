/*
 * Draws a 40-unit right-pointing triangle with rounded corners in the single palette colour, as
 * one path drawn straight onto the canvas with no transform or save.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class TvIcon extends SvgElement {

	public TvIcon() {
		flags = 0;
		width = 40;
		height = 40;
		minSdk = 0;
		colors = new int[]{0xf3ffffff,};
	}

	@Override
	public void draw(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.FILL);
		Paint fillPaint = copyPaint(looper, paint);
		setPaintColor(fillPaint, colors[0]);
		Path path = obtainPath(looper);
		// The outline starts and ends at (35.4, 16.5). The tip reaches about x = 37 between y =
		// 16.5 and 23.5, and the back edge runs along x = 5 from y = 5.9 to 34.1.
		moveTo(path, 35.4f, 16.5f);
		lineTo(path, 11.0f, 2.5f);
		cubicTo(path, 8.3f, 0.9f, 5.0f, 2.8f, 5.0f, 5.9f);
		lineTo(path, 5.0f, 34.1f);
		cubicTo(path, 5.0f, 37.2f, 8.3f, 39.1f, 11.0f, 37.5f);
		lineTo(path, 35.4f, 23.5f);
		cubicTo(path, 38.0f, 21.9f, 38.0f, 18.1f, 35.4f, 16.5f);
		// Filling treats the open contour as closed; it already ends at its start, so no extra
		// edge is added.
		setFillType(path, Path.FillType.EVEN_ODD);
		drawPath(canvas, path, fillPaint);
		recycleForLooper(looper);
	}

}
