/*
 * Fills a 60 by 60 square in colors[0], then draws a two-contour shape in colors[1] offset by
 * (15,15) inside it. Both draws share one paint, whose color is switched between them, so the
 * background has to be drawn first. The offset is concatenated between canvas.save and
 * canvas.restore, leaving the caller's matrix unchanged, and resetPools with the same looper ends
 * the method.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ShieldIcon extends SvgNode {

	public ShieldIcon() {
		super();
		alpha = 0;
		width = 60;
		height = 60;
		minSdkVersion = 0;

		colors = new int[] { 0xFFFF7B23, 0xFFFFFFFF };
	}

	@Override
	public final void onChange(Object... objects) {

		// Index 0 must be the Canvas and index 1 the Looper, or the casts throw.
		final Canvas canvas = (Canvas) objects[0];

		final Looper t_looper = (Looper) objects[1];

		Matrix t_matrix = obtainMatrix(t_looper);
		translateMatrix(t_matrix, 15f, 15f);

		Paint t_paint = obtainPaint(t_looper);
		t_paint.setFlags(389);
		t_paint.setStyle(Paint.Style.FILL);

		Paint t_paint_copy = obtainPaintCopy(t_looper, t_paint);
		t_paint_copy.setColor(colors[0]);

		{
			// This square covers the full 60 by 60 area at the canvas's current matrix, before any
			// offset is applied.
			Path t_path = obtainPath(t_looper);
			moveTo(t_path, 0f, 0f);
			lineTo(t_path, 60f, 0f);
			lineTo(t_path, 60f, 60f);
			lineTo(t_path, 0f, 60f);
			lineTo(t_path, 0f, 0f);
			t_path.close();

			canvas.drawPath(t_path, t_paint_copy);
		}

		// Saved here, after the background, so only the shapes below get the (15,15) offset, and
		// the restore at the end of this block removes it.
		canvas.save();

		{
			// The background has already been drawn with colors[0], so the new color only reaches
			// the paths below. Moving this line above the background draw would paint the square
			// in colors[1] too.
			t_paint_copy.setColor(colors[1]);

			canvas.concat(t_matrix);

			Paint t_paint_copy2 = obtainPaintCopy(t_looper, t_paint_copy);

			// path
			{
				// The first contour is a bar from x 0 to 5.3 and y 9.4 to 27 with corners rounded
				// by 0.5 to 1 unit. With the (15,15) offset it sits at x 15 to 20.3 on the 60-unit
				// canvas.
				Path t_path = obtainPath(t_looper);
				moveTo(t_path, 1.0f, 9.4000f);
				lineTo(t_path, 4.3000f, 9.4000f);

				quadTo(t_path, 4.8000f, 9.4000f, 5.3000f, 9.8000f, 5.3000f, 10.4000f);
				lineTo(t_path, 5.3000f, 26.0000f);

				quadTo(t_path, 5.3000f, 26.6000f, 4.8000f, 27.0000f, 4.3000f, 27.0000f);
				lineTo(t_path, 1.0000f, 27.0000f);

				quadTo(t_path, 0.5000f, 27.0000f, 0.0000f, 26.6000f, 0.0000f, 26.0000f);
				lineTo(t_path, 0.0000f, 10.4000f);

				quadTo(t_path, 0.0000f, 9.8000f, 0.5000f, 9.4000f, 1.0000f, 9.4000f);
				t_path.close();

				// The second contour spans x 8.7 to about 30.1 and y 0 to 26.5. Since it does not
				// overlap the bar, EVEN_ODD fills each contour fully, with no holes.
				moveTo(t_path, 24.6000f, 9.8000f);
				lineTo(t_path, 24.6000f, 9.8000f);

				quadTo(t_path, 25.7000f, 9.8000f, 26.0000f, 9.8000f, 27.0000f, 9.8000f);
				quadTo(t_path, 27.3000f, 9.8000f, 27.6000f, 9.9000f, 27.8000f, 9.9000f);

				quadTo(t_path, 29.1000f, 10.1000f, 30.1000f, 11.5000f, 29.9000f, 12.9000f);
				quadTo(t_path, 29.8000f, 13.5000f, 29.7000f, 14.1000f, 29.6000f, 14.7000f);
				quadTo(t_path, 29.4000f, 16.2000f, 29.1000f, 17.6000f, 28.9000f, 19.1000f);
				quadTo(t_path, 28.6000f, 20.7000f, 28.4000f, 22.3000f, 28.2000f, 23.9000f);
				quadTo(t_path, 27.9000f, 25.4000f, 26.9000f, 26.3000f, 25.6000f, 26.4000f);
				quadTo(t_path, 24.6000f, 26.5000f, 22.7000f, 26.5000f, 21.7000f, 26.5000f);

				quadTo(t_path, 18.3000f, 26.5000f, 14.8000f, 26.5000f, 11.4000f, 26.5000f);
				quadTo(t_path, 10.8000f, 26.5000f, 10.2000f, 26.3000f, 9.6000f, 25.8000f);
				quadTo(t_path, 9.0000f, 25.2000f, 8.7000f, 24.5000f, 8.7000f, 23.6000f);
				quadTo(t_path, 8.7000f, 19.9000f, 8.7000f, 16.2000f, 8.7000f, 12.5000f);
				quadTo(t_path, 8.7000f, 12.0000f, 8.7000f, 12.0000f, 9.2000f, 11.9000f);
				quadTo(t_path, 9.2000f, 11.9000f, 9.2000f, 11.9000f, 9.3000f, 11.9000f);
				quadTo(t_path, 10.6000f, 11.4000f, 11.8000f, 10.7000f, 12.8000f, 9.7000f);
				quadTo(t_path, 14.2000f, 8.4000f, 15.0000f, 6.8000f, 15.0000f, 4.9000f);

				quadTo(t_path, 15.0000f, 3.7000f, 15.0000f, 1.6000f, 15.0000f, 0.6000f);
				quadTo(t_path, 15.0000f, 0.3000f, 15.2000f, 0.0000f, 15.6000f, 0.0000f);
				quadTo(t_path, 15.8000f, 0.0000f, 17.5000f, 0.0000f, 17.7000f, 0.0000f);
				quadTo(t_path, 18.5000f, 0.1000f, 19.1000f, 0.5000f, 19.5000f, 1.2000f);
				quadTo(t_path, 19.8000f, 1.9000f, 19.9000f, 2.7000f, 19.9000f, 3.5000f);

				quadTo(t_path, 19.9000f, 5.3000f, 19.9000f, 7.1000f, 19.9000f, 8.9000f);
				quadTo(t_path, 19.9000f, 9.5000f, 20.2000f, 9.8000f, 20.7000f, 9.8000f);
				quadTo(t_path, 21.9000f, 9.8000f, 23.4000f, 9.8000f, 24.6000f, 9.8000f);

				t_path.close();

				t_path.setFillType(Path.FillType.EVEN_ODD);

				canvas.drawPath(t_path, t_paint_copy2);
			}

			canvas.restore();
		}

		resetPools(t_looper);
	}

}
