/*
 * Draws a 78 by 88 outline icon onto the Canvas passed to onChange: a bag shape that is open along
 * part of its right side, a short bar near its top, and a check mark. All three are stroked at
 * width 3 in the three colors entries. One base paint is set up first, each stroke paint is copied
 * from it, and resetPools runs only after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CheckBagIcon extends SvgNode {

	public CheckBagIcon() {
		alpha = 0;
		width = 78;
		height = 88;
		minSdkVersion = 0;
		colors = new int[] {
			 0xffffffff,
			 0xffffffff,
			 0xffffffff,
		};
	}
	
	@Override
	public final void onChange(Object... objects) {

		Canvas canvas = (Canvas) objects[0];
		Looper looper = (Looper) objects[1];
		Paint paint,paint_stroke;
		paint = obtainPaint(looper);
		paint.setFlags(389);
		paint.setStyle(Paint.Style.STROKE);
		paint_stroke = obtainPaintCopy(looper,paint);
		paint_stroke.setColor(colors[0]);
		applyStrokeWidth(paint_stroke,3);
		paint_stroke.setStrokeJoin(Paint.Join.ROUND);
		Path path_stroke = obtainPath(looper);
		// The outline starts at (55.8, 34) and ends at (55.8, 56), which leaves the right edge
		// open from y 34 to 56. The check mark drawn last reaches x 58.8 and crosses through that
		// opening.
		moveTo(path_stroke,55.8f, 34.0f);
		lineTo(path_stroke,55.8f, 26.0f);
		cubicTo(path_stroke,55.8f, 24.2f, 54.6f, 23.0f, 52.8f, 23.0f);
		lineTo(path_stroke,22.8f, 23.0f);
		cubicTo(path_stroke,21.0f, 23.0f, 19.8f, 24.2f, 19.8f, 26.0f);
		lineTo(path_stroke,19.8f, 65.0f);
		lineTo(path_stroke,37.9f, 59.1f);
		lineTo(path_stroke,55.8f, 65.0f);
		lineTo(path_stroke,55.8f, 56.0f);
		canvas.drawPath(path_stroke, paint_stroke);
		paint_stroke = obtainPaintCopy(looper,paint);
		paint_stroke.setColor(colors[1]);
		applyStrokeWidth(paint_stroke,3);
		Path path_stroke_1 = obtainPath(looper);
		moveTo(path_stroke_1,29.8f, 29.0f);
		lineTo(path_stroke_1,45.8f, 29.0f);
		canvas.drawPath(path_stroke_1, paint_stroke);
		paint_stroke.setColor(colors[2]);
		applyStrokeWidth(paint_stroke,3);
		Path path_stroke_2 = obtainPath(looper);
		moveTo(path_stroke_2,39.8f, 46.0f);
		lineTo(path_stroke_2,45.8f, 52.0f);
		lineTo(path_stroke_2,58.8f, 39.0f);
		path_stroke_2.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path_stroke_2, paint_stroke);
		
		resetPools(looper);
	
	}
}
