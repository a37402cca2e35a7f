/*
 * Fills two shapes with one linear gradient on a 50 by 50 area: a square frame and a pair of bars
 * below its middle. onPrepare must have filled shaders before onChange runs, because each path
 * reuses shaders[0] and only swaps its local matrix. The two canvas.save calls are matched by the
 * two canvas.restore calls before resetPools, so the caller's canvas matrix is left as it was.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LayersIcon extends SvgNode {

	public LayersIcon() {
		super();
		alpha = 0;
		width = 50;
		height = 50;
		minSdkVersion = 0;
	}

	@Override
	public final void onChange(Object... objects) {

		final Canvas canvas = (Canvas) objects[0];

		final Looper t_looper = (Looper) objects[1];

		Matrix t_matrix = obtainMatrix(t_looper);
		// This offset of -19 and the +19 on the next matrix are both concatenated onto the canvas,
		// so together they add up to no vertical shift.
		translateMatrix(t_matrix, 0f, -19f);

		Matrix t_matrix2 = obtainMatrix(t_looper);
		translateMatrix(t_matrix2, 0f, 19f);

		Paint t_paint = obtainPaint(t_looper);
		t_paint.setFlags(389);
		t_paint.setStyle(Paint.Style.FILL);

		canvas.save();
		canvas.concat(t_matrix);

		canvas.save();
		canvas.concat(t_matrix2);

		{
			Paint t_paint_copy = obtainPaintCopy(t_looper, t_paint);

			// path
			{
				Path t_path = obtainPath(t_looper);
				moveTo(t_path, 6.0f, 6.0f);
				lineTo(t_path, 6.0f, 44.0f);
				lineTo(t_path, 44.0f, 44.0f);
				lineTo(t_path, 44.0f, 6.0f);
				lineTo(t_path, 6.0f, 6.0f);
				// The inner square runs down, right and up, while the outer square below runs
				// right, down and left, which is the opposite direction. Under WINDING fill a
				// point inside the inner square counts +1 for the outer contour and -1 for the
				// inner one. That sums to 0, so only the 6-unit frame is filled.
				t_path.close();

				moveTo(t_path, 0.0f, 0.0f);
				lineTo(t_path, 50.0f, 0.0f);
				lineTo(t_path, 50.0f, 50.0f);
				lineTo(t_path, 0.0f, 50.0f);
				lineTo(t_path, 0.0f, 0.0f);
				t_path.close();

				Matrix t_matrix3 = obtainMatrix(t_looper);
				translateMatrix(t_matrix3, 0f, 0f);
				// The gradient is defined from (0,0) to (1,1) in onPrepare. Scaling by 50 with no
				// offset stretches it corner to corner across the whole 50 by 50 frame.
				t_matrix3.preScale(50.0f, 50.0f);
				shaders[0].setLocalMatrix(t_matrix3);

				t_paint_copy.setShader(shaders[0]);

				t_path.setFillType(Path.FillType.WINDING);
				canvas.drawPath(t_path, t_paint_copy);
			}

			// path
			{
				Path t_path = obtainPath(t_looper);
				moveTo(t_path, 15.0f, 17.0f);
				lineTo(t_path, 23.0f, 17.0f);
				lineTo(t_path, 23.0f, 27.6f);
				lineTo(t_path, 15.0f, 34.0f);
				lineTo(t_path, 15.0f, 17.0f);
				t_path.close();

				moveTo(t_path, 27.0f, 17.0f);
				lineTo(t_path, 35.0f, 17.0f);
				lineTo(t_path, 35.0f, 27.6f);
				lineTo(t_path, 27.0f, 34.0f);
				lineTo(t_path, 27.0f, 17.0f);
				t_path.close();

				Matrix t_matrix3 = obtainMatrix(t_looper);
				translateMatrix(t_matrix3, 15.0f, 17f);
				// preScale applies to points first, so the gradient's unit end (1,1) becomes
				// (20,17) before the (15,17) step is added. It lands at (35,34), the far corner of
				// the two bars, which span x 15 to 35 and y 17 to 34.
				t_matrix3.preScale(20.0f, 17.0f);
				shaders[0].setLocalMatrix(t_matrix3);

				t_paint_copy.setShader(shaders[0]);

				t_path.setFillType(Path.FillType.EVEN_ODD);
				canvas.drawPath(t_path, t_paint_copy);
			}

		}

		canvas.restore();
		canvas.restore();

		resetPools(t_looper);
	}

	@Override
	protected final void onPrepare() {
		// Runs before any drawing that reads shaders[0]. The single gradient uses unit
		// coordinates, which is why each path scales it to its own bounds through setLocalMatrix.
		shaders = new Shader[] { createLinearGradient(0f, 0f, 1f, 1f,
				new int[] { 0xFFFF8923, 0xFFFF6A20 }, new float[] { 0f, 1f }, Shader.TileMode.CLAMP) };
	}

}
