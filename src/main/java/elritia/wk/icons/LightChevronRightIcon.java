/*
 * Draws a right-pointing chevron as one open polyline, from (2.6, 3) to the tip (9.5, 12) and back
 * to (2.5, 21). It is stroked 2 wide, with round caps and joins, in colors[0] on a 12 by 24
 * viewport.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LightChevronRightIcon extends SvgNode {

	public LightChevronRightIcon() {
		this.alpha = 0;
		this.width = 12;
		this.height = 24;
		this.minSdkVersion = 0;
		this.colors = new int[] {
				-526088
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
		// The stroke colour is read from colors on each draw, so changing colors[0] recolours the
		// next draw.
		paint.setColor(this.colors[0]);
		this.applyStrokeWidth(paint, 2.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		path = this.obtainPath(looper);
		this.moveTo(path, 2.6f, 3.0f);
		this.lineTo(path, 9.5f, 12.0f);
		this.lineTo(path, 2.5f, 21.0f);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);

		this.resetPools(looper);
	}
}
