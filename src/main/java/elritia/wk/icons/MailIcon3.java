/*
 * Draws a rounded-rectangle frame with a triangle inside it on a 52 by 56 viewport. The frame is
 * filled as a ring, then the triangle is stroked over it. resetPools runs last, with the looper
 * that every obtain call used.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class MailIcon3 extends SvgNode {

	public MailIcon3() {
		this.alpha = 0;
		this.width = 52;
		this.height = 56;
		this.minSdkVersion = 0;
		this.colors = new int[] {
				-16777216, -1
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
		paint2.setStyle(Paint.Style.FILL);
		Paint paint3 = this.obtainPaint(looper);
		paint3.setFlags(389);
		paint3.setStyle(Paint.Style.STROKE);
		paint = this.obtainPaintCopy(looper, paint2);
		// The frame colour is a literal, equal in value to colors[1]; only the triangle reads the
		// array.
		paint.setColor(-1);
		path = this.obtainPath(looper);
		// The inner rectangle (x 6 to 46, y 13 to 43, corner radius 2) is traced clockwise on
		// screen and the outer one (x 4 to 48, y 11 to 45) the other way, so WINDING fills only
		// the 2-unit band between them.
		this.moveTo(path, 44.0f, 13.0f);
		this.cubicTo(path, 45.1f, 13.0f, 46.0f, 13.9f, 46.0f, 15.0f);
		this.lineTo(path, 46.0f, 41.0f);
		this.cubicTo(path, 46.0f, 42.1f, 45.1f, 43.0f, 44.0f, 43.0f);
		this.lineTo(path, 8.0f, 43.0f);
		this.cubicTo(path, 6.9f, 43.0f, 6.0f, 42.1f, 6.0f, 41.0f);
		this.lineTo(path, 6.0f, 15.0f);
		this.cubicTo(path, 6.0f, 13.9f, 6.9f, 13.0f, 8.0f, 13.0f);
		this.lineTo(path, 44.0f, 13.0f);
		this.moveTo(path, 44.0f, 11.0f);
		this.lineTo(path, 8.0f, 11.0f);
		this.cubicTo(path, 5.8f, 11.0f, 4.0f, 12.8f, 4.0f, 15.0f);
		this.lineTo(path, 4.0f, 41.0f);
		this.cubicTo(path, 4.0f, 43.2f, 5.8f, 45.0f, 8.0f, 45.0f);
		this.lineTo(path, 44.0f, 45.0f);
		this.cubicTo(path, 46.2f, 45.0f, 48.0f, 43.2f, 48.0f, 41.0f);
		this.lineTo(path, 48.0f, 15.0f);
		this.cubicTo(path, 48.0f, 12.8f, 46.2f, 11.0f, 44.0f, 11.0f);
		this.lineTo(path, 44.0f, 11.0f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint = this.obtainPaintCopy(looper, paint3);
		paint.setColor(this.colors[1]);
		this.applyStrokeWidth(paint, 2.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		path = this.obtainPath(looper);
		this.moveTo(path, 21.0f, 20.2f);
		this.lineTo(path, 21.0f, 36.2f);
		this.lineTo(path, 33.8f, 28.2f);
		// Closing adds the edge back to (21, 20.2), so the stroke outlines a full right-pointing
		// triangle.
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);

		this.resetPools(looper);
	}
}
