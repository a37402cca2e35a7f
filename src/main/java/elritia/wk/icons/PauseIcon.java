/*
 * Fills two rounded vertical bars in colors[0] on a 32 by 32 area. Each bar is its own path and
 * both are drawn with the same paint, which is derived from the paint that received the color.
 * resetPools with the same looper comes last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PauseIcon extends SvgNode {

	public PauseIcon() {
		super();
		alpha = 0;
		width = 32;
		height = 32;
		minSdkVersion = 0;

		colors = new int[] { 0xFF000000 };
	}

	@Override
	public final void onChange(Object... objects) {

		final Canvas canvas = (Canvas) objects[0];

		final Looper t_looper = (Looper) objects[1];

		Paint t_paint = obtainPaint(t_looper);
		t_paint.setFlags(389);
		t_paint.setStyle(Paint.Style.FILL);

		{
			// The color is set on this paint before t_paint_copy2 is derived from it, and
			// t_paint_copy2 is the paint both bars are drawn with.
			Paint t_paint_copy = obtainPaintCopy(t_looper, t_paint);
			t_paint_copy.setColor(colors[0]);

			Paint t_paint_copy2 = obtainPaintCopy(t_looper, t_paint_copy);

			// path
			{
				// The left bar spans x 6 to 9 and y 4 to 28. Quadratic ends 1.1 units deep round
				// its top and bottom. The contour ends back at (7.5, 4) without close(), and a
				// fill treats it as closed.
				Path t_path = obtainPath(t_looper);
				moveTo(t_path, 7.5f, 4f);
				quadTo(t_path, 8.3f, 4f, 9f, 4.9f, 9f, 6f);
				lineTo(t_path, 9f, 26f);
				quadTo(t_path, 9f, 27.1f, 8.3f, 28f, 7.5f, 28f);
				quadTo(t_path, 6.7f, 28f, 6f, 27.1f, 6f, 26f);
				lineTo(t_path, 6f, 6f);
				quadTo(t_path, 6f, 4.9f, 6.7f, 4f, 7.5f, 4f);

				t_path.setFillType(Path.FillType.EVEN_ODD);

				canvas.drawPath(t_path, t_paint_copy2);
			}

			// path
			{
				// Same outline as the left bar moved 17 units right, so it spans x 23 to 26 with
				// the same heights.
				Path t_path = obtainPath(t_looper);
				moveTo(t_path, 24.5f, 4f);
				quadTo(t_path, 25.3f, 4f, 26f, 4.9f, 26f, 6f);
				lineTo(t_path, 26f, 26f);
				quadTo(t_path, 26f, 27.1f, 25.3f, 28f, 24.5f, 28f);
				quadTo(t_path, 23.7f, 28f, 23f, 27.1f, 23f, 26f);
				lineTo(t_path, 23f, 6f);
				quadTo(t_path, 23f, 4.9f, 23.7f, 4f, 24.5f, 4f);

				t_path.setFillType(Path.FillType.EVEN_ODD);

				canvas.drawPath(t_path, t_paint_copy2);
			}

		}

		resetPools(t_looper);
	}

}
