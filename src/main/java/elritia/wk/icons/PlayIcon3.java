/*
 * Strokes an open orange chevron pointing right, from (6.8, 3.8) to the tip at (13.8, 9.8) and
 * back to (6.8, 15.8), inside a 20 by 20 box.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PlayIcon3 extends SvgNode {

	public PlayIcon3() {
		super();
		alpha = 0;
		width = 20;
		height = 20;
		minSdkVersion = 0;

		colors = new int[]{
			0xFFF67B29,								// #F67B29
		};
	}

	@Override
	public final void onChange(Object... args) {
		final Canvas canvas = (Canvas) args[0];
		final Looper looper = (Looper) args[1];

		final Paint ptPathSource = obtainPaint(looper);
		ptPathSource.setFlags(389);
		ptPathSource.setStyle(Paint.Style.STROKE);

		final Paint ptPath = obtainPaintCopy(looper, ptPathSource);
		ptPath.setColor(colors[0]);
		applyStrokeWidth(ptPath, 2f);

		// The path is never closed, so the 2-unit stroke draws only the two slanted sides and no
		// vertical edge at x 6.8.
		final Path pathSource = obtainPath(looper);
		moveTo(pathSource, 6.8f, 3.8f);
		lineTo(pathSource, 13.8f, 9.8f);
		lineTo(pathSource, 6.8f, 15.8f);
		pathSource.setFillType(Path.FillType.WINDING);
		canvas.drawPath(pathSource, ptPath);

		resetPools(looper);
	}
}
