package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

/** Vector icon drawn from recorded path commands, filled with a gradient. */
public class ShoppingBagIcon extends cn.elravo.svg.e {
	/**
	 * No iconColors colours are set here. The fill comes from iconShaders[0], which the prepareIcon() override below builds.
	 */
	public ShoppingBagIcon() {
		iconFlags = 0;
		iconWidth = 40;
		iconHeight = 40;
		iconMinSdk = 0;
	}
	
	@Override
	public void drawIcon(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint = b(looper);
		a(paint, 389);
		a(paint, Paint.Style.FILL);
		Paint paint1 = a(looper, paint);
		Path path = c(looper);
		a(path, 23F, 12.4F);
		c(path, 32.8F, 12.4F);
		a(path, 34.8F, 12.4F, 36.6F, 13.3F, 37.8F, 14.8F);
		a(path, 39F, 16.4F, 39.4F, 18.4F, 39F, 20.3F);
		c(path, 35.6F, 33.6F);
		a(path, 34.9F, 36.4F, 32.5F, 38.3F, 29.6F, 38.3F);
		c(path, 10.9F, 38.3F);
		c(path, 10.9F, 14.8F);
		c(path, 10.9F, 13F);
		c(path, 20.2F, 2.7F);
		a(path, 21.2F, 1.5F, 23F, 1.4F, 24.3F, 2.4F);
		a(path, 25.4F, 3.5F, 26.1F, 4.9F, 26.1F, 6.4F);
		a(path, 26.1F, 7.4F, 25.8F, 8.4F, 25.1F, 9.3F);
		c(path, 23F, 12.3F);
		c(path, 23F, 12.4F);
		a(path);
		a(path, 3F, 13.7F);
		c(path, 7.8F, 13.7F);
		c(path, 7.8F, 38.3F);
		c(path, 3F, 38.3F);
		a(path, 2.2F, 38.3F, 1.5F, 37.6F, 1.5F, 36.8F);
		c(path, 1.5F, 15.2F);
		a(path, 1.5F, 14.4F, 2.2F, 13.7F, 3F, 13.7F);
		a(path);
		// The matrix takes the 0 to 1 gradient coordinates to the drawing size. The values 1, 1
		// and 39, 38 are applied before iconShaders[0] is given to paint1.
		Matrix matrix = d(looper);
		a(matrix, 1F, 1F);
		b(matrix, 39F, 38F);
		a(iconShaders[0], matrix);
		a(paint1, iconShaders[0]);
		// Both subpaths, the bag and the left strip, are filled together with the one gradient.
		a(path, Path.FillType.WINDING);
		a(canvas, path, paint1);
		e(looper);
	}
	
	@Override
	protected void prepareIcon() {
		// The gradient runs from (0.5, 1) to (0.5, 0), so it changes only along y. Colour stops
		// sit at 0 and 1, and CLAMP keeps the end colours beyond that range. iconShaders[0] must exist
		// before the draw method reads it.
		iconShaders = new Shader[] {
			a(0.5F, 1F, 0.5F, 0F, new int[] { 0xffff613b, 0xffff7f2a }, new float[] { 0F, 1F }, Shader.TileMode.CLAMP),
		};
	}
}
