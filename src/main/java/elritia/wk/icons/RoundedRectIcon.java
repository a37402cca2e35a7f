/*
 * Draws one filled shape whose right-hand part shifts with the width of unscaledBounds, and
 * reports 20 units of right padding. drawIcon first passes the Rect from its arguments,
 * unscaledBounds and the draw scales to a. It then reads unscaledBounds.width() to offset every
 * right-side x coordinate of the path. The shape is filled in iconColors[0].
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

public final class RoundedRectIcon extends GeneratedSvgNode {

	public RoundedRectIcon(){
		iconFlags = 1;
		iconWidth = 111;
		iconHeight = 112;
		// A new Rect has width 0; drawIcon reads the width only after the call to a at its top.
		unscaledBounds = new Rect();
		iconMinSdk = 0;
		iconColors = new int[]{
		        0xffe56b19};
	}
	@Override
	public final void drawIcon(Object... p) {
		Canvas canvas = (Canvas) p[0];
		Looper  looper = (Looper) p[1];
		Rect r = (Rect)p[2];
		a(r, unscaledBounds, drawScaleX, drawScaleY);
		Paint p4 = a(looper);
	    p4.setFlags(389);
	    p4.setStyle(Paint.Style.FILL);
	    Paint p5 = a(looper,p4);
	    p5.setColor(iconColors[0]);
	    Path path = b(looper);
		// Right-side x values add width minus 112: for a width of 150 the offset is 38, so 75
		// becomes 113 and 112 becomes 150, while left-side values stay fixed.
		a(path, (unscaledBounds.width()-112f)*1+75f, 93f);
		b(path, 37f, 93f);
		a(path, 16.6f, 93f, 0f, 76.4f, 0f, 56f);
		b(path, 0f, 56f);
		a(path, 0f, 35.6f, 16.6f, 19f, 37f, 19f);
		b(path, (unscaledBounds.width()-112f)*1+75f, 19f);
		a(path, (unscaledBounds.width()-112f)*1+95.4f, 19f, (unscaledBounds.width()-112f)*1+112f, 35.6f, (unscaledBounds.width()-112f)*1+112f, 56f);
		b(path, (unscaledBounds.width()-112f)*1+112f, 56f);
		a(path, (unscaledBounds.width()-112f)*1+112f, 76.4f, (unscaledBounds.width()-112f)*1+95.4f, 93f, (unscaledBounds.width()-112f)*1+75f, 93f);
	    path.close();
	    path.setFillType(Path.FillType.WINDING);
	    canvas.drawPath(path, p5);
		d(looper);
	}

	@Override
	public final boolean getPadding(Rect r) {
		r.left = 0;
		r.top = 0;
		r.right = 20;
		r.bottom = 0;
		// Returns true whenever any side is non-zero; with right set to 20, this happens on every
		// call.
		return (r.left | r.top | r.right | r.bottom) != 0;
	}

}
