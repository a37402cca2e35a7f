/*
 * Draws a ring 2 units thick that fills the 80 by 80 viewport, then strokes a check mark over it.
 * The ring is drawn first, so the mark sits on top. resetPools runs after both draws, with the
 * same looper used to obtain every paint and path.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CircleCheckIcon extends SvgNode {

	public CircleCheckIcon() {
		this.alpha = 0;
		this.width = 80;
		this.height = 80;
		this.minSdkVersion = 0;
		this.colors = new int[] {
				-16777216, -16004954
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
		// Changing colors does not recolour the ring, because its colour is a literal here, equal
		// in value to colors[1].
		paint.setColor(-16004954);
		path = this.obtainPath(looper);
		// The inner circle, radius 38, runs clockwise on screen and the outer one, radius 40, runs
		// the other way, so with WINDING only the 2-unit band between them is filled.
		this.moveTo(path, 40.0f, 2.0f);
		this.cubicTo(path, 61.0f, 2.0f, 78.0f, 19.0f, 78.0f, 40.0f);
		this.cubicTo(path, 78.0f, 61.0f, 61.0f, 78.0f, 40.0f, 78.0f);
		this.cubicTo(path, 19.0f, 78.0f, 2.0f, 61.0f, 2.0f, 40.0f);
		this.cubicTo(path, 2.0f, 19.0f, 19.0f, 2.0f, 40.0f, 2.0f);
		this.moveTo(path, 40.0f, 0.0f);
		this.cubicTo(path, 17.9f, 0.0f, 0.0f, 17.9f, 0.0f, 40.0f);
		this.cubicTo(path, 0.0f, 62.1f, 17.9f, 80.0f, 40.0f, 80.0f);
		this.cubicTo(path, 62.1f, 80.0f, 80.0f, 62.1f, 80.0f, 40.0f);
		this.cubicTo(path, 80.0f, 17.9f, 62.1f, 0.0f, 40.0f, 0.0f);
		this.lineTo(path, 40.0f, 0.0f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint = this.obtainPaintCopy(looper, paint3);
		paint.setColor(this.colors[1]);
		this.applyStrokeWidth(paint, 3.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		path = this.obtainPath(looper);
		this.moveTo(path, 20.5f, 36.0f);
		this.lineTo(path, 31.8f, 52.0f);
		this.lineTo(path, 61.3f, 30.5f);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);

		this.resetPools(looper);
	}
}
