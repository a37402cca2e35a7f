/*
 * Fills a 60 by 60 square in a low-alpha fixed color, then fills one two-contour path in colors[1]
 * offset by (15,15). One paint serves both draws with its color changed in between, so the
 * background must be drawn first. canvas.save and canvas.restore enclose the offset, and
 * resetPools with the same looper ends the method.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class UserIcon extends SvgNode {

	public UserIcon() {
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

		// The caller must pass the Canvas at index 0 and the Looper at index 1, or the casts
		// throw.
		final Looper t_looper = (Looper) objects[1];

		Matrix t_matrix = obtainMatrix(t_looper);
		translateMatrix(t_matrix, 15f, 15f);

		Paint t_paint = obtainPaint(t_looper);
		t_paint.setFlags(389);
		t_paint.setStyle(Paint.Style.FILL);

		Paint t_paint_copy = obtainPaintCopy(t_looper, t_paint);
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

		canvas.save();

		{
			// The background square already used the fixed color. This change reaches only the
			// paint derived from t_paint_copy below, which draws the figure.
			t_paint_copy.setColor(colors[1]);

			canvas.concat(t_matrix);

			Paint t_paint_copy2 = obtainPaintCopy(t_looper, t_paint_copy);

			// path
			{
				Path t_path = obtainPath(t_looper);
				// The upper contour spans y 0 to 15.2 and the lower one y 17.3 to 28.5. Because
				// they never overlap, EVEN_ODD leaves no hole and both fill solid. Making them
				// overlap would cut the shared area out.
				moveTo(t_path, 8.3f, 8.6f);
				lineTo(t_path, 8.3f, 3.4f);
				quadTo(t_path, 8.3f, 1.5f, 9.8f, 0.0f, 11.7f, 0.0f);
				lineTo(t_path, 21.6f, 0.0f);
				lineTo(t_path, 21.6f, 8.6f);
				quadTo(t_path, 21.6f, 12.2f, 18.7f, 15.2f, 15.0f, 15.2f);
				quadTo(t_path, 11.3f, 15.2f, 8.3f, 12.2f, 8.3f, 8.6f);
				t_path.close();

				moveTo(t_path, 0.0f, 24.8f);
				// From the middle of its top edge at (15, 17.3), the lower contour curves out to
				// (0, 24.8) and (30, 24.8), then drops straight to a flat base at y 28.5.
				quadTo(t_path, 0.0f, 19.8f, 10.0f, 17.3f, 15.0f, 17.3f);
				quadTo(t_path, 20.0f, 17.3f, 30.0f, 19.8f, 30.0f, 24.8f);
				lineTo(t_path, 30.0f, 28.5f);
				lineTo(t_path, 0.0f, 28.5f);
				lineTo(t_path, 0.0f, 24.8f);
				t_path.close();

				t_path.setFillType(Path.FillType.EVEN_ODD);

				canvas.drawPath(t_path, t_paint_copy2);
			}

			canvas.restore();
		}

		resetPools(t_looper);
	}

}
