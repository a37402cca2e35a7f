/*
 * Holds the size and two colour slots of a 40 by 40 icon, and replays the calls that draw it on
 * the Canvas passed to drawIcon, with no Matrix set up. Two closed outlines are drawn, one per
 * colour, through paints derived from the Looper argument.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/** Vector icon drawn from recorded path commands. */
public class ThumbUpIcon2 extends cn.elravo.svg.e {
	/**
	 * iconColors has one entry for each of the two strokes below.
	 */
	public ThumbUpIcon2() {
		iconFlags = 0;
		iconWidth = 40;
		iconHeight = 40;
		iconMinSdk = 0;
		iconColors = new int[] {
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
		Path path = c(looper);
		a(path, 32.8F, 13.9F);
		c(path, 21.9F, 13.9F);
		c(path, 25.2F, 9.1F);
		a(path, 26.7F, 7.1F, 26.1F, 4.3F, 24.1F, 2.9F);
		a(path, 23.1F, 2.2F, 21.7F, 2.4F, 20.9F, 3.3F);
		c(path, 11F, 14.4F);
		a(path, 10.8F, 14.6F, 10.7F, 14.9F, 10.7F, 15.2F);
		c(path, 10.7F, 36.8F);
		c(path, 29.6F, 36.8F);
		a(path, 31.8F, 36.8F, 33.6F, 35.3F, 34.2F, 33.3F);
		c(path, 37.5F, 19.9F);
		a(path, 38.3F, 16.8F, 36F, 13.9F, 32.8F, 13.9F);
		a(path);
		a(canvas, path, paint2);
		// paint3 adds a ROUND join that paint2 does not have. Its four pairs share the x 10.7 edge
		// and the y values 15.2 and 36.8 with the first outline, so moving one shape means
		// updating the other.
		Paint paint3 = a(looper, paint1);
		b(paint3, iconColors[1]);
		a(paint3, 3F);
		a(paint3, Paint.Join.ROUND);
		Path path1 = c(looper);
		a(path1, 3F, 36.8F);
		c(path1, 10.7F, 36.8F);
		c(path1, 10.7F, 15.2F);
		c(path1, 3F, 15.2F);
		a(path1);
		a(path1, Path.FillType.WINDING);
		a(canvas, path1, paint3);
		e(looper);
	}
}
