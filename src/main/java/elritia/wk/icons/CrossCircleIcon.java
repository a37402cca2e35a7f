/*
 * Draws a gray cross with rounded arm tips, centered at (25, 25) in a 50 by 50 box, onto the
 * Canvas given as the first argument of onChange. The second argument, a Looper, goes to every
 * obtain call and finally to resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CrossCircleIcon extends SvgNode {

	public CrossCircleIcon() {
		super();
		alpha = 0;
		width = 50;
		height = 50;
		minSdkVersion = 0;

		colors = new int[]{
			0xFF666666,								// #666666
		};
	}

	@Override
	public final void onChange(Object... args) {
		final Canvas canvas = (Canvas) args[0];
		final Looper looper = (Looper) args[1];

		// The two translations cancel out. The point (27.1, 25) is moved by mx2 to (673.1, 1042)
		// and back by mx1 to (27.1, 25), so the path draws at its own coordinates.
		final android.graphics.Matrix mx1 = obtainMatrix(looper);
		translateMatrix(mx1, -646, -1017);

		final android.graphics.Matrix mx2 = obtainMatrix(looper);
		translateMatrix(mx2, 646, 1017);

		final Paint ptPathSource = obtainPaint(looper);
		ptPathSource.setFlags(389);
		ptPathSource.setStyle(Paint.Style.FILL);

		canvas.save();
			canvas.concat(mx1);
			canvas.save();
				canvas.concat(mx2);

				final Paint ptPath = obtainPaintCopy(looper, ptPathSource);
				ptPath.setColor(colors[0]);

				// One closed contour. Each arm runs 5.3 units diagonally from a notch beside the
				// center, such as (27.1, 25) to (32.4, 30.3), and two cubics round its tip before
				// the outline turns back.
				final Path pathSource = obtainPath(looper);
				moveTo(pathSource, 27.1f, 25f);
				lineTo(pathSource, 32.4f, 30.3f);
				cubicTo(pathSource, 33f, 30.9f, 33f, 31.8f, 32.4f, 32.4f);
				cubicTo(pathSource, 31.8f, 33f, 30.9f, 33f, 30.3f, 32.4f);
				lineTo(pathSource, 25f, 27.1f);
				lineTo(pathSource, 19.7f, 32.4f);
				cubicTo(pathSource, 19.1f, 33f, 18.2f, 33f, 17.6f, 32.4f);
				cubicTo(pathSource, 17f, 31.8f, 17f, 30.9f, 17.6f, 30.3f);
				lineTo(pathSource, 22.9f, 25f);
				lineTo(pathSource, 17.6f, 19.7f);
				cubicTo(pathSource, 17f, 19.1f, 17f, 18.2f, 17.6f, 17.6f);
				cubicTo(pathSource, 18.2f, 17f, 19.1f, 17f, 19.7f, 17.6f);
				lineTo(pathSource, 25f, 22.9f);
				lineTo(pathSource, 30.3f, 17.6f);
				cubicTo(pathSource, 30.9f, 17f, 31.8f, 17f, 32.4f, 17.6f);
				cubicTo(pathSource, 33f, 18.2f, 33f, 19.1f, 32.4f, 19.7f);
				lineTo(pathSource, 27.1f, 25f);
				pathSource.close();
				pathSource.setFillType(Path.FillType.EVEN_ODD);
				canvas.drawPath(pathSource, ptPath);

			// These restores pair with the two saves above and undo both concats before resetPools
			// runs.
			canvas.restore();
		canvas.restore();

		resetPools(looper);
	}
}
