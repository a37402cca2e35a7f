/*
 * Draws a 124-unit round play button: a filled dark disc with a white, rounded, right-pointing
 * triangle on top. draw reads the Canvas and Looper from its arguments and gets its matrices,
 * paints and paths from the looper. It balances two canvas saves with two restores and ends with
 * recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class PlayButtonIcon extends SvgElement {

	public PlayButtonIcon() {
		flags = 0;
		width = 124;
		height = 124;
		minSdk = 0;
		colors = new int[]{0x99000000,0xffffffff,};
	}

	@Override
	public void draw(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Matrix matrix = obtainMatrix(looper);
		preTranslate(matrix, -298.0f, -578.0f);
		Matrix offsetMatrix = obtainMatrix(looper);
		preTranslate(offsetMatrix, 298.0f, 578.0f);
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.FILL);
		saveCanvas(canvas);
		// The two translations cancel, so (0, 0) goes to (298, 578) and back, and the shapes are
		// drawn in the icon's own 0 to 124 space.
		concatCanvas(canvas, matrix);
		saveCanvas(canvas);
		concatCanvas(canvas, offsetMatrix);
		Paint fillPaint = copyPaint(looper, paint);
		setPaintColor(fillPaint, colors[0]);
		Path path = obtainPath(looper);
		moveTo(path, 62.0f, 0.0f);
		// Control points are 27.8 from the ends, about 0.552 of the radius 62, giving a circle
		// centred at (62, 62).
		cubicTo(path, 96.2f, 0.0f, 124.0f, 27.8f, 124.0f, 62.0f);
		cubicTo(path, 124.0f, 96.2f, 96.2f, 124.0f, 62.0f, 124.0f);
		cubicTo(path, 27.8f, 124.0f, 0.0f, 96.2f, 0.0f, 62.0f);
		cubicTo(path, 0.0f, 27.8f, 27.8f, 0.0f, 62.0f, 0.0f);
		closePath(path);
		drawPath(canvas, path, fillPaint);
		// The same paint is recoloured only after the disc is drawn, so the disc must be drawn
		// before this line or it would come out white.
		setPaintColor(fillPaint, colors[1]);
		Path trianglePath = obtainPath(looper);
		moveTo(trianglePath, 81.3f, 61.1f);
		cubicTo(trianglePath, 82.2f, 61.6f, 82.2f, 62.9f, 81.3f, 63.5f);
		lineTo(trianglePath, 51.2f, 82.3f);
		cubicTo(trianglePath, 50.2f, 82.8f, 49.0f, 82.1f, 49.0f, 81.1f);
		lineTo(trianglePath, 49.0f, 43.4f);
		cubicTo(trianglePath, 49.0f, 42.3f, 50.2f, 41.6f, 51.2f, 42.2f);
		lineTo(trianglePath, 81.3f, 61.1f);
		closePath(trianglePath);
		setFillType(trianglePath, Path.FillType.EVEN_ODD);
		drawPath(canvas, trianglePath, fillPaint);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		recycleForLooper(looper);
	}

}
