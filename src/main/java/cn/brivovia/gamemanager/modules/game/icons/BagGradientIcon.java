/*
 * Draws a 40 by 40 bag glyph on the Canvas it is given. A translucent quadrilateral is drawn
 * first, and an opaque outline with a hollow centre is drawn over it, both in one hue taken from
 * colors. Matrix, Paint and Path objects come from helpers keyed by the Looper argument. Three
 * translations are pushed onto the canvas with paired save and concat calls and popped by three
 * restores, and the looper goes to recycleForLooper only after the last restore.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class BagGradientIcon extends SvgElement {

	public BagGradientIcon() {
		flags = 0;
		width = 40;
		height = 40;
		minSdk = 0;
		// Both entries share one RGB value: colors[0] has alpha 0x33 (about 20% opacity) for the
		// underlay, and colors[1] is fully opaque for the outline.
		colors = new int[] {0x33F96432, 0xFFF96432};
	}

	@Override
	public void draw(Object... params) {
		// Expects at least two arguments, a Canvas at index 0 and a Looper at index 1; arguments
		// of other types fail these casts with ClassCastException.
		Canvas canvas = (Canvas) params[0];
		Looper looper = (Looper) params[1];

		Matrix matrix = obtainMatrix(looper);
		// The three offsets cancel out: in x, -640 + 0 + 640 = 0, and in y, -2088 + 2073 + 15 = 0,
		// so the path coordinates below land on the canvas as written.
		preTranslate(matrix, -640.0f, -2088.0f);
		Matrix matrix2 = obtainMatrix(looper);
		preTranslate(matrix2, 0.0f, 2073.0f);
		Matrix matrix3 = obtainMatrix(looper);
		preTranslate(matrix3, 640.0f, 15.0f);
		// style{"fill":"fill"}
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.FILL);

		// Each save here is matched by one of the three restoreCanvas calls at the end; the counts
		// must stay equal or the translations remain on the caller's canvas.
		saveCanvas(canvas);
		concatCanvas(canvas, matrix);

		saveCanvas(canvas);
		concatCanvas(canvas, matrix2);

		saveCanvas(canvas);
		concatCanvas(canvas, matrix3);

		Paint paint2 = copyPaint(looper, paint);
		setPaintColor(paint2, colors[0]);
		// The underlay is drawn first so that the outline drawn next covers its edges.
		Path path = obtainPath(looper);
		moveTo(path, 15f, 38f);
		lineTo(path, 31.8f, 15.2f);
		lineTo(path, 34.7f, 18.9f);
		lineTo(path, 31.1f, 34.7f);
		closePath(path);
		setFillType(path, Path.FillType.WINDING);
		drawPath(canvas, path, paint2);
		// paint2 is recoloured only after the first drawPath has already used the translucent
		// colour.
		setPaintColor(paint2, colors[1]);
		// The outer contour runs clockwise on screen, and the second subpath, starting at (26.9,
		// 35.6), runs counter-clockwise. Under WINDING their windings cancel inside, so only the
		// band between them is filled.
		Path path2 = obtainPath(looper);
		moveTo(path2, 21.2f, 15f);
		cubicTo(path2, 27.4f, 15f, 30.9f, 15.1f, 31.8f, 15.2f);
		cubicTo(path2, 32f, 15.2f, 32.1f, 15.2f, 32.2f, 15.2f);
		cubicTo(path2, 34.8f, 15.6f, 36.5f, 18f, 36.2f, 20.5f);
		cubicTo(path2, 36f, 22.4f, 35.7f, 24f, 35.3f, 25.4f);
		cubicTo(path2, 34.6f, 28.2f, 32.8f, 33.5f, 32.2f, 34.9f);
		cubicTo(path2, 31.8f, 35.8f, 31.1f, 36.6f, 30.1f, 37.5f);
		cubicTo(path2, 29.2f, 38.3f, 28.1f, 38.8f, 26.9f, 38.8f);
		lineTo(path2, 6.4f, 38.8f);
		cubicTo(path2, 4.9f, 38.8f, 3.8f, 37.6f, 3.8f, 36.1f);
		lineTo(path2, 3.8f, 19.2f);
		cubicTo(path2, 3.8f, 17.9f, 4.6f, 17.2f, 5.7f, 16.6f);
		cubicTo(path2, 6.7f, 16f, 9.7f, 12.9f, 9.9f, 7.5f);
		cubicTo(path2, 9.9f, 7.5f, 9.9f, 7.5f, 9.9f, 7.4f);
		lineTo(path2, 9.9f, 7.2f);
		cubicTo(path2, 9.9f, 3.2f, 11.8f, 0.7f, 15.5f, 1.3f);
		cubicTo(path2, 19.1f, 2f, 20.8f, 5.1f, 20.8f, 9.7f);
		cubicTo(path2, 20.8f, 11f, 20.6f, 12.3f, 20.2f, 13.8f);
		cubicTo(path2, 20.1f, 14.8f, 20.3f, 15f, 21.2f, 15f);
		closePath(path2);
		moveTo(path2, 26.9f, 35.6f);
		cubicTo(path2, 27.3f, 35.6f, 27.7f, 35.4f, 28f, 35.2f);
		cubicTo(path2, 28.7f, 34.5f, 29.1f, 34f, 29.3f, 33.6f);
		cubicTo(path2, 29.9f, 32.4f, 31.6f, 27.2f, 32.2f, 24.6f);
		cubicTo(path2, 32.6f, 23.4f, 32.8f, 21.9f, 33.1f, 20.1f);
		cubicTo(path2, 33.2f, 19.3f, 32.6f, 18.5f, 31.7f, 18.4f);
		cubicTo(path2, 31.7f, 18.4f, 31.6f, 18.4f, 31.5f, 18.4f);
		cubicTo(path2, 30.7f, 18.3f, 27.2f, 18.2f, 21.1f, 18.2f);
		cubicTo(path2, 18.2f, 18.1f, 16.7f, 16.2f, 17.1f, 13.3f);
		cubicTo(path2, 17.1f, 13.2f, 17.1f, 13.1f, 17.1f, 13.1f);
		cubicTo(path2, 17.5f, 11.8f, 17.7f, 10.7f, 17.7f, 9.7f);
		cubicTo(path2, 17.7f, 6.4f, 16.7f, 4.8f, 14.9f, 4.5f);
		cubicTo(path2, 13.6f, 4.2f, 13.1f, 5f, 13.1f, 7.2f);
		lineTo(path2, 13.1f, 7.6f);
		cubicTo(path2, 13.1f, 7.7f, 13.1f, 7.8f, 13f, 8f);
		cubicTo(path2, 12.7f, 14.5f, 9.5f, 18.3f, 6.9f, 19.5f);
		lineTo(path2, 6.9f, 19.5f);
		lineTo(path2, 6.9f, 35.6f);
		lineTo(path2, 26.9f, 35.6f);
		closePath(path2);
		setFillType(path2, Path.FillType.WINDING);
		drawPath(canvas, path2, paint2);

		restoreCanvas(canvas);

		restoreCanvas(canvas);

		restoreCanvas(canvas);

		// Called last, after every drawPath and restore that used objects obtained from this
		// looper.
		recycleForLooper(looper);
	}

}
