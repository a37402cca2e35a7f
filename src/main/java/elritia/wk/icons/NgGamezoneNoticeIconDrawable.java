/*
 * Draws a 36 by 36 notice icon onto the Canvas passed to onChange. It fills a circle in colors[0],
 * then shifts by (6, 7) and strokes a speaker outline and three short round-capped lines in
 * colors[1], each 3 units wide. Paints, paths and the matrix are all obtained through the Looper
 * argument, and resetPools(loop) is called only after the last drawPath.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class NgGamezoneNoticeIconDrawable extends SvgNode {

	public NgGamezoneNoticeIconDrawable() {
	    alpha = 0;
	    width = 36;
	    height = 36;
		minSdkVersion = 0;
	    // ARGB
	    colors = new int[] { 0xff333333, 0xffffffff };
	}

	@Override
	public final void onChange(Object... params) {
		// params must hold a Canvas at index 0 and a Looper at index 1; a shorter array or other
		// types throw before anything is drawn.
		Canvas canvas = (Canvas) params[0];
		Looper loop = (Looper) params[1];

		Matrix[] matrixs = new Matrix[2];
		matrixs[0] = obtainMatrix(loop);
		translateMatrix(matrixs[0], 6.0f, 7.0f);

		Paint paint = obtainPaint(loop);
		paint.setFlags(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG	| Paint.SUBPIXEL_TEXT_FLAG | 256 /* DEV_KERN_FLAG */);
		paint.setStyle(Paint.Style.FILL);

		Paint paintStroke = obtainPaint(loop);
		paintStroke.setFlags(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG	| Paint.SUBPIXEL_TEXT_FLAG | 256 /* DEV_KERN_FLAG */);
		paintStroke.setStyle(Paint.Style.STROKE);

		Paint paint1 = obtainPaintCopy(loop, paintStroke);
		applyStrokeWidth(paint1, 1.0f);

		Paint paint2 = obtainPaintCopy(loop, paint);
		paint2.setColor(colors[0]);
		// 画路径
		Path path = obtainPath(loop);
		moveTo(path, 18.0f, 0.0f);
		// Four cubics approximate a circle of radius 18 centred on (18, 18). Each control point
		// sits 9.9 from its end point, and 9.9 / 18 = 0.55, the usual factor for a quarter-circle
		// Bezier.
		cubicTo(path, 27.9f, 0.0f, 36.0f, 8.099999999999994f, 36.0f, 18.0f);
		cubicTo(path, 36.0f, 27.9f, 27.9f, 36.0f, 18.0f, 36.0f);
		cubicTo(path, 8.099999999999994f, 36.0f, 0.0f, 27.9f, 0.0f, 18.0f);
		cubicTo(path, 0.0f, 8.099999999999994f, 8.099999999999994f, 0.0f, 18.0f,
				0.0f);
		path.close();

		canvas.drawPath(path, paint2);
		// The save comes after the circle, so the (6, 7) shift concatenated below moves only the
		// white strokes; the restore at the end drops the shift again.
		canvas.save();

		// Path
		Paint paint3 = obtainPaintCopy(loop, paint1);
		paint3.setColor(colors[1]);
		// paint3 copies paint1, so it keeps the STROKE style, and this width of 3 replaces the
		// width of 1 set there.
		applyStrokeWidth(paint3, 3.0f);

		canvas.concat(matrixs[0]);

		Paint paint4 = obtainPaintCopy(loop, paint3);
		// 画路径
		path = obtainPath(loop);
		moveTo(path, 16.5f, 10.4f);
		cubicTo(path, 16.5f, 8.6f, 15.2f, 7.0f, 13.5f, 6.6f);
		lineTo(path, 13.5f, 2.5f);
		cubicTo(path, 13.5f, 0.8f, 11.6f, -0.1f, 10.3f, 0.9f);
		lineTo(path, 4.5f, 5.4f);
		lineTo(path, 3.1f, 5.4f);
		cubicTo(path, 1.7f, 5.4f, 0.5f, 6.6f, 0.5f, 8.0f);
		lineTo(path, 0.5f, 12.8f);
		cubicTo(path, 0.5f, 14.3f, 1.7f, 15.4f, 3.1f, 15.4f);
		lineTo(path, 4.5f, 15.4f);
		lineTo(path, 10.3f, 19.9f);
		cubicTo(path, 11.6f, 20.9f, 13.5f, 20.0f, 13.5f, 18.4f);
		lineTo(path, 13.5f, 14.3f);
		cubicTo(path, 15.2f, 13.8f, 16.5f, 12.3f, 16.5f, 10.4f);
		path.close();

		canvas.drawPath(path, paint4);

		// Path
		Paint paint5 = obtainPaintCopy(loop, paint3);
		paint5.setStrokeCap(Paint.Cap.ROUND);

		// 画路径
		path = obtainPath(loop);
		moveTo(path, 21.5f, 10.4f);
		lineTo(path, 25.0f, 10.4f);

		canvas.drawPath(path, paint5);

		// Path
		paint5.setStrokeCap(Paint.Cap.ROUND);

		// 画路径
		path = obtainPath(loop);
		moveTo(path, 19.8f, 5.4f);
		lineTo(path, 22.7f, 3.5f);

		canvas.drawPath(path, paint5);

		// Path
		paint5.setStrokeCap(Paint.Cap.ROUND);

		// 画路径
		path = obtainPath(loop);
		moveTo(path, 19.8f, 15.5f);
		lineTo(path, 22.7f, 17.4f);

		canvas.drawPath(path, paint5);

		canvas.restore();

		resetPools(loop);
	}

}
