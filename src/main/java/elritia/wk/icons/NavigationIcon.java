/*
 * Strokes a closed triangle in colors[0] on a 32 by 32 area after turning the canvas by a matrix
 * built around preRotate(90). The canvas is saved before that matrix is concatenated and restored
 * right after the draw, so the turn does not reach later drawing by the caller.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class NavigationIcon extends SvgNode {

	public NavigationIcon() {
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

		Matrix t_matrix = obtainMatrix(t_looper);
		translateMatrix(t_matrix, 19f, 16f);
		t_matrix.preRotate(90f);
		// The translate by (19,16), the rotate and the translate back make the turn pivot on
		// (19,16). For example, the apex (19, 5.6) lies 10.4 above the pivot and ends up 10.4 to
		// its right at (29.4, 16).
		translateMatrix(t_matrix, -19f, -16f);

		Paint t_paint = obtainPaint(t_looper);
		t_paint.setFlags(389);
		t_paint.setStyle(Paint.Style.STROKE);

		{
			Paint t_paint_copy = obtainPaintCopy(t_looper, t_paint);
			applyStrokeWidth(t_paint_copy, 1f);

			t_paint_copy.setStrokeCap(Paint.Cap.ROUND);
			t_paint_copy.setStrokeJoin(Paint.Join.ROUND);

			Paint t_paint_copy2 = obtainPaintCopy(t_looper, t_paint_copy);
			t_paint_copy2.setColor(colors[0]);
			// Overrides the 1f width set on the parent paint; the round cap and join set there
			// come before this paint is derived from it.
			applyStrokeWidth(t_paint_copy2, 2.5f);

			// Saved before concat so the restore below undoes only this rotation.
			canvas.save();
			Paint t_paint_copy3 = obtainPaintCopy(t_looper, t_paint_copy2);
			canvas.concat(t_matrix);

			// path
			{
				Path t_path = obtainPath(t_looper);
				moveTo(t_path, 19f, 5.6f);
				lineTo(t_path, 31.3f, 25.3f);
				lineTo(t_path, 6.7f, 25.3f);
				lineTo(t_path, 19f, 5.6f);
				t_path.close();

				canvas.drawPath(t_path, t_paint_copy3);
			}

			canvas.restore();
		}

		resetPools(t_looper);
	}

}
