/*
 * Strokes a faint circular outline and a white downward arrow over a curved tray in a 64 by 64
 * box. Paints are built as a chain of copies, each adding one setting to the last. The arrow group
 * alone is drawn under a translation that save and restore keep from reaching the ring.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GlobeIcon2 extends SvgNode {

	public GlobeIcon2() {
		super();
		alpha = 0;
		width = 64;
		height = 64;
		minSdkVersion = 0;

		colors = new int[]{
			0xFFFFFFFF,								// #FFFFFF
			0x4CFFFFFF,								// #FFFFFF, 30% alpha
		};
	}

	@Override
	public final void onChange(Object... args) {
		final Canvas canvas = (Canvas) args[0];
		final Looper looper = (Looper) args[1];

		final android.graphics.Matrix mx3 = obtainMatrix(looper);
		translateMatrix(mx3, 20, 17);

		final Paint ptPathSource = obtainPaint(looper);
		ptPathSource.setFlags(389);
		ptPathSource.setStyle(Paint.Style.STROKE);

		final Paint ptPathSource2 = obtainPaintCopy(looper, ptPathSource);
		applyStrokeWidth(ptPathSource2, 1f);

		final Paint ptPath1 = obtainPaintCopy(looper, ptPathSource2);
		ptPath1.setColor(colors[0]);

		// Copied from ptPath1, so it keeps the stroke style, then takes the 30% white and the
		// 2-unit width used only by the ring.
		final Paint ptPath = obtainPaintCopy(looper, ptPath1);
		ptPath.setColor(colors[1]);
		applyStrokeWidth(ptPath, 2f);

		final Path pathSource = obtainPath(looper);
		// This ring has radius 31 around (32, 32). With a 2-unit stroke its outer edge reaches 32
		// - 31 - 1 = 0 and 32 + 31 + 1 = 64, exactly the box edges.
		moveTo(pathSource, 32f, 1f);
		cubicTo(pathSource, 49.1f, 1f, 63f, 14.9f, 63f, 32f);
		cubicTo(pathSource, 63f, 49.1f, 49.1f, 63f, 32f, 63f);
		cubicTo(pathSource, 14.9f, 63f, 1f, 49.1f, 1f, 32f);
		cubicTo(pathSource, 1f, 14.9f, 14.9f, 1f, 32f, 1f);
		pathSource.close();
		canvas.drawPath(pathSource, ptPath);

		canvas.save();

			final Paint ptPath2 = obtainPaintCopy(looper, ptPath1);
			applyStrokeWidth(ptPath2, 3f);
			ptPath2.setStrokeCap(Paint.Cap.ROUND);

			// The arrow coordinates are local. After the (20, 17) shift, the shaft runs at x 31.9
			// from y 17.5 to 37.3, and the tray dips to y 46.4.
			canvas.concat(mx3);

			final Paint ptPath3 = obtainPaintCopy(looper, ptPath2);

				// These three paths are open and drawn only as 3-unit round-capped strokes, so
				// each end gets a half-circle of radius 1.5.
				final Path pathSource1 = obtainPath(looper);
				moveTo(pathSource1, 11.9f, 0.5f);
				lineTo(pathSource1, 11.9f, 20.3f);
				canvas.drawPath(pathSource1, ptPath3);

				final Path pathSource2 = obtainPath(looper);
				moveTo(pathSource2, 21.2f, 12.8f);
				lineTo(pathSource2, 11.9f, 22.1f);
				lineTo(pathSource2, 2.5f, 12.8f);
				pathSource2.setFillType(Path.FillType.WINDING);
				canvas.drawPath(pathSource2, ptPath3);

				final Path pathSource3 = obtainPath(looper);
				moveTo(pathSource3, 0.5f, 24.5f);
				cubicTo(pathSource3, 1.3f, 27.3f, 6.1f, 29.4f, 11.9f, 29.4f);
				cubicTo(pathSource3, 17.7f, 29.4f, 22.5f, 27.3f, 23.3f, 24.5f);
				canvas.drawPath(pathSource3, ptPath3);

			canvas.restore();

		resetPools(looper);
	}
}
