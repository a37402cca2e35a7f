/*
 * Strokes a single open two-segment path with round caps and joins in colors[0] on a 12 by 18
 * area, then calls resetPools with the looper it was given.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChevronIcon extends SvgNode {

	public ChevronIcon() {
		super();
		alpha = 0;
		width = 12;
		height = 18;
		minSdkVersion = 0;

		colors = new int[]{0xffc2c2c2};
	}

	@Override
	public final void onChange(Object... objects) {

		// Index 0 must hold the Canvas and index 1 the Looper, or the casts throw.
		final Canvas canvas = (Canvas) objects[0];

		final Looper t_looper = (Looper) objects[1];

		Paint t_paint = obtainPaint(t_looper);
		t_paint.setFlags(389);
		t_paint.setStyle(Paint.Style.STROKE);

		{
			Paint t_paint_copy = obtainPaintCopy(t_looper, t_paint);
			t_paint_copy.setColor(colors[0]);
			applyStrokeWidth(t_paint_copy, 2f);

			t_paint_copy.setStrokeCap(Paint.Cap.ROUND);
			t_paint_copy.setStrokeJoin(Paint.Join.ROUND);

			// path
			{
				// The path is never closed, so the stroke draws only the two segments that meet at
				// (8.9, 8.9) and no third edge back to the start. The round cap and join set above
				// shape both ends and that tip.
				Path t_path = obtainPath(t_looper);
				moveTo(t_path, 2.3000f, 2.3000f);
				lineTo(t_path, 8.9000f, 8.9000f);
				lineTo(t_path, 2.3000f, 15.6000f);

				t_path.setFillType(Path.FillType.EVEN_ODD);

				canvas.drawPath(t_path, t_paint_copy);
			}
		}

		resetPools(t_looper);
	}

}
