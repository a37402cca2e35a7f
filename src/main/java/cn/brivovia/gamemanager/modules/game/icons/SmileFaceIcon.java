/*
 * Draws a 44 by 44 icon: a stroked rounded outline with a tail at the bottom, then three filled
 * dots across its middle. Two base paints are set up, one filled and one stroked, and each shape
 * draws with a copy made from the matching base.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class SmileFaceIcon extends SvgElement {

	public SmileFaceIcon() {
		flags = 0;
		width = 44;
		height = 44;
		minSdk = 0;
		// colors[0] strokes the outline. The dots use a literal with the same value, so changing
		// colors[0] alone does not recolour them.
		colors = new int[] {0xFFF67B29, 0xFF000000};
	}

	@Override
	public void draw(Object... params) {
		Canvas canvas = (Canvas) params[0];
		Looper looper = (Looper) params[1];

		// style{"fill":"fill"}
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.FILL);
		// style{"stroke":"stroke"}
		Paint paint2 = obtainPaint(looper);
		setPaintFlags(paint2, 389);
		setPaintStyle(paint2, Paint.Style.STROKE);

		// Built from the stroked base paint2, then given the outline colour and a width of 4.
		Paint paint3 = copyPaint(looper, paint2);
		setPaintColor(paint3, colors[0]);
		setStrokeWidth(paint3, 4f);
		Path path = obtainPath(looper);
		// The body spans x 4 to 40 and y 5.4 to 32.1. Between x 15.7 and 29.9 the bottom edge dips
		// into a tail reaching about y 38 before it returns.
		moveTo(path, 34.5f, 5.4f);
		lineTo(path, 9.5f, 5.4f);
		cubicTo(path, 6.3f, 5.4f, 4f, 8.1f, 4f, 11.4f);
		lineTo(path, 4f, 26.2f);
		cubicTo(path, 4f, 30f, 5.7f, 32.1f, 9.2f, 32.1f);
		cubicTo(path, 9.2f, 32.1f, 14.1f, 32.1f, 15.7f, 32.1f);
		cubicTo(path, 17.3f, 32.1f, 18.1f, 34.4f, 18.1f, 36.3f);
		cubicTo(path, 18.1f, 38.1f, 20f, 40.1f, 23.4f, 36.5f);
		cubicTo(path, 24.5f, 35.4f, 25.2f, 34.4f, 25.8f, 33.2f);
		cubicTo(path, 26.3f, 32.4f, 29f, 32.1f, 29.9f, 32.1f);
		cubicTo(path, 33.9f, 32.1f, 35f, 32.1f, 35f, 32.1f);
		cubicTo(path, 38.4f, 32.1f, 40f, 30f, 40f, 26.2f);
		lineTo(path, 40f, 11.4f);
		cubicTo(path, 40f, 8f, 38f, 5.4f, 34.5f, 5.4f);
		closePath(path);
		drawPath(canvas, path, paint3);
		// Built from the filled base paint for the dots.
		Paint paint4 = copyPaint(looper, paint);
		setPaintColor(paint4, 0xFFF67B29);
		// path M12.3 15.9C10.8 15.9 9.6 17.1 9.6 18.6C9.6 20.1 10.8 21.3 12.3 21.3C13.8 21.3 15 20.1 15 18.6C15 17.1 13.8 15.9 12.3 15.9ZM22 15.9C20.5 15.9 19.3 17.1 19.3 18.6C19.3 20.1 20.5 21.3 22 21.3C23.5 21.3 24.7 20.1 24.7 18.6C24.7 17.1 23.5 15.9 22 15.9ZM31.7 15.9C30.2 15.9 29 17.1 29 18.6C29 20.1 30.2 21.3 31.7 21.3C33.2 21.3 34.4 20.1 34.4 18.6C34.4 17.1 33.2 15.9 31.7 15.9Z
		Path path2 = obtainPath(looper);
		// Three circles of radius 2.7, centred at y 18.6 and at x 12.3, 22 and 31.7, so they are
		// spaced 9.7 apart; each is four cubics starting from its top point.
		moveTo(path2, 12.3f, 15.9f);
		cubicTo(path2, 10.8f, 15.9f, 9.6f, 17.1f, 9.6f, 18.6f);
		cubicTo(path2, 9.6f, 20.1f, 10.8f, 21.3f, 12.3f, 21.3f);
		cubicTo(path2, 13.8f, 21.3f, 15f, 20.1f, 15f, 18.6f);
		cubicTo(path2, 15f, 17.1f, 13.8f, 15.9f, 12.3f, 15.9f);
		closePath(path2);
		moveTo(path2, 22f, 15.9f);
		cubicTo(path2, 20.5f, 15.9f, 19.3f, 17.1f, 19.3f, 18.6f);
		cubicTo(path2, 19.3f, 20.1f, 20.5f, 21.3f, 22f, 21.3f);
		cubicTo(path2, 23.5f, 21.3f, 24.7f, 20.1f, 24.7f, 18.6f);
		cubicTo(path2, 24.7f, 17.1f, 23.5f, 15.9f, 22f, 15.9f);
		closePath(path2);
		moveTo(path2, 31.7f, 15.9f);
		cubicTo(path2, 30.2f, 15.9f, 29f, 17.1f, 29f, 18.6f);
		cubicTo(path2, 29f, 20.1f, 30.2f, 21.3f, 31.7f, 21.3f);
		cubicTo(path2, 33.2f, 21.3f, 34.4f, 20.1f, 34.4f, 18.6f);
		cubicTo(path2, 34.4f, 17.1f, 33.2f, 15.9f, 31.7f, 15.9f);
		closePath(path2);
		// The dots do not overlap, so even-odd filling fills each one completely.
		setFillType(path2, Path.FillType.EVEN_ODD);
		drawPath(canvas, path2, paint4);

		// Runs after the final drawPath, once the paints and paths obtained from this looper are
		// no longer used.
		recycleForLooper(looper);
	}

}
