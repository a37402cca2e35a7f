/*
 * Draws a 60 by 60 tile in three layers onto the Canvas in args[0]. onPrepare builds the linear
 * gradient that onChange later reads as shaders[0], so it must have run before the first onChange.
 * The first layer fills two narrow strips at the top-right and bottom-left corners in a fixed
 * colour. The second fills the upper-left triangle with the gradient over them, and the third
 * fills a curved glyph with colors[1]. resetPools with the Looper from args[1] follows the last
 * draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class FlowerIcon extends SvgNode {

	@Override
	protected final void onPrepare() {
		// The axis runs from (-13.4, 44.2) to (43.8, -14.0) with stops at 0 and 1; CLAMP holds the
		// end colours for points projecting past either end.
		shaders = new Shader[] { createLinearGradient(-13.4F, 44.2F, 43.8F, -14.0F,
				new int[] {-5343418, -3896488}, 
				new float[] {0.0F, 1.0F}, Shader.TileMode.CLAMP) };
	}

	@Override
	public final void onChange(Object... args) {

		final Canvas $canvas = (Canvas) args[0];
		final Looper $looper = (Looper) args[1];

		final Paint $paint = obtainPaint($looper);
		$paint.setFlags(389);
		$paint.setStyle(Paint.Style.FILL);

		Paint $paint1 = obtainPaintCopy($looper, $paint);
		// A fixed colour literal, not an entry of colors.
		$paint1.setColor(-8304877);
		Path $path = obtainPath($looper);
		// First of two closed rectangles in one path: x 54 to 60 by y 0 to 3, then x 0 to 3 by y
		// 53 to 60.
		moveTo($path, 54.0F, 0.0F);
		lineTo($path, 54.0F, 3.0F);
		lineTo($path, 60.0F, 3.0F);
		lineTo($path, 60.0F, 0.0F);
		lineTo($path, 54.0F, 0.0F);
		$path.close();
		moveTo($path, 0.0F, 60.0F);
		lineTo($path, 3.0F, 60.0F);
		lineTo($path, 3.0F, 53.0F);
		lineTo($path, 0.0F, 53.0F);
		lineTo($path, 0.0F, 60.0F);
		$path.close();
		$path.setFillType(Path.FillType.EVEN_ODD);
		$canvas.drawPath($path, $paint1);

		// A fresh copy of the base paint is taken for the gradient layer instead of reusing the
		// coloured $paint1.
		$paint1 = obtainPaintCopy($looper, $paint);
		$path = obtainPath($looper);
		// The triangle covers points with x + y ≤ 60 and is drawn after the strips, so a strip
		// point such as (55, 1), sum 56, is painted over, while (59, 2), sum 61, keeps the strip
		// colour.
		moveTo($path, 0.0F, 0.0F);
		lineTo($path, 60.0F, 0.0F);
		lineTo($path, 0.0F, 60.0F);
		lineTo($path, 0.0F, 0.0F);
		$path.close();
		$paint1.setShader(shaders[0]);
		$path.setFillType(Path.FillType.EVEN_ODD);
		$canvas.drawPath($path, $paint1);

		// Another fresh copy, so the shader set on the previous paint is not on the one that fills
		// this shape with colors[1].
		$paint1 = obtainPaintCopy($looper, $paint);
		$paint1.setColor(colors[1]);
		$path = obtainPath($looper);
		moveTo($path, 14.2F, 27.0F);
		cubicTo($path, 15.6F, 27.7F, 16.3F, 28.0F, 17.3F, 28.0F);
		cubicTo($path, 19.5F, 28.1F, 21.6F, 27.2F, 23.7F, 25.1F);
		cubicTo($path, 25.7F, 23.1F, 26.7F, 21.1F, 26.7F, 19.1F);
		cubicTo($path, 26.7F, 17.7F, 26.1F, 16.3F, 25.1F, 15.3F);
		cubicTo($path, 24.0F, 14.2F, 23.0F, 13.7F, 21.7F, 13.6F);
		cubicTo($path, 20.3F, 13.5F, 19.3F, 13.9F, 17.8F, 15.0F);
		cubicTo($path, 18.5F, 13.8F, 18.8F, 13.2F, 18.9F, 12.5F);
		cubicTo($path, 19.1F, 11.1F, 18.6F, 9.6F, 17.5F, 8.5F);
		cubicTo($path, 15.1F, 6.1F, 11.6F, 6.6F, 8.5F, 9.6F);
		cubicTo($path, 7.0F, 11.1F, 6.2F, 12.6F, 5.9F, 14.2F);
		cubicTo($path, 5.7F, 15.7F, 5.9F, 16.8F, 6.8F, 18.6F);
		// Straight joins like this link the curved strokes; the whole glyph is one closed contour
		// that ends back at (14.2, 27.0).
		lineTo($path, 9.9F, 16.4F);
		cubicTo($path, 9.4F, 15.4F, 9.2F, 14.9F, 9.3F, 14.2F);
		cubicTo($path, 9.4F, 13.4F, 9.8F, 12.5F, 10.7F, 11.6F);
		cubicTo($path, 12.3F, 10.0F, 13.8F, 9.9F, 15.1F, 11.2F);
		cubicTo($path, 16.5F, 12.6F, 16.3F, 14.5F, 14.4F, 16.4F);
		cubicTo($path, 13.6F, 17.2F, 13.2F, 17.6F, 12.5F, 18.1F);
		lineTo($path, 14.8F, 20.4F);
		cubicTo($path, 15.4F, 19.7F, 15.9F, 19.1F, 16.7F, 18.3F);
		cubicTo($path, 17.5F, 17.5F, 18.6F, 16.8F, 19.3F, 16.6F);
		cubicTo($path, 20.3F, 16.3F, 21.4F, 16.7F, 22.3F, 17.5F);
		cubicTo($path, 23.8F, 19.0F, 23.5F, 21.0F, 21.7F, 22.9F);
		cubicTo($path, 20.8F, 23.8F, 19.8F, 24.3F, 18.8F, 24.4F);
		cubicTo($path, 18.0F, 24.5F, 17.5F, 24.4F, 16.4F, 23.8F);
		lineTo($path, 14.2F, 27.0F);
		$path.close();
		$path.setFillType(Path.FillType.WINDING);
		$canvas.drawPath($path, $paint1);

		resetPools($looper);

	}

	public FlowerIcon() {
		alpha = 0;
		width = 60;
		height = 60;

		minSdkVersion = 0;

		// At least two entries are needed, since onChange reads index 1.
		colors = new int[] {
			-16777216,
			-1,
		};

	}

}
