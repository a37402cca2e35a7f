/*
 * Draws a 78 by 88 icon: a stroked bag outline, a bar near its top, and small filled marks across
 * the bag's lower right that run past its right edge. Two base paints are built from scratch:
 * paint with FILL style and paint_fill with STROKE style. Every drawing paint is a copy of one of
 * the two, so the base it was copied from decides whether a shape is filled or stroked. The
 * variable paint_stroke is reassigned three times, and for two of the paths it holds a fill paint.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ShoppingBagIcon4 extends SvgNode {

	public ShoppingBagIcon4() {
		alpha = 0;
		width = 78;
		height = 88;
		minSdkVersion = 0;
		colors = new int[] {
			 0xff000000,
			 0xffffffff,
			 0xffffffff,
			 0xffffffff,
			 0xffffffff,
		};
	}
	
	@Override
	public final void onChange(Object... objects) {

		Canvas canvas = (Canvas) objects[0];
		Looper looper = (Looper) objects[1];
		Paint paint,paint_fill,paint_stroke,paint_with_color;
		paint = obtainPaint(looper);
		paint.setFlags(389);
		paint.setStyle(Paint.Style.FILL);
		paint_fill = obtainPaint(looper);
		paint_fill.setFlags(389);
		paint_fill.setStyle(Paint.Style.STROKE);
		paint_with_color = obtainPaintCopy(looper,paint);
		paint_with_color.setColor(colors[0]);
		paint_stroke = obtainPaintCopy(looper,paint_fill);
		paint_stroke.setColor(colors[1]);
		applyStrokeWidth(paint_stroke,3);
		paint_stroke.setStrokeJoin(Paint.Join.ROUND);
		Path path_stroke = obtainPath(looper);
		// The outline starts at (55.8, 34) and ends at (55.8, 56), leaving the right edge open
		// between y 34 and 56. The filled marks, which reach x 61, cross the edge through that
		// opening.
		moveTo(path_stroke,55.8f, 34.0f);
		lineTo(path_stroke,55.8f, 26.0f);
		cubicTo(path_stroke,55.8f, 24.2f, 54.6f, 23.0f, 52.8f, 23.0f);
		lineTo(path_stroke,22.8f, 23.0f);
		cubicTo(path_stroke,21.0f, 23.0f, 19.8f, 24.2f, 19.8f, 26.0f);
		lineTo(path_stroke,19.8f, 65.0f);
		lineTo(path_stroke,37.8f, 59.0f);
		lineTo(path_stroke,55.8f, 65.0f);
		lineTo(path_stroke,55.8f, 56.0f);
		canvas.drawPath(path_stroke, paint_stroke);
		// Because this paint is copied from paint_with_color, it keeps the FILL style even though
		// it is held in paint_stroke. Its color is then replaced by colors[2].
		paint_stroke = obtainPaintCopy(looper,paint_with_color);
		paint_stroke.setColor(colors[2]);
		Path path_fill = obtainPath(looper);
		// Each of the three subpaths in this path begins with moveTo and ends with close. Their
		// bounds do not overlap, so each one fills as its own shape.
		moveTo(path_fill,36.0f, 43.7f);
		lineTo(path_fill,37.0f, 43.7f);
		cubicTo(path_fill,37.8f, 43.7f, 38.4f, 44.3f, 38.4f, 45.1f);
		lineTo(path_fill,38.4f, 51.0f);
		cubicTo(path_fill,38.4f, 51.3f, 38.6f, 51.5f, 38.9f, 51.5f);
		lineTo(path_fill,39.7f, 51.5f);
		lineTo(path_fill,39.7f, 52.4f);
		lineTo(path_fill,38.9f, 52.4f);
		cubicTo(path_fill,38.1f, 52.4f, 37.5f, 51.8f, 37.5f, 51.0f);
		lineTo(path_fill,37.5f, 45.1f);
		cubicTo(path_fill,37.5f, 44.8f, 37.3f, 44.6f, 37.0f, 44.6f);
		lineTo(path_fill,36.0f, 44.6f);
		lineTo(path_fill,36.0f, 43.7f);
		path_fill.close();
		moveTo(path_fill,38.2f, 40.3f);
		lineTo(path_fill,38.2f, 42.7f);
		lineTo(path_fill,37.3f, 42.7f);
		lineTo(path_fill,37.3f, 40.3f);
		lineTo(path_fill,38.2f, 40.3f);
		path_fill.close();
		moveTo(path_fill,48.1f, 41.7f);
		lineTo(path_fill,45.9f, 41.7f);
		lineTo(path_fill,45.9f, 50.9f);
		cubicTo(path_fill,45.9f, 51.8f, 45.1f, 52.6f, 44.2f, 52.6f);
		lineTo(path_fill,41.8f, 52.6f);
		lineTo(path_fill,41.8f, 51.7f);
		lineTo(path_fill,44.2f, 51.7f);
		cubicTo(path_fill,44.6f, 51.7f, 45.0f, 51.4f, 45.0f, 50.9f);
		lineTo(path_fill,45.0f, 41.7f);
		lineTo(path_fill,40.0f, 41.7f);
		lineTo(path_fill,40.0f, 40.8f);
		lineTo(path_fill,48.1f, 40.8f);
		lineTo(path_fill,48.1f, 41.7f);
		path_fill.close();
		path_fill.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path_fill, paint_stroke);
		// The same fill paint is reused with only its color changed, so these marks are filled as
		// well.
		paint_stroke.setColor(colors[3]);
		Path path_fill_1 = obtainPath(looper);
		moveTo(path_fill_1,50.0f, 42.1f);
		lineTo(path_fill_1,50.0f, 40.3f);
		lineTo(path_fill_1,50.9f, 40.3f);
		lineTo(path_fill_1,50.9f, 42.1f);
		lineTo(path_fill_1,50.0f, 42.1f);
		path_fill_1.close();
		// This rectangle, x 50 to 50.9 and y 43 to 52.6, sits below the short one above it. The
		// two are separated by a 0.9 gap from y 42.1 to 43.
		moveTo(path_fill_1,50.0f, 52.5f);
		lineTo(path_fill_1,50.0f, 43.0f);
		lineTo(path_fill_1,50.9f, 43.0f);
		lineTo(path_fill_1,50.9f, 52.6f);
		lineTo(path_fill_1,50.0f, 52.6f);
		path_fill_1.close();
		moveTo(path_fill_1,57.8f, 42.1f);
		lineTo(path_fill_1,57.3f, 43.2f);
		cubicTo(path_fill_1,58.1f, 43.2f, 58.7f, 43.9f, 58.7f, 44.6f);
		lineTo(path_fill_1,58.7f, 46.5f);
		cubicTo(path_fill_1,58.7f, 47.3f, 58.1f, 47.9f, 57.3f, 47.9f);
		lineTo(path_fill_1,57.1f, 47.9f);
		lineTo(path_fill_1,57.1f, 49.7f);
		cubicTo(path_fill_1,57.1f, 50.0f, 57.3f, 50.2f, 57.6f, 50.2f);
		lineTo(path_fill_1,58.9f, 50.2f);
		lineTo(path_fill_1,58.9f, 51.1f);
		lineTo(path_fill_1,57.6f, 51.1f);
		cubicTo(path_fill_1,56.8f, 51.1f, 56.2f, 50.5f, 56.2f, 49.7f);
		lineTo(path_fill_1,56.2f, 48.0f);
		lineTo(path_fill_1,54.5f, 48.0f);
		cubicTo(path_fill_1,54.4f, 49.8f, 53.5f, 50.8f, 52.2f, 51.6f);
		lineTo(path_fill_1,51.8f, 50.8f);
		cubicTo(path_fill_1,52.8f, 50.3f, 53.5f, 49.4f, 53.6f, 48.1f);
		cubicTo(path_fill_1,52.8f, 48.1f, 52.2f, 47.4f, 52.2f, 46.7f);
		lineTo(path_fill_1,52.2f, 44.8f);
		cubicTo(path_fill_1,52.2f, 44.1f, 52.8f, 43.4f, 53.6f, 43.4f);
		lineTo(path_fill_1,53.0f, 42.1f);
		lineTo(path_fill_1,53.8f, 41.8f);
		lineTo(path_fill_1,54.4f, 43.2f);
		lineTo(path_fill_1,56.4f, 43.2f);
		lineTo(path_fill_1,57.0f, 41.8f);
		lineTo(path_fill_1,57.8f, 42.1f);
		path_fill_1.close();
		moveTo(path_fill_1,57.7f, 51.6f);
		lineTo(path_fill_1,59.3f, 51.6f);
		cubicTo(path_fill_1,59.7f, 51.6f, 60.1f, 51.3f, 60.1f, 50.8f);
		lineTo(path_fill_1,60.1f, 41.9f);
		cubicTo(path_fill_1,60.1f, 41.5f, 59.8f, 41.1f, 59.3f, 41.1f);
		lineTo(path_fill_1,52.3f, 41.1f);
		lineTo(path_fill_1,52.3f, 40.2f);
		lineTo(path_fill_1,59.3f, 40.2f);
		cubicTo(path_fill_1,60.2f, 40.2f, 61.0f, 41.0f, 61.0f, 41.9f);
		lineTo(path_fill_1,61.0f, 50.8f);
		cubicTo(path_fill_1,61.0f, 51.7f, 60.2f, 52.5f, 59.3f, 52.5f);
		lineTo(path_fill_1,57.7f, 52.5f);
		lineTo(path_fill_1,57.7f, 51.6f);
		path_fill_1.close();
		// This inner rectangle (x 53 to 57.8, y 44.2 to 47.1) is traced in the opposite direction
		// from the shape around it: its right side runs upward, while the outer shape's right side
		// runs down. Under WINDING the two directions cancel, so the rectangle stays unfilled as a
		// hole. Reversing its point order would fill it in.
		moveTo(path_fill_1,57.3f, 47.1f);
		cubicTo(path_fill_1,57.6f, 47.1f, 57.8f, 46.9f, 57.8f, 46.6f);
		lineTo(path_fill_1,57.8f, 44.7f);
		cubicTo(path_fill_1,57.8f, 44.4f, 57.6f, 44.2f, 57.3f, 44.2f);
		lineTo(path_fill_1,53.5f, 44.2f);
		cubicTo(path_fill_1,53.2f, 44.2f, 53.0f, 44.4f, 53.0f, 44.7f);
		lineTo(path_fill_1,53.0f, 46.6f);
		cubicTo(path_fill_1,53.0f, 46.9f, 53.2f, 47.1f, 53.5f, 47.1f);
		lineTo(path_fill_1,57.3f, 47.1f);
		path_fill_1.close();
		path_fill_1.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path_fill_1, paint_stroke);
		// A new copy from paint_fill gives the bar the STROKE style at width 3 instead of the fill
		// style of the paint before it.
		paint_stroke = obtainPaintCopy(looper,paint_fill);
		paint_stroke.setColor(colors[4]);
		applyStrokeWidth(paint_stroke,3);
		Path path_stroke_1 = obtainPath(looper);
		moveTo(path_stroke_1,29.8f, 29.0f);
		lineTo(path_stroke_1,45.8f, 29.0f);
		canvas.drawPath(path_stroke_1, paint_stroke);
		
		resetPools(looper);
	
	}
}
