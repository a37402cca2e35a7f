/*
 * Draws a 60 by 60 tile in three layers onto the Canvas in args[0]. The first layer is two small
 * corner strips in a fixed colour, the second is the upper-left triangle filled with the gradient
 * from onPrepare, and the third is a curved glyph filled with colors[1]. onChange reads
 * shaders[0], so it depends on onPrepare having built that array beforehand. A fresh copy of the
 * base paint is taken for each layer, so one layer's colour or shader does not reach the next.
 * resetPools with the Looper from args[1] follows the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SparkIcon extends SvgNode {

	@Override
	protected final void onPrepare() {
		// The axis from (-13.4, 44.2) to (43.8, -14.0) puts the origin at about t = 0.5. Corner
		// (60, 0) projects to about t = 1.02 and corner (0, 60) to about -0.02, so CLAMP gives
		// those tips the end colours.
		shaders = new Shader[] { createLinearGradient(-13.4F, 44.2F, 43.8F, -14.0F,
				new int[] {-12412682, -10573574}, 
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
		$paint1.setColor(-16752955);
		Path $path = obtainPath($looper);
		// Two closed rectangles share this path: x 54 to 60 by y 0 to 3, then x 0 to 3 by y 53 to
		// 60.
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

		$paint1 = obtainPaintCopy($looper, $paint);
		$path = obtainPath($looper);
		// Triangle with corners (0, 0), (60, 0) and (0, 60); drawn after the strips, it covers the
		// parts of them where x + y ≤ 60.
		moveTo($path, 0.0F, 0.0F);
		lineTo($path, 60.0F, 0.0F);
		lineTo($path, 0.0F, 60.0F);
		lineTo($path, 0.0F, 0.0F);
		$path.close();
		$paint1.setShader(shaders[0]);
		$path.setFillType(Path.FillType.EVEN_ODD);
		$canvas.drawPath($path, $paint1);

		$paint1 = obtainPaintCopy($looper, $paint);
		$paint1.setColor(colors[1]);
		$path = obtainPath($looper);
		// The glyph is one closed contour that ends with the line back to (27.1, 22.2).
		moveTo($path, 27.1F, 22.2F);
		cubicTo($path, 28.3F, 21.0F, 29.0F, 20.3F, 30.0F, 19.5F);
		lineTo($path, 27.6F, 17.1F);
		cubicTo($path, 27.1F, 17.8F, 26.2F, 18.8F, 25.1F, 19.9F);
		lineTo($path, 20.0F, 25.0F);
		cubicTo($path, 19.6F, 24.0F, 19.4F, 23.4F, 19.4F, 22.3F);
		cubicTo($path, 19.4F, 21.3F, 19.5F, 19.7F, 19.7F, 18.3F);
		cubicTo($path, 20.5F, 14.3F, 20.5F, 13.9F, 20.5F, 12.9F);
		cubicTo($path, 20.6F, 11.2F, 20.1F, 9.9F, 18.9F, 8.7F);
		cubicTo($path, 16.4F, 6.2F, 12.9F, 6.6F, 9.6F, 9.8F);
		cubicTo($path, 7.8F, 11.6F, 6.9F, 13.7F, 7.0F, 15.6F);
		cubicTo($path, 7.1F, 17.1F, 7.5F, 18.2F, 8.7F, 19.8F);
		lineTo($path, 11.6F, 17.5F);
		cubicTo($path, 10.9F, 16.5F, 10.6F, 16.0F, 10.5F, 15.2F);
		cubicTo($path, 10.2F, 14.0F, 10.7F, 12.8F, 11.8F, 11.8F);
		cubicTo($path, 13.4F, 10.2F, 15.1F, 10.0F, 16.4F, 11.3F);
		cubicTo($path, 17.3F, 12.2F, 17.4F, 13.4F, 16.9F, 16.2F);
		cubicTo($path, 16.3F, 19.3F, 16.2F, 20.2F, 16.1F, 21.5F);
		cubicTo($path, 16.0F, 23.8F, 16.3F, 25.8F, 17.2F, 27.6F);
		cubicTo($path, 17.6F, 28.5F, 18.1F, 29.3F, 19.1F, 30.4F);
		cubicTo($path, 19.7F, 29.7F, 19.9F, 29.4F, 21.4F, 27.9F);
		lineTo($path, 27.1F, 22.2F);
		$path.close();
		$path.setFillType(Path.FillType.WINDING);
		$canvas.drawPath($path, $paint1);

		resetPools($looper);

	}

	public SparkIcon() {
		alpha = 0;
		width = 60;
		height = 60;

		minSdkVersion = 0;

		// onChange reads index 1, so at least two entries are needed.
		colors = new int[] {
			-16777216,
			-1,
		};

	}

}
