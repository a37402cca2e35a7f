/*
 * Strokes one fixed outline on a 36 by 36 area. onChange takes a Canvas at index 0 and a Looper at
 * index 1 and derives a stroke paint from a base paint. It builds a single path of two closed
 * contours, strokes it in colors[0] and calls resetPools with the same looper as its last step.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BookmarkIcon extends SvgNode {

	public BookmarkIcon() {
		super();
		alpha = 0;
		width = 36;
		height = 36;
		minSdkVersion = 0;

		colors = new int[] { 0xFF666666 };
	}

	@Override
	public final void onChange(Object... objects) {

		// The caller must put the canvas first and the looper second; a swapped or shorter array
		// fails with a cast or index exception before anything is drawn.
		final Canvas canvas = (Canvas) objects[0];

		final Looper t_looper = (Looper) objects[1];

		Paint t_paint = obtainPaint(t_looper);
		t_paint.setFlags(389);
		t_paint.setStyle(Paint.Style.STROKE);

		{
			Paint t_paint_copy = obtainPaintCopy(t_looper, t_paint);
			// This 1f width is not what is drawn: the next paint, derived from this one, sets 2f
			// and is the paint passed to drawPath.
			applyStrokeWidth(t_paint_copy, 1f);

			Paint t_paint_copy2 = obtainPaintCopy(t_looper, t_paint_copy);
			t_paint_copy2.setColor(colors[0]);
			applyStrokeWidth(t_paint_copy2, 2f);

			// path
			{
				// The first contour is a bar from x 3 to 8 and y 4 to 22 with rounded left
				// corners. The second starts at (28.9, 22) and reaches down to about y 34.6 and
				// right to about x 33.5, so a 2-unit stroke stays inside the 36 by 36 bounds.
				Path t_path = obtainPath(t_looper);
				moveTo(t_path, 6f, 22f);
				lineTo(t_path, 8f, 22f);
				lineTo(t_path, 8f, 4f);
				lineTo(t_path, 6f, 4f);
				quadTo(t_path, 4.3f, 4f, 3f, 5.3f, 3f, 7f);
				lineTo(t_path, 3f, 19f);
				quadTo(t_path, 3f, 20.6f, 4.3f, 22f, 6f, 22f);
				t_path.close();

				moveTo(t_path, 28.9f, 22f);
				lineTo(t_path, 22.5f, 22f);
				quadTo(t_path, 21.7f, 22f, 21f, 22.6f, 21f, 23.5f);
				lineTo(t_path, 21f, 30.7f);
				quadTo(t_path, 21f, 32f, 20.3f, 33.3f, 19f, 33.8f);

				quadTo(t_path, 16.9f, 34.6f, 14.9f, 33.2f, 14.6f, 31.3f);
				lineTo(t_path, 12f, 22f);
				lineTo(t_path, 12f, 4f);
				lineTo(t_path, 26.3f, 4f);
				quadTo(t_path, 28.2f, 4f, 29.9f, 5.3f, 30.3f, 7.2f);
				lineTo(t_path, 32.9f, 17f);
				quadTo(t_path, 33.5f, 19.5f, 31.5f, 22f, 28.9f, 22f);

				t_path.close();

				canvas.drawPath(t_path, t_paint_copy2);
			}

		}

		// Runs after the only drawPath call, so everything obtained with t_looper above is no
		// longer needed when it is reached.
		resetPools(t_looper);
	}

}
