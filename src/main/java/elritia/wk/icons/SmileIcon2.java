/*
 * Paints a pale 142 by 142 background, two orange discs and a thick curved orange stroke below
 * them, in that order, so the later shapes land on top of the background. Separate fill and stroke
 * base paints are set up first. The fill copy changes color between draws, and the stroke copy
 * carries the curve's width, caps and joins.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SmileIcon2 extends SvgNode {

	public SmileIcon2() {
		super();
		alpha = 0;
		width = 142;
		height = 142;
		minSdkVersion = 0;

		colors = new int[]{
			0xFFFEF7E7,								// #FEF7E7
			0xFFFF9034,								// #FF9034
			0xFFFF9034,								// #FF9034
			0xFFFF9034,								// #FF9034
		};
	}

	@Override
	public final void onChange(Object... args) {
		final Canvas canvas = (Canvas) args[0];
		final Looper looper = (Looper) args[1];

		final Paint ptSource = obtainPaint(looper);
		ptSource.setFlags(389);
		ptSource.setStyle(Paint.Style.FILL);

		final Paint ptSource2 = obtainPaint(looper);
		ptSource2.setFlags(389);
		ptSource2.setStyle(Paint.Style.STROKE);

		final Paint ptPath = obtainPaintCopy(looper, ptSource);
		ptPath.setColor(colors[0]);

			final Path pathSource = obtainPath(looper);
			moveTo(pathSource, 0f, 0f);
			lineTo(pathSource, 142f, 0f);
			lineTo(pathSource, 142f, 142f);
			lineTo(pathSource, 0f, 142f);
			lineTo(pathSource, 0f, 0f);
			pathSource.close();
			canvas.drawPath(pathSource, ptPath);

			ptPath.setColor(colors[1]);

			// Each disc has radius 11. The left one, centered at (32, 54.2), spans x 21 to 43, and
			// the right one, centered at (111, 54.2), spans x 100 to 122. The two discs mirror
			// each other around x 71.5.
			final Path pathSource2 = obtainPath(looper);
			moveTo(pathSource2, 32f, 43.2f);
			cubicTo(pathSource2, 38.1f, 43.2f, 43f, 48.1f, 43f, 54.2f);
			cubicTo(pathSource2, 43f, 60.3f, 38.1f, 65.2f, 32f, 65.2f);
			cubicTo(pathSource2, 25.9f, 65.2f, 21f, 60.3f, 21f, 54.2f);
			cubicTo(pathSource2, 21f, 48.1f, 25.9f, 43.2f, 32f, 43.2f);
			pathSource2.close();
			canvas.drawPath(pathSource2, ptPath);

			ptPath.setColor(colors[2]);

			final Path pathSource3 = obtainPath(looper);
			moveTo(pathSource3, 111f, 43.2f);
			cubicTo(pathSource3, 117.1f, 43.2f, 122f, 48.1f, 122f, 54.2f);
			cubicTo(pathSource3, 122f, 60.3f, 117.1f, 65.2f, 111f, 65.2f);
			cubicTo(pathSource3, 104.9f, 65.2f, 100f, 60.3f, 100f, 54.2f);
			cubicTo(pathSource3, 100f, 48.1f, 104.9f, 43.2f, 111f, 43.2f);
			pathSource3.close();
			canvas.drawPath(pathSource3, ptPath);

			final Paint ptPath2 = obtainPaintCopy(looper, ptSource2);
			ptPath2.setColor(colors[3]);
			applyStrokeWidth(ptPath2, 7f);
			ptPath2.setStrokeCap(Paint.Cap.ROUND);
			ptPath2.setStrokeJoin(Paint.Join.ROUND);

			// The curve runs from (39, 97.2) to (103, 97), sagging to about y 115. The 7-unit
			// round-capped stroke adds 3.5 units beyond each end and on each side, so the left end
			// reaches x 35.5.
			final Path pathSource4 = obtainPath(looper);
			moveTo(pathSource4, 39f, 97.2f);
			cubicTo(pathSource4, 45.9f, 108.2f, 57f, 114.7f, 69.3f, 115f);
			cubicTo(pathSource4, 82.5f, 115.3f, 94.7f, 108.8f, 103f, 97f);
			canvas.drawPath(pathSource4, ptPath2);

		resetPools(looper);
	}
}
