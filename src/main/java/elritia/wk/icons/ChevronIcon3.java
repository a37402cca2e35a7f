/*
 * Draws a right-pointing chevron on a 14 by 24 grid, filled with its one color. onChange takes a
 * Canvas from args[0] and a Looper from args[1], gets a Paint and a Path through the looper, and
 * traces one outline with rounded ends. It draws that outline, then calls resetPools last.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ChevronIcon3 extends SvgNode{
	public ChevronIcon3() {
		this.alpha = 0;
		this.width = 14;
		this.height = 24;
		this.minSdkVersion = 0;
		this.colors = new int[]{0xff333333};
	}
	

	@Override
	public final void onChange(Object... args) {
		Canvas canvas = (Canvas) args[0]; 
		Looper looper = (Looper) args[1];;
		Paint paint = obtainPaint(looper);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setStyle(Paint.Style.FILL);
		Paint paint2 = obtainPaintCopy(looper, paint);
		paint2.setColor(colors[0]);
		paint2 = obtainPaintCopy(looper, paint2);
		Path path= obtainPath(looper);
		moveTo(path, 1.8f, 23.2f);
		cubicTo(path, 1.4f, 23.2f, 1.1f, 23.0f, 0.8f, 22.7f);
		cubicTo(path, 0.3f, 22.2f, 0.3f, 21.3f, 0.8f, 20.8f);
		// The inner edge meets at (9.6, 12.1) and the outer edge at the tip (13.4, 12.1), so each
		// arm is 3.8 units thick at the point.
		lineTo(path, 9.6f, 12.1f);
		lineTo(path, 0.8f, 3.4f);
		cubicTo(path, 0.3f, 2.8f, 0.3f, 2f, 0.8f, 1.4f);
		cubicTo(path, 1.4f, 0.9f, 2.2f, 0.9f, 2.8f, 1.4f);
		lineTo(path, 13.4f, 12.1f);
		lineTo(path, 2.8f, 22.7f);
		cubicTo(path, 2.5f, 23.0f, 2.1f, 23.2f, 1.8f, 23.2f);
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, paint2);
		resetPools(looper);
	}
}
