/*
 * Paints a gamepad silhouette in one gradient. prepareIcon builds a two-colour shader into
 * iconShaders. drawIcon builds one path holding a body outline and three button outlines,
 * positions the shader with a matrix that frames the body, and fills the path with a paint that
 * carries the shader. The Canvas and Looper arrive as the first two arguments of drawIcon, and
 * e(looper) ends it.
 */
package cn.brivovia.gamemanager.modules.icons2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

/**
 * 游戏手柄
 * 
 */
public class GamepadIcon extends cn.elravo.svg.e {
	/**
	 * Unlike the other icons, no iconColors colours are set, because the whole shape is painted with the
	 * gradient from iconShaders[0].
	 */
	public GamepadIcon() {
		iconFlags = 0;
		iconWidth = 40;
		iconHeight = 40;
		iconMinSdk = 0;
	}

	@Override
	protected void prepareIcon() {
		// This is the only shader, and drawIcon reads it back as iconShaders[0]. In this class the
		// array is assigned only here.
		iconShaders = new Shader[] {
				a(0f, 0.3f, 1f, 0.7f, new int[] { 0xFFFFD966, 0xFFFF7040 },
						new float[] { 0f, 1f }, Shader.TileMode.CLAMP)
		};
	}

	@Override
	public void drawIcon(Object... o) {
		Canvas canvas = (Canvas) o[0];
		Looper looper = (Looper) o[1];
		Paint p0 = b(looper);
		a(p0, 389);
		a(p0, Paint.Style.FILL);

		Paint p1 = a(looper, p0);

		// Group
		Path p = c(looper);
		// The body outline spans y 6 to 34 and x from about 0 to 40, with a grip curving down to y
		// 34 on each side.
		a(p, 39.6f, 19.5f);
		a(p, 38.5f, 9.5f, 33.8f, 6f, 29.7f, 6f);
		a(p, 28.2f, 6f, 27.2f, 6.6f, 26.2f, 7.2f);
		a(p, 24.8f, 8f, 23.3f, 8.9f, 20f, 8.9f);
		a(p, 16.7f, 8.9f, 15.2f, 8f, 13.8f, 7.2f);
		a(p, 12.8f, 6.6f, 11.8f, 6f, 10.3f, 6f);
		a(p, 6.2f, 6f, 1.5f, 9.5f, 0.4f, 19.5f);
		a(p, -0.4f, 26.7f, 0f, 30.9f, 1.8f, 32.8f);
		a(p, 2.5f, 33.6f, 3.4f, 34f, 4.5f, 34f);
		a(p, 7.3f, 34f, 8.9f, 32.4f, 10.6f, 30.6f);
		a(p, 11.2f, 30f, 11.8f, 29.4f, 12.5f, 28.8f);
		a(p, 14.3f, 27.2f, 16.1f, 27f, 17.8f, 27f);
		a(p, 18.1f, 27f, 18.4f, 27f, 18.7f, 27f);
		a(p, 19f, 27f, 19.3f, 27f, 19.6f, 27f);
		c(p, 20.4f, 27f);
		a(p, 20.7f, 27f, 21f, 27f, 21.3f, 27f);
		a(p, 21.6f, 27f, 21.9f, 27f, 22.2f, 27f);
		a(p, 23.9f, 27f, 25.7f, 27.2f, 27.5f, 28.8f);
		a(p, 28.2f, 29.4f, 28.8f, 30f, 29.4f, 30.6f);
		a(p, 31.1f, 32.4f, 32.7f, 34f, 35.5f, 34f);
		a(p, 36.6f, 34f, 37.5f, 33.6f, 38.2f, 32.8f);
		a(p, 40f, 30.9f, 40.4f, 26.7f, 39.6f, 19.5f);
		c(p, 39.6f, 19.5f);
		a(p);
		// The cross-shaped pad is centred near (11.2, 18.3), and each arm is 2.7 wide (9.8 to
		// 12.5).
		a(p, 15.7f, 18.4f);
		a(p, 15.7f, 19.1f, 15.1f, 19.6f, 14.4f, 19.6f);
		c(p, 12.5f, 19.6f);
		c(p, 12.5f, 21.5f);
		a(p, 12.5f, 22.2f, 11.9f, 22.7f, 11.2f, 22.7f);
		c(p, 11.1f, 22.7f);
		a(p, 10.4f, 22.7f, 9.8f, 22.2f, 9.8f, 21.5f);
		c(p, 9.8f, 19.6f);
		c(p, 7.9f, 19.6f);
		a(p, 7.2f, 19.6f, 6.6f, 19.1f, 6.6f, 18.4f);
		c(p, 6.6f, 18.2f);
		a(p, 6.6f, 17.5f, 7.2f, 17f, 7.9f, 17f);
		c(p, 9.8f, 17f);
		c(p, 9.8f, 15.1f);
		a(p, 9.8f, 14.4f, 10.4f, 13.9f, 11.1f, 13.9f);
		c(p, 11.2f, 13.9f);
		a(p, 11.9f, 13.9f, 12.5f, 14.4f, 12.5f, 15.1f);
		c(p, 12.5f, 17f);
		c(p, 14.4f, 17f);
		a(p, 15.1f, 17f, 15.7f, 17.5f, 15.7f, 18.2f);
		c(p, 15.7f, 18.4f);
		a(p);
		a(p, 28.2f, 19.7f);
		a(p, 27.2f, 19.7f, 26.4f, 18.9f, 26.4f, 17.9f);
		a(p, 26.4f, 17f, 27.2f, 16.2f, 28.2f, 16.2f);
		a(p, 29.2f, 16.2f, 30f, 17f, 30f, 17.9f);
		a(p, 30f, 18.9f, 29.2f, 19.7f, 28.2f, 19.7f);
		a(p);
		a(p, 32.5f, 23f);
		a(p, 31.5f, 23f, 30.7f, 22.2f, 30.7f, 21.2f);
		a(p, 30.7f, 20.2f, 31.5f, 19.5f, 32.5f, 19.5f);
		a(p, 33.5f, 19.5f, 34.3f, 20.2f, 34.3f, 21.2f);
		a(p, 34.3f, 22.2f, 33.5f, 23f, 32.5f, 23f);
		a(p);

		Matrix m = d(looper);
		{
			// Group
			a(m, -1f, 6f);
			// The numbers frame the body: 6 + 28 = 34 covers its top to its bottom, and -1 + 42 =
			// 41 reaches a little past its 40.4 extreme.
			b(m, 42f, 28f);
		}
		// Position iconShaders[0] before assigning it to p1, as in BannerWaveDrawable.
		a(iconShaders[0], m);
		a(p1, iconShaders[0]);

		// The body runs right, top, left, bottom, while the cross and both dots run right, bottom,
		// left, top. Under WINDING the buttons therefore cancel to zero and stay unfilled, and
		// reversing any button's point order would fill it in.
		a(p, Path.FillType.WINDING);
		a(canvas, p, p1);

		e(looper);
	}
}
