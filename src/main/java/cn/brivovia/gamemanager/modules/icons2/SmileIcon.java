/*
 * Draws a smiley in a 0..40 coordinate space. drawIcon takes the Canvas and Looper as its first
 * two arguments, draws a ring and then the mouth and eyes with the same paint p2, and ends with
 * e(looper).
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/**
 * A ring with a face inside, all drawn in the single colour iconColors[0].
 */
public class SmileIcon extends cn.elravo.svg.e {

	public SmileIcon() {
		iconFlags = 0;
		iconWidth = 40;
		iconHeight = 40;
		iconMinSdk = 0;
		iconColors = new int[] { 0xFFBBBBBB };
	}

	@Override
	public void drawIcon(Object... o) {
		Canvas canvas = (Canvas) o[0];
		Looper looper = (Looper) o[1];
		Paint p0 = b(looper);
		a(p0, 389);
		a(p0, Paint.Style.FILL);

		Paint p1 = a(looper, p0);
		b(p1, iconColors[0]);

		// p2 is derived from p1 after b(p1, iconColors[0]), and it serves both draws below.
		Paint p2 = a(looper, p1);

		// Group
		Path p = c(looper);
		// These are two outlines around (20, 20), one of radius 20 and one of radius 17. With
		// EVEN_ODD below, the area inside both stays empty, which leaves a ring 3 units wide.
		a(p, 20f, 0f);
		a(p, 9f, 0f, 0f, 9f, 0f, 20f);
		a(p, 0f, 31f, 9f, 40f, 20f, 40f);
		a(p, 31f, 40f, 40f, 31f, 40f, 20f);
		a(p, 40f, 9f, 31f, 0f, 20f, 0f);
		a(p, 20f, 3f);
		a(p, 29.4f, 3f, 37f, 10.6f, 37f, 20f);
		a(p, 37f, 29.4f, 29.4f, 37f, 20f, 37f);
		a(p, 10.6f, 37f, 3f, 29.4f, 3f, 20f);
		a(p, 3f, 10.6f, 10.6f, 3f, 20f, 3f);
		a(p, Path.FillType.EVEN_ODD);
		a(canvas, p, p2);

		// Group
		Path p3 = c(looper);
		// The mouth comes first, then the right eye, then the left eye. None of the three overlap,
		// so WINDING fills them exactly as EVEN_ODD would.
		a(p3, 26.2f, 23.5f);
		a(p3, 26.6f, 23.1f, 27.2f, 23.1f, 27.6f, 23.4f);
		a(p3, 28.1f, 23.8f, 28.1f, 24.4f, 27.8f, 24.8f);
		a(p3, 26f, 26.9f, 23.1f, 28.2f, 20f, 28.2f);
		a(p3, 16.8f, 28.2f, 13.9f, 26.9f, 12.1f, 24.7f);
		a(p3, 11.8f, 24.3f, 11.9f, 23.6f, 12.3f, 23.3f);
		a(p3, 12.7f, 22.9f, 13.4f, 23f, 13.7f, 23.4f);
		a(p3, 15f, 25.1f, 17.4f, 26.2f, 20f, 26.2f);
		a(p3, 22.6f, 26.2f, 24.9f, 25.2f, 26.2f, 23.5f);
		a(p3);
		a(p3, 28.5f, 19f);
		a(p3, 27.1f, 19f, 26f, 17.9f, 26f, 16.5f);
		c(p3, 26f, 15.5f);
		a(p3, 26f, 14.1f, 27.1f, 13f, 28.5f, 13f);
		a(p3, 29.9f, 13f, 31f, 14.1f, 31f, 15.5f);
		c(p3, 31f, 16.5f);
		a(p3, 31f, 17.9f, 29.9f, 19f, 28.5f, 19f);
		a(p3);
		a(p3, 11.5f, 19f);
		a(p3, 10.1f, 19f, 9f, 17.9f, 9f, 16.5f);
		c(p3, 9f, 15.5f);
		a(p3, 9f, 14.1f, 10.1f, 13f, 11.5f, 13f);
		a(p3, 12.9f, 13f, 14f, 14.1f, 14f, 15.5f);
		c(p3, 14f, 16.5f);
		a(p3, 14f, 17.9f, 12.9f, 19f, 11.5f, 19f);
		a(p3);
		a(p3, Path.FillType.WINDING);

		a(canvas, p3, p2);
		e(looper);
	}
}
