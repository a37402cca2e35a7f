/*
 * Paints a banner made of two shapes onto a Canvas passed in by the caller. The constructor fixes
 * the size fields and a single colour, and prepareIcon builds one gradient into iconShaders.
 * drawIcon draws a rectangle over 0..720 by 0..236 with a paint given iconColors[0], then draws a
 * curved shape with a paint given iconShaders[0]. Each paint, path and matrix in drawIcon is
 * obtained through a helper that takes the Looper, and e(looper) is its last call.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

public class BannerWaveDrawable extends cn.elravo.svg.e {

	public BannerWaveDrawable() {
		this.iconFlags = 0;
		this.iconWidth = 720;
		this.iconHeight = 236;
		this.iconMinSdk = 0;
		this.iconColors = new int[] { 0xFFFFF8EE };
	}

	@Override
	protected void prepareIcon() {
		// Both arrays passed here hold two entries, one colour for each stop. drawIcon reads the
		// result as iconShaders[0], and in this class only this method assigns iconShaders.
		this.iconShaders = new Shader[] {
				a(0.5f, 0.7f, 0.7f, 0.1f, new int[] { 0xFFFFFAF0, 0xFFFFF0D9 }, new float[] { 0f, 1f }, Shader.TileMode.CLAMP)
		};
	}

	@Override
	public void drawIcon(Object... o) {
		// The first argument must be the Canvas and the second the Looper; fewer arguments or
		// other types fail at these casts.
		Canvas canvas = (Canvas) o[0];
		Looper looper = (Looper) o[1];
		Paint p0 = b(looper);
		a(p0, 389);
		a(p0, Paint.Style.FILL);

		Paint p1 = a(looper, p0);
		b(p1, iconColors[0]);

		Paint p2 = a(looper, p1);

		{
			// The rectangle spans 720 x 236, the same numbers set on iconWidth and iconHeight in the constructor.
			Path p = c(looper);
			a(p, 0f, 0f);
			c(p, 720f, 0f);
			c(p, 720f, 236f);
			c(p, 0f, 236f);
			c(p, 0f, 0f);
			a(p);
			a(canvas, p, p2);
		}

		// p3 is derived from p0, not from p1, the paint that b was applied to with iconColors[0].
		Paint p3 = a(looper, p0);

		{
			Path p = c(looper);
			a(p, 661.3f, 115.3f);
			a(p, 661.3f, 115.3f, 665.3f, 135.4f, 653.7f, 155.7f);
			a(p, 652.4f, 158.1f, 650.8f, 160.4f, 649f, 162.8f);
			a(p, 648.5f, 163.4f, 648f, 164f, 647.5f, 164.6f);
			a(p, 646.8f, 165.6f, 645.9f, 166.5f, 645.1f, 167.4f);
			a(p, 644.3f, 168.3f, 643.4f, 169.2f, 642.4f, 170f);
			a(p, 641.7f, 170.8f, 641f, 171.5f, 640.2f, 172.2f);
			a(p, 638.4f, 173.7f, 636.5f, 175.2f, 634.5f, 176.6f);
			a(p, 633.9f, 177.1f, 633.2f, 177.5f, 632.5f, 178f);
			a(p, 630.7f, 179.1f, 628.9f, 180.2f, 627.1f, 181.2f);
			a(p, 626.3f, 181.7f, 625.6f, 182.1f, 624.8f, 182.5f);
			a(p, 622.1f, 183.9f, 619.3f, 185.3f, 616.2f, 186.5f);
			a(p, 617.9f, 183.5f, 619.4f, 180.3f, 620.7f, 177f);
			a(p, 621.1f, 176.1f, 621.4f, 175.2f, 621.8f, 174.3f);
			a(p, 622.8f, 171.7f, 623.7f, 169f, 624.5f, 166.3f);
			a(p, 624.8f, 165.4f, 625f, 164.6f, 625.2f, 163.8f);
			a(p, 626.2f, 160.3f, 627f, 156.8f, 627.6f, 153.1f);
			a(p, 627.6f, 153.1f, 627.6f, 153f, 627.6f, 152.9f);
			a(p, 628.3f, 148.8f, 628.7f, 144.6f, 628.9f, 140.5f);
			c(p, 628.9f, 140.5f);
			a(p, 629.4f, 131f, 628.7f, 121.1f, 626.6f, 110.9f);
			a(p, 619f, 73.4f, 606.4f, 30.9f, 548.9f, 0f);
			a(p, 548.9f, 0f, 556.4f, 27.8f, 538.3f, 64.9f);
			a(p, 506.4f, 130.3f, 434f, 119.6f, 434f, 236.9f);
			a(p, 434f, 243.1f, 434.9f, 248.6f, 436.3f, 253.6f);
			a(p, 443f, 311.7f, 498.9f, 357f, 567f, 357f);
			a(p, 639.5f, 357f, 702.9f, 297.6f, 708.7f, 235.7f);
			a(p, 713.1f, 188.6f, 708.1f, 149.1f, 661.3f, 115.3f);
			a(p);

			Matrix m = d(looper);
			{
				// Drawable
				a(m, 434f, 0f);
				// These numbers follow the curve's extent: 434 is its leftmost x, 434 + 280 = 714
				// sits just past its largest x of 713.1, and 357 is its lowest y, well below the
				// 236 of the rectangle.
				b(m, 280f, 357f);
			}
			// The matrix must be applied to iconShaders[0] before iconShaders[0] is assigned to p3, so the gradient
			// follows the wave and not the origin.
			a(iconShaders[0], m);
			a(p3, iconShaders[0]);

			a(p, Path.FillType.EVEN_ODD);
			a(canvas, p, p3);
		}
		e(looper);
	}
}
