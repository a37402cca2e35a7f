/*
 * Holds the size and five colour slots of a 40 by 40 icon, and replays the calls that draw it on
 * the Canvas passed to drawIcon, with no Matrix set up. One closed outline uses iconColors[0].
 * Four rows of points follow with iconColors[1] to iconColors[4], all through paints derived from
 * the Looper argument.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/** Vector icon drawn from recorded path commands. */
public class ListIcon3 extends cn.elravo.svg.e {
	/**
	 * iconColors needs five entries, one for each of iconColors[0] to iconColors[4] read below.
	 */
	public ListIcon3() {
		iconFlags = 0;
		iconWidth = 40;
		iconHeight = 40;
		iconMinSdk = 0;
		iconColors = new int[] {
			0xff333333,
			0xff333333,
			0xff333333,
			0xff333333,
			0xff333333,
		};
	}
	
	@Override
	public void drawIcon(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint = b(looper);
		a(paint, 389);
		a(paint, Paint.Style.STROKE);
		Paint paint1 = a(looper, paint);
		a(paint1, 1F);
		Paint paint2 = a(looper, paint1);
		b(paint2, iconColors[0]);
		a(paint2, 3F);
		a(paint2, Paint.Join.ROUND);
		Path path = c(looper);
		// The outline's pairs run from x 2.5 to 37.5 and from y 2.5 to 35.5. That leaves 4.5 units
		// below it against 2.5 above.
		a(path, 31.6F, 2.5F);
		c(path, 8.4F, 2.5F);
		a(path, 5.1F, 2.5F, 2.5F, 5.1F, 2.5F, 8.4F);
		c(path, 2.5F, 29.6F);
		a(path, 2.5F, 32.9F, 5.1F, 35.5F, 8.4F, 35.5F);
		c(path, 31.6F, 35.5F);
		a(path, 34.9F, 35.5F, 37.5F, 32.9F, 37.5F, 29.6F);
		c(path, 37.5F, 8.4F);
		a(path, 37.5F, 5.1F, 34.9F, 2.5F, 31.6F, 2.5F);
		a(path);
		a(canvas, path, paint2);
		Paint paint3 = a(looper, paint1);
		b(paint3, iconColors[1]);
		a(paint3, 3F);
		a(paint3, Paint.Cap.ROUND);
		a(paint3, Paint.Join.ROUND);
		Path path1 = c(looper);
		a(path1, 10.5F, 9.5F);
		c(path1, 29.5F, 9.5F);
		a(canvas, path1, paint3);
		// paint3 serves every row, and its colour, the 3F value, cap and join are set again before
		// each one. The rows sit at y 9.5, 15.5, 22.5 and 28.5 and end at x 29.5, 24.5, 29.5 and
		// 22.5.
		b(paint3, iconColors[2]);
		a(paint3, 3F);
		a(paint3, Paint.Cap.ROUND);
		a(paint3, Paint.Join.ROUND);
		Path path2 = c(looper);
		a(path2, 10.5F, 15.5F);
		c(path2, 24.5F, 15.5F);
		a(canvas, path2, paint3);
		b(paint3, iconColors[3]);
		a(paint3, 3F);
		a(paint3, Paint.Cap.ROUND);
		a(paint3, Paint.Join.ROUND);
		Path path3 = c(looper);
		a(path3, 10.5F, 22.5F);
		c(path3, 29.5F, 22.5F);
		a(canvas, path3, paint3);
		b(paint3, iconColors[4]);
		a(paint3, 3F);
		a(paint3, Paint.Cap.ROUND);
		a(paint3, Paint.Join.ROUND);
		Path path4 = c(looper);
		a(path4, 10.5F, 28.5F);
		c(path4, 22.5F, 28.5F);
		// This last row goes back to its start at x 10.5. It also holds a second piece from x 28.5
		// to 29.5, and both are drawn once, as one path, with iconColors[4].
		c(path4, 10.5F, 28.5F);
		a(path4);
		a(path4, 28.5F, 28.5F);
		c(path4, 29.5F, 28.5F);
		c(path4, 28.5F, 28.5F);
		a(path4);
		a(canvas, path4, paint3);
		e(looper);
	}
}
