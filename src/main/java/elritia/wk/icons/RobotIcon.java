/*
 * Fills three overlapping shapes in a 40 by 40 box: a rounded body, a wider bar across its top,
 * and a vertical band crowned by two loops. They are drawn in that order, so each later shape
 * paints over the earlier ones. One fill paint is reused, and only its color changes between
 * draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RobotIcon extends SvgNode {

	public RobotIcon() {
		super();
		alpha = 0;
		width = 40;
		height = 40;
		minSdkVersion = 0;

		colors = new int[]{
			0xFFFF5C24,								// #FF5C24
			0xFFF64129,								// #F64129
			0xFFFFAF30,								// #FFAF30
		};
	}

	@Override
	public final void onChange(Object... args) {
		final Canvas canvas = (Canvas) args[0];
		final Looper looper = (Looper) args[1];

		final Paint ptPathSource = obtainPaint(looper);
		ptPathSource.setFlags(389);
		ptPathSource.setStyle(Paint.Style.FILL);

		// Each setColor on this shared paint comes after the previous drawPath, so the body keeps
		// colors[0] and the bar keeps colors[1].
		final Paint ptPath3 = obtainPaintCopy(looper, ptPathSource);
		ptPath3.setColor(colors[0]);

		// The body spans x 4 to 36 and y 14.9 to 37.3, with each corner rounded by a cubic about 4
		// units across.
		final Path pathSource3 = obtainPath(looper);
		moveTo(pathSource3, 8f, 14.9f);
		lineTo(pathSource3, 32f, 14.9f);
		cubicTo(pathSource3, 34.2f, 14.9f, 36f, 16.7f, 36f, 18.9f);
		lineTo(pathSource3, 36f, 33.6f);
		cubicTo(pathSource3, 36f, 35.8f, 34.2f, 37.3f, 32f, 37.3f);
		lineTo(pathSource3, 8f, 37.3f);
		cubicTo(pathSource3, 5.8f, 37.3f, 4f, 35.8f, 4f, 33.6f);
		lineTo(pathSource3, 4f, 18.9f);
		cubicTo(pathSource3, 4f, 16.7f, 5.8f, 14.9f, 8f, 14.9f);
		pathSource3.close();
		pathSource3.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(pathSource3, ptPath3);

		ptPath3.setColor(colors[1]);

		// The bar spans x 2 to 38 and y 11.3 to 17.3. It sticks out 2 units past each side of the
		// body and covers the body's top 2.4 units, from 14.9 to 17.3.
		final Path pathSource = obtainPath(looper);
		moveTo(pathSource, 4f, 11.3f);
		lineTo(pathSource, 36f, 11.3f);
		cubicTo(pathSource, 37.1f, 11.3f, 38f, 12.2f, 38f, 13.3f);
		lineTo(pathSource, 38f, 15.3f);
		cubicTo(pathSource, 38f, 16.4f, 37.1f, 17.3f, 36f, 17.3f);
		lineTo(pathSource, 4f, 17.3f);
		cubicTo(pathSource, 2.9f, 17.3f, 2f, 16.4f, 2f, 15.3f);
		lineTo(pathSource, 2f, 13.3f);
		cubicTo(pathSource, 2f, 12.1f, 2.9f, 11.3f, 4f, 11.3f);
		pathSource.close();
		pathSource.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(pathSource, ptPath3);

		ptPath3.setColor(colors[2]);

		// The outer contour holds a band from x 16 to 24 that runs down to y 37.3, the body's
		// bottom edge. It also holds a loop on each side, reaching out to about x 4.9 and x 35.2
		// along the top.
		final Path pathSource2 = obtainPath(looper);
		moveTo(pathSource2, 35.2f, 5.2f);
		cubicTo(pathSource2, 33.9f, 3.4f, 32.4f, 2.7f, 31.1f, 2.7f);
		cubicTo(pathSource2, 29.8f, 2.7f, 28.6f, 3.2f, 27.7f, 3.8f);
		cubicTo(pathSource2, 26.6f, 4.4f, 24.6f, 6.3f, 23f, 7.8f);
		lineTo(pathSource2, 23f, 7.7f);
		lineTo(pathSource2, 17.2f, 7.7f);
		lineTo(pathSource2, 17.2f, 7.8f);
		cubicTo(pathSource2, 15.7f, 6.3f, 13.6f, 4.4f, 12.5f, 3.8f);
		cubicTo(pathSource2, 11.5f, 3.3f, 10.3f, 2.8f, 9f, 2.8f);
		cubicTo(pathSource2, 7.6f, 2.8f, 6.1f, 3.4f, 4.9f, 5.3f);
		cubicTo(pathSource2, 2.4f, 8.9f, 6f, 11.8f, 9.7f, 11.8f);
		cubicTo(pathSource2, 9.7f, 11.8f, 9.8f, 11.8f, 9.8f, 11.8f);
		cubicTo(pathSource2, 11.1f, 11.8f, 12.5f, 11.8f, 13.8f, 11.8f);
		cubicTo(pathSource2, 14.6f, 11.8f, 15.3f, 11.8f, 16f, 11.8f);
		lineTo(pathSource2, 16f, 37.3f);
		lineTo(pathSource2, 24f, 37.3f);
		lineTo(pathSource2, 24f, 11.7f);
		cubicTo(pathSource2, 24.7f, 11.7f, 25.4f, 11.7f, 26.2f, 11.7f);
		cubicTo(pathSource2, 27.5f, 11.7f, 29f, 11.7f, 30.2f, 11.7f);
		cubicTo(pathSource2, 30.2f, 11.7f, 30.3f, 11.7f, 30.3f, 11.7f);
		cubicTo(pathSource2, 34.1f, 11.8f, 37.7f, 8.8f, 35.2f, 5.2f);
		pathSource2.close();
		// These two contours sit inside the left and right loops. Even-odd fill counts a point
		// inside both the outer contour and one of these as covered twice and leaves it unpainted.
		// Each loop therefore shows an open center, whichever direction the contours run.
		moveTo(pathSource2, 7.7f, 9.8f);
		cubicTo(pathSource2, 4.9f, 9.3f, 4.5f, 6.2f, 5.6f, 5f);
		cubicTo(pathSource2, 6.1f, 4.4f, 6.9f, 4.1f, 7.8f, 4.1f);
		cubicTo(pathSource2, 8.6f, 4.1f, 9.4f, 4.3f, 10.2f, 4.7f);
		cubicTo(pathSource2, 11.7f, 5.4f, 16.9f, 10.3f, 16.9f, 10.3f);
		cubicTo(pathSource2, 16.9f, 10.3f, 16.9f, 10.3f, 16.8f, 10.3f);
		cubicTo(pathSource2, 15.9f, 10.3f, 10f, 10.3f, 7.7f, 9.8f);
		pathSource2.close();
		moveTo(pathSource2, 32.3f, 9.8f);
		cubicTo(pathSource2, 29.9f, 10.3f, 24.1f, 10.3f, 23.2f, 10.3f);
		cubicTo(pathSource2, 23.1f, 10.3f, 23.1f, 10.3f, 23.1f, 10.3f);
		cubicTo(pathSource2, 23.1f, 10.3f, 28.3f, 5.4f, 29.8f, 4.7f);
		cubicTo(pathSource2, 30.6f, 4.3f, 31.4f, 4.1f, 32.2f, 4.1f);
		cubicTo(pathSource2, 33.1f, 4.1f, 33.8f, 4.4f, 34.4f, 5f);
		cubicTo(pathSource2, 35.5f, 6.2f, 35.1f, 9.3f, 32.3f, 9.8f);
		pathSource2.close();
		pathSource2.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(pathSource2, ptPath3);

		resetPools(looper);
	}
}
