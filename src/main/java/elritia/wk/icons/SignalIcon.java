/*
 * Draws two stroked arcs on a 24 by 24 viewport, each ending in a short straight tail. The top arc
 * bulges up from (3, 9) through (12, 3) to (21, 9), and the bottom one mirrors it through the
 * centre (12, 12).
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SignalIcon extends SvgNode {

	public SignalIcon() {
		this.alpha = 0;
		this.width = 24;
		this.height = 24;
		this.minSdkVersion = 0;
		this.colors = new int[] {
				-10066330, -10066330
		};
	}

	@Override
	public final void onChange(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint;
		Path path;

		Paint paint2 = this.obtainPaint(looper);
		paint2.setFlags(389);
		paint2.setStyle(Paint.Style.STROKE);
		paint = this.obtainPaintCopy(looper, paint2);
		paint.setColor(this.colors[0]);
		this.applyStrokeWidth(paint, 2.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		path = this.obtainPath(looper);
		this.moveTo(path, 3.0f, 9.0f);
		this.cubicTo(path, 4.2f, 5.5f, 8.1f, 3.0f, 12.0f, 3.0f);
		this.cubicTo(path, 15.9f, 3.0f, 19.8f, 5.5f, 21.0f, 9.0f);
		// The tail rises 6 units from the arc's right end, straight up to (21, 3).
		this.lineTo(path, 21.0f, 3.0f);
		canvas.drawPath(path, paint);
		// The same paint object is reused for the second arc. Its colour, width, cap and join are
		// set again here, from colors[1], which holds the same value as colors[0].
		paint.setColor(this.colors[1]);
		this.applyStrokeWidth(paint, 2.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		path = this.obtainPath(looper);
		this.moveTo(path, 21.0f, 15.0f);
		this.cubicTo(path, 19.8f, 18.5f, 15.9f, 21.0f, 12.0f, 21.0f);
		this.cubicTo(path, 8.1f, 21.0f, 4.2f, 18.5f, 3.0f, 15.0f);
		// The bottom tail drops 6 units from the arc's left end, down to (3, 21), the point-mirror
		// of the top tail.
		this.lineTo(path, 3.0f, 21.0f);
		canvas.drawPath(path, paint);

		this.resetPools(looper);
	}
}
