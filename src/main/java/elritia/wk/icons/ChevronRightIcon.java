/*
 * Draws a right-pointing chevron as one open stroked polyline in a 12 by 24 viewport. onChange
 * casts its first two arguments to a Canvas and a Looper, and passes that looper to every obtain
 * call and to resetPools, which runs last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChevronRightIcon extends SvgNode {

	public ChevronRightIcon() {
		this.alpha = 0;
		this.width = 12;
		this.height = 24;
		this.minSdkVersion = 0;
		this.colors = new int[] {
				-10066330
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
		// With a stroke width of 2, the round cap at the tip (9.5, 12) reaches x 10.5, inside the
		// width of 12.
		this.moveTo(path, 2.6f, 3.0f);
		this.lineTo(path, 9.5f, 12.0f);
		this.lineTo(path, 2.5f, 21.0f);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);

		this.resetPools(looper);
	}
}
