/*
 * Fills a full 60 by 60 square in a fixed color with a low alpha byte, then fills three shapes in
 * colors[1] offset by (15,15). The same paint is recolored between the two stages, so the
 * background draw must come before that change. The offset sits between canvas.save and
 * canvas.restore, and resetPools with the same looper is the last call.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class TagIcon extends SvgNode {

	public TagIcon() {
		super();
		alpha = 0;
		width = 60;
		height = 60;
		minSdkVersion = 0;

		colors = new int[] { 0xFFFFFFFF, 0x80FFFFFF };
	}

	@Override
	public final void onChange(Object... objects) {

		final Canvas canvas = (Canvas) objects[0];

		final Looper t_looper = (Looper) objects[1];

		Matrix t_matrix = obtainMatrix(t_looper);
		translateMatrix(t_matrix, 15f, 15f);

		Paint t_paint = obtainPaint(t_looper);
		t_paint.setFlags(389);
		t_paint.setStyle(Paint.Style.FILL);

		Paint t_paint_copy = obtainPaintCopy(t_looper, t_paint);
		// This fixed ARGB value, not an entry of colors, sets the background. Its alpha byte 0x0C
		// leaves the square mostly transparent.
		t_paint_copy.setColor(0x0CFFFFFF);

		{
			Path t_path = obtainPath(t_looper);
			moveTo(t_path, 0f, 0f);
			lineTo(t_path, 60f, 0f);
			lineTo(t_path, 60f, 60f);
			lineTo(t_path, 0f, 60f);
			lineTo(t_path, 0f, 0f);
			t_path.close();

			canvas.drawPath(t_path, t_paint_copy);
		}

		// The save comes after the background, so only the three shapes receive the (15,15)
		// offset, and the restore at the end of the block removes it.
		canvas.save();

		{
			// The background is already drawn with the earlier color. Setting colors[1] here
			// affects only paints derived from t_paint_copy from now on.
			t_paint_copy.setColor(colors[1]);

			canvas.concat(t_matrix);

			Paint t_paint_copy2 = obtainPaintCopy(t_looper, t_paint_copy);

			// path
			{
				Path t_path = obtainPath(t_looper);
				// A five-point polygon from about (0.2, 25.4) to (23.2, 12.8). With a single
				// contour, WINDING and EVEN_ODD give the same fill.
				moveTo(t_path, 1.5f, 17.4f);
				lineTo(t_path, 0.2f, 25.4f);
				lineTo(t_path, 8.2f, 25.4f);
				lineTo(t_path, 23.2f, 12.8f);
				lineTo(t_path, 16.5f, 4.8f);
				t_path.close();

				t_path.setFillType(Path.FillType.WINDING);
				canvas.drawPath(t_path, t_paint_copy2);
			}

			// path
			{
				Path t_path = obtainPath(t_looper);
				// The rounded piece reaches y -0.3, slightly above the offset origin. With the
				// (15,15) offset that is y 14.7, still inside the 60 by 60 background.
				moveTo(t_path, 28.3f, 8.5f);
				quadTo(t_path, 28.8f, 8.1f, 29.1f, 7.6f, 29.1f, 7.0f);
				quadTo(t_path, 29.2f, 6.4f, 29.0f, 5.8f, 28.6f, 5.3f);
				lineTo(t_path, 24.8f, 0.8f);
				quadTo(t_path, 24.0f, -0.1f, 22.6f, -0.3f, 21.6f, 0.5f);
				lineTo(t_path, 18.3f, 3.3f);
				lineTo(t_path, 25.0f, 11.3f);
				lineTo(t_path, 28.3f, 8.5f);
				t_path.close();

				t_path.setFillType(Path.FillType.EVEN_ODD);
				canvas.drawPath(t_path, t_paint_copy2);
			}

			// path
			{
				Path t_path = obtainPath(t_looper);
				// A bar from x 0 to 29.3 and y 28 to 30.6 with rounded ends. It has no close()
				// call, and since it ends at its start point (28, 28) the fill closes it anyway.
				moveTo(t_path, 28.0f, 28.0f);
				lineTo(t_path, 1.3f, 28.0f);
				quadTo(t_path, 0.6f, 28.0f, 0.0f, 28.6f, 0.0f, 29.3f);
				quadTo(t_path, 0.0f, 30.0f, 0.6f, 30.6f, 1.3f, 30.6f);
				lineTo(t_path, 28.0f, 30.6f);
				quadTo(t_path, 28.8f, 30.6f, 29.3f, 30.0f, 29.3f, 29.3f);
				quadTo(t_path, 29.3f, 28.6f, 28.8f, 28.0f, 28.0f, 28.0f);
				t_path.setFillType(Path.FillType.EVEN_ODD);
				canvas.drawPath(t_path, t_paint_copy2);
			}

			canvas.restore();
		}

		resetPools(t_looper);
	}

}
