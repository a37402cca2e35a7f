/*
 * Draws a 60 by 60 tile in three layers onto the Canvas in args[0]. The layers are two small
 * corner strips in a fixed colour, the upper-left triangle filled with the gradient built in
 * onPrepare, and an angular glyph filled with colors[1]. onChange reads shaders[0], so onPrepare
 * must have run first. resetPools with the Looper from args[1] follows the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SwirlIcon extends SvgNode {

	@Override
	protected final void onPrepare() {
		// CLAMP holds the end colours past the axis endpoints, which matters at the tile corners
		// (0, 60) and (60, 0), since both project just outside the 0 to 1 range.
		shaders = new Shader[] { createLinearGradient(-13.4F, 44.2F, 43.8F, -14.0F,
				new int[] {-623318, -88762}, 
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
		$paint1.setColor(-2730496);
		Path $path = obtainPath($looper);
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

		// A new copy of the base paint rather than a recolour of $paint1, since this layer sets a
		// shader.
		$paint1 = obtainPaintCopy($looper, $paint);
		$path = obtainPath($looper);
		moveTo($path, 0.0F, 0.0F);
		lineTo($path, 60.0F, 0.0F);
		lineTo($path, 0.0F, 60.0F);
		lineTo($path, 0.0F, 0.0F);
		$path.close();
		$paint1.setShader(shaders[0]);
		$path.setFillType(Path.FillType.EVEN_ODD);
		$canvas.drawPath($path, $paint1);

		// Fresh copy again, so the shader set above is not present on the paint that fills the
		// glyph.
		$paint1 = obtainPaintCopy($looper, $paint);
		$paint1.setColor(colors[1]);
		$path = obtainPath($looper);
		// The straight runs (23.9, 19.5) to (14.6, 10.2) and (11.3, 11.8) to (21.4, 22.0) form the
		// glyph's two long diagonal sides, joined by short curves at each end.
		moveTo($path, 26.4F, 21.7F);
		cubicTo($path, 25.5F, 21.1F, 24.8F, 20.4F, 23.9F, 19.5F);
		lineTo($path, 14.6F, 10.2F);
		cubicTo($path, 13.5F, 9.1F, 12.7F, 8.2F, 11.7F, 7.0F);
		cubicTo($path, 11.1F, 7.7F, 10.9F, 8.0F, 9.9F, 9.0F);
		lineTo($path, 8.2F, 10.7F);
		cubicTo($path, 7.3F, 11.6F, 6.9F, 12.0F, 6.3F, 12.4F);
		lineTo($path, 8.6F, 14.7F);
		cubicTo($path, 9.2F, 13.9F, 9.7F, 13.4F, 10.4F, 12.7F);
		lineTo($path, 11.3F, 11.8F);
		lineTo($path, 21.4F, 22.0F);
		cubicTo($path, 22.4F, 23.0F, 23.0F, 23.7F, 23.6F, 24.5F);
		lineTo($path, 26.4F, 21.7F);
		$path.close();
		$path.setFillType(Path.FillType.WINDING);
		$canvas.drawPath($path, $paint1);

		resetPools($looper);

	}

	public SwirlIcon() {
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
