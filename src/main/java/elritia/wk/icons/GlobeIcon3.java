/*
 * Strokes a 64 by 64 icon: an orange head circle and shoulder arc in colors 0 and 1, set inside
 * grey arcs in colors 2 to 6 that trace a broken ring. Despite its name, paint_fill is a
 * STROKE-style paint of width 1 and serves only as the base that the stroke paints are copied
 * from. The first two shapes each get a fresh copy. After that a single paint is reused, and its
 * color, width and cap are set again before each path.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GlobeIcon3 extends SvgNode {

	public GlobeIcon3() {
		alpha = 0;
		width = 64;
		height = 64;
		minSdkVersion = 0;
		colors = new int[] {
			 0xfff67b29,
			 0xfff67b29,
			 0xff8a8f9c,
			 0xff8a8f9c,
			 0xff8a8f9c,
			 0xff8a8f9c,
			 0xff8a8f9c,
		};
	}
	
	@Override
	public final void onChange(Object... objects) {

		// The caller must pass the Canvas first and the Looper second. Other types throw
		// ClassCastException, and fewer than two arguments throw ArrayIndexOutOfBoundsException.
		Canvas canvas = (Canvas) objects[0];
		Looper looper = (Looper) objects[1];
		Paint paint,paint_fill,paint_stroke;
		paint = obtainPaint(looper);
		paint.setFlags(389);
		paint.setStyle(Paint.Style.STROKE);
		paint_fill = obtainPaintCopy(looper,paint);
		applyStrokeWidth(paint_fill,1);
		paint_stroke = obtainPaintCopy(looper,paint_fill);
		paint_stroke.setColor(colors[0]);
		applyStrokeWidth(paint_stroke,4);
		Path path_stroke = obtainPath(looper);
		moveTo(path_stroke,40.7f, 26.3f);
		// Four cubics through (40.7, 26.3), (32, 35.1), (23.3, 26.3) and (32, 17.6) approximate a
		// circle centred at (32, 26.3) with a radius of about 8.7. The shoulder arc below starts
		// at that circle's bottom point (32, 35.1).
		cubicTo(path_stroke,40.7f, 31.2f, 36.8f, 35.1f, 32.0f, 35.1f);
		cubicTo(path_stroke,27.2f, 35.1f, 23.3f, 31.2f, 23.3f, 26.3f);
		cubicTo(path_stroke,23.3f, 21.5f, 27.2f, 17.6f, 32.0f, 17.6f);
		cubicTo(path_stroke,36.8f, 17.6f, 40.7f, 21.5f, 40.7f, 26.3f);
		path_stroke.close();
		canvas.drawPath(path_stroke, paint_stroke);
		paint_stroke = obtainPaintCopy(looper,paint_fill);
		paint_stroke.setColor(colors[1]);
		applyStrokeWidth(paint_stroke,4);
		paint_stroke.setStrokeCap(Paint.Cap.ROUND);
		Path path_stroke_1 = obtainPath(looper);
		moveTo(path_stroke_1,44.5f, 45.7f);
		cubicTo(path_stroke_1,43.5f, 39.7f, 38.3f, 35.1f, 32.0f, 35.1f);
		cubicTo(path_stroke_1,25.7f, 35.1f, 20.5f, 39.7f, 19.5f, 45.7f);
		canvas.drawPath(path_stroke_1, paint_stroke);
		paint_stroke.setColor(colors[2]);
		applyStrokeWidth(paint_stroke,4);
		paint_stroke.setStrokeCap(Paint.Cap.ROUND);
		Path path_stroke_2 = obtainPath(looper);
		// The large arc runs clockwise from (27.9, 61) around the right side to (8.9, 14), which
		// leaves the lower left open. The short dash and the left arc drawn next fill part of that
		// opening.
		moveTo(path_stroke_2,27.9f, 61.0f);
		cubicTo(path_stroke_2,29.3f, 61.2f, 30.6f, 61.2f, 32.0f, 61.2f);
		cubicTo(path_stroke_2,48.2f, 61.2f, 61.2f, 48.2f, 61.2f, 32.0f);
		cubicTo(path_stroke_2,61.2f, 15.8f, 48.2f, 2.7f, 32.0f, 2.7f);
		cubicTo(path_stroke_2,22.6f, 2.7f, 14.3f, 7.2f, 8.9f, 14.0f);
		canvas.drawPath(path_stroke_2, paint_stroke);
		paint_stroke.setColor(colors[3]);
		applyStrokeWidth(paint_stroke,4);
		paint_stroke.setStrokeCap(Paint.Cap.ROUND);
		Path path_stroke_3 = obtainPath(looper);
		moveTo(path_stroke_3,18.2f, 57.8f);
		cubicTo(path_stroke_3,19.0f, 58.2f, 19.8f, 58.6f, 20.7f, 59.0f);
		canvas.drawPath(path_stroke_3, paint_stroke);
		paint_stroke.setColor(colors[4]);
		applyStrokeWidth(paint_stroke,4);
		paint_stroke.setStrokeCap(Paint.Cap.ROUND);
		Path path_stroke_4 = obtainPath(looper);
		moveTo(path_stroke_4,3.5f, 25.2f);
		cubicTo(path_stroke_4,3.0f, 27.4f, 2.7f, 29.7f, 2.7f, 32.0f);
		cubicTo(path_stroke_4,2.7f, 40.6f, 6.5f, 48.4f, 12.5f, 53.8f);
		canvas.drawPath(path_stroke_4, paint_stroke);
		paint_stroke.setColor(colors[5]);
		applyStrokeWidth(paint_stroke,4);
		paint_stroke.setStrokeCap(Paint.Cap.ROUND);
		Path path_stroke_5 = obtainPath(looper);
		// The two lines meet at a right angle at (9, 14), where the large arc ends.
		moveTo(path_stroke_5,18.2f, 14.0f);
		lineTo(path_stroke_5,9.0f, 14.0f);
		lineTo(path_stroke_5,9.0f, 4.8f);
		path_stroke_5.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path_stroke_5, paint_stroke);
		paint_stroke.setColor(colors[6]);
		// This last arc sits outside the ring at the top right and is drawn thinner than the rest,
		// at width 2.
		applyStrokeWidth(paint_stroke,2);
		paint_stroke.setStrokeCap(Paint.Cap.ROUND);
		Path path_stroke_6 = obtainPath(looper);
		moveTo(path_stroke_6,51.0f, 1.8f);
		cubicTo(path_stroke_6,55.1f, 4.4f, 58.7f, 7.9f, 61.4f, 11.9f);
		canvas.drawPath(path_stroke_6, paint_stroke);
		
		resetPools(looper);
	
	}
}
