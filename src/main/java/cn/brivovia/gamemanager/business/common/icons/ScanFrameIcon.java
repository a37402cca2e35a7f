/*
 * Draws a 36-unit icon of four corner brackets, each an L-shape with a diagonal arm reaching in
 * toward the centre. All four are built as one four-contour path and filled in opaque white. There
 * is no transform or canvas save, so coordinates go straight onto the canvas. The paint and path
 * come from the looper passed as the second argument, and recycleForLooper is called at the end.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ScanFrameIcon extends SvgElement {

	public ScanFrameIcon() {
		flags = 0;
		width = 36;
		height = 36;
		minSdk = 0;
		colors = new int[]{0xff000000,};
	}

	@Override
	public void draw(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.FILL);
		Paint fillPaint = copyPaint(looper, paint);
		// As an ARGB colour int, -1 is 0xffffffff, which is opaque white.
		setPaintColor(fillPaint, -1);
		Path path = obtainPath(looper);
		// Top-left bracket: arms 2 units thick spanning x = 2..12 and y = 2..12, leaving a 2-unit
		// margin inside the 36-unit edge. Its diagonal runs from the inner corner (4, 5.3) to
		// about (11, 11).
		moveTo(path, 11.0f, 2.0f);
		lineTo(path, 3.1f, 2.0f);
		cubicTo(path, 3.1f, 2.0f, 3.1f, 2.0f, 3.1f, 2.0f);
		lineTo(path, 3.0f, 2.0f);
		cubicTo(path, 2.5f, 2.0f, 2.0f, 2.4f, 2.0f, 3.0f);
		lineTo(path, 2.0f, 11.0f);
		cubicTo(path, 2.0f, 11.6f, 2.4f, 12.0f, 3.0f, 12.0f);
		cubicTo(path, 3.6f, 12.0f, 4.0f, 11.6f, 4.0f, 11.0f);
		lineTo(path, 4.0f, 5.3f);
		lineTo(path, 10.2f, 11.5f);
		cubicTo(path, 10.6f, 11.9f, 11.2f, 11.9f, 11.6f, 11.5f);
		cubicTo(path, 12.0f, 11.1f, 12.0f, 10.5f, 11.6f, 10.1f);
		lineTo(path, 5.6f, 4.0f);
		lineTo(path, 11.0f, 4.0f);
		cubicTo(path, 11.6f, 4.0f, 12.0f, 3.6f, 12.0f, 3.0f);
		cubicTo(path, 12.0f, 2.4f, 11.6f, 2.0f, 11.0f, 2.0f);
		closePath(path);
		// Top-right bracket, the first one mirrored about x = 18, so 2 maps to 34 and 12 maps to
		// 24.
		moveTo(path, 33.0f, 2.0f);
		lineTo(path, 32.9f, 2.0f);
		cubicTo(path, 32.9f, 2.0f, 32.9f, 2.0f, 32.9f, 2.0f);
		lineTo(path, 25.0f, 2.0f);
		cubicTo(path, 24.4f, 2.0f, 24.0f, 2.4f, 24.0f, 3.0f);
		cubicTo(path, 24.0f, 3.6f, 24.4f, 4.0f, 25.0f, 4.0f);
		lineTo(path, 30.5f, 4.0f);
		lineTo(path, 24.4f, 10.1f);
		cubicTo(path, 24.0f, 10.5f, 24.0f, 11.1f, 24.4f, 11.5f);
		cubicTo(path, 24.8f, 11.9f, 25.4f, 11.9f, 25.8f, 11.5f);
		lineTo(path, 32.0f, 5.3f);
		lineTo(path, 32.0f, 11.0f);
		cubicTo(path, 32.0f, 11.6f, 32.4f, 12.0f, 33.0f, 12.0f);
		cubicTo(path, 33.6f, 12.0f, 34.0f, 11.6f, 34.0f, 11.0f);
		lineTo(path, 34.0f, 3.0f);
		cubicTo(path, 34.0f, 2.4f, 33.6f, 2.0f, 33.0f, 2.0f);
		closePath(path);
		// Bottom-left bracket, the first one mirrored about y = 18, with its diagonal reaching up
		// toward (11, 25).
		moveTo(path, 11.0f, 32.0f);
		lineTo(path, 5.6f, 32.0f);
		lineTo(path, 11.7f, 25.9f);
		cubicTo(path, 12.1f, 25.5f, 12.1f, 24.9f, 11.7f, 24.5f);
		cubicTo(path, 11.3f, 24.1f, 10.7f, 24.1f, 10.3f, 24.5f);
		lineTo(path, 4.0f, 30.7f);
		lineTo(path, 4.0f, 25.0f);
		cubicTo(path, 4.0f, 24.4f, 3.6f, 24.0f, 3.0f, 24.0f);
		cubicTo(path, 2.4f, 24.0f, 2.0f, 24.4f, 2.0f, 25.0f);
		lineTo(path, 2.0f, 33.0f);
		cubicTo(path, 2.0f, 33.6f, 2.4f, 34.0f, 3.0f, 34.0f);
		lineTo(path, 11.0f, 34.0f);
		cubicTo(path, 11.6f, 34.0f, 12.0f, 33.6f, 12.0f, 33.0f);
		cubicTo(path, 12.0f, 32.4f, 11.6f, 32.0f, 11.0f, 32.0f);
		closePath(path);
		// Bottom-right bracket, mirrored on both axes, so its outer corner sits at (34, 34).
		moveTo(path, 33.0f, 24.0f);
		cubicTo(path, 32.4f, 24.0f, 32.0f, 24.4f, 32.0f, 25.0f);
		lineTo(path, 32.0f, 30.7f);
		lineTo(path, 25.8f, 24.5f);
		cubicTo(path, 25.4f, 24.1f, 24.8f, 24.1f, 24.4f, 24.5f);
		cubicTo(path, 24.0f, 24.9f, 24.0f, 25.5f, 24.4f, 25.9f);
		lineTo(path, 30.5f, 32.0f);
		lineTo(path, 25.0f, 32.0f);
		cubicTo(path, 24.4f, 32.0f, 24.0f, 32.4f, 24.0f, 33.0f);
		cubicTo(path, 24.0f, 33.6f, 24.4f, 34.0f, 25.0f, 34.0f);
		lineTo(path, 33.0f, 34.0f);
		cubicTo(path, 33.6f, 34.0f, 34.0f, 33.6f, 34.0f, 33.0f);
		lineTo(path, 34.0f, 25.0f);
		cubicTo(path, 34.0f, 24.4f, 33.6f, 24.0f, 33.0f, 24.0f);
		closePath(path);
		// The fill type is set after all four contours are added and covers the whole path. The
		// brackets sit in separate corners and do not overlap, so each one fills solid.
		setFillType(path, Path.FillType.EVEN_ODD);
		drawPath(canvas, path, fillPaint);
		// Comes after the only drawPath, so nothing obtained above is used after it.
		recycleForLooper(looper);
	}

}
