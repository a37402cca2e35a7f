/*
 * Paints four shapes in order onto the Canvas in args[0], each over the ones before it. They are a
 * large rounded body spanning x 4.5 to 35.5 and y 10.6 to 37.4, a smaller shape across the top
 * between y 0.4 and 13.5, a thin curved band near y 10 to 14, and a U-shaped outline opening
 * upward between y 19.5 and 32.5. One paint copy is reused with only its colour changed; the first
 * colour is a literal and the rest come from colors[1] to colors[3]. resetPools with the Looper
 * from args[1] runs after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class LightbulbIcon extends SvgNode {

	@Override
	public final void onChange(Object... args) {

		final Canvas $canvas = (Canvas) args[0];
		final Looper $looper = (Looper) args[1];

		final Paint $paint = obtainPaint($looper);
		$paint.setFlags(389);
		$paint.setStyle(Paint.Style.FILL);

		Paint $paint1 = obtainPaintCopy($looper, $paint);
		// A fixed colour literal rather than a read from colors.
		$paint1.setColor(-18927);
		Path $path = obtainPath($looper);
		moveTo($path, 35.5F, 27.5F);
		cubicTo($path, 35.5F, 35.5F, 28.0F, 37.4F, 20.0F, 37.4F);
		cubicTo($path, 12.0F, 37.4F, 4.5F, 35.4F, 4.5F, 27.5F);
		cubicTo($path, 4.5F, 18.4F, 12.0F, 10.6F, 20.0F, 10.6F);
		cubicTo($path, 28.0F, 10.6F, 35.5F, 18.5F, 35.5F, 27.5F);
		$path.close();
		$path.setFillType(Path.FillType.WINDING);
		$canvas.drawPath($path, $paint1);

		// Only the colour changes here; flags and fill style stay as copied from the base paint.
		$paint1.setColor(colors[1]);
		$path = obtainPath($looper);
		moveTo($path, 27.5F, 4.5F);
		cubicTo($path, 27.5F, 8.6F, 22.7F, 13.5F, 20.0F, 13.5F);
		cubicTo($path, 17.2F, 13.5F, 12.5F, 8.6F, 12.5F, 4.5F);
		cubicTo($path, 12.5F, 0.4F, 15.9F, 4.0F, 20.0F, 4.0F);
		cubicTo($path, 24.1F, 4.0F, 27.5F, 0.4F, 27.5F, 4.5F);
		$path.close();
		$path.setFillType(Path.FillType.WINDING);
		$canvas.drawPath($path, $paint1);

		$paint1.setColor(colors[2]);
		$path = obtainPath($looper);
		moveTo($path, 20.5F, 14.0F);
		cubicTo($path, 18.1F, 14.0F, 15.1F, 13.0F, 15.0F, 12.9F);
		cubicTo($path, 14.2F, 12.6F, 13.8F, 11.8F, 14.1F, 11.0F);
		cubicTo($path, 14.4F, 10.2F, 15.2F, 9.8F, 16.0F, 10.1F);
		cubicTo($path, 16.7F, 10.4F, 19.0F, 11.0F, 20.5F, 11.0F);
		cubicTo($path, 22.2F, 11.0F, 23.8F, 10.2F, 23.8F, 10.2F);
		cubicTo($path, 24.5F, 9.8F, 25.4F, 10.1F, 25.8F, 10.8F);
		cubicTo($path, 26.2F, 11.5F, 25.9F, 12.4F, 25.2F, 12.8F);
		cubicTo($path, 25.1F, 12.8F, 23.0F, 14.0F, 20.5F, 14.0F);
		$path.close();
		$path.setFillType(Path.FillType.WINDING);
		$canvas.drawPath($path, $paint1);

		$paint1.setColor(colors[3]);
		$path = obtainPath($looper);
		// Inner edge of the U runs down the right side, under the bottom at y 28.5 and up to x
		// 16.9. The outer edge is then traced back the other way, reaching y 32.5 at its lowest.
		moveTo($path, 23.5F, 19.5F);
		lineTo($path, 23.5F, 25.2F);
		cubicTo($path, 23.5F, 27.0F, 22.0F, 28.5F, 20.2F, 28.5F);
		cubicTo($path, 18.4F, 28.5F, 16.9F, 27.0F, 16.9F, 25.2F);
		lineTo($path, 16.9F, 19.5F);
		lineTo($path, 12.7F, 19.5F);
		lineTo($path, 12.7F, 25.1F);
		cubicTo($path, 12.7F, 29.2F, 16.0F, 32.5F, 20.1F, 32.5F);
		cubicTo($path, 24.2F, 32.5F, 27.5F, 29.2F, 27.5F, 25.1F);
		lineTo($path, 27.5F, 19.5F);
		lineTo($path, 23.5F, 19.5F);
		$path.close();
		$path.setFillType(Path.FillType.WINDING);
		$canvas.drawPath($path, $paint1);

		resetPools($looper);

	}

	public LightbulbIcon() {
		alpha = 0;
		width = 40;
		height = 40;

		minSdkVersion = 0;

		// Four entries are kept; onChange reads indices 1 to 3.
		colors = new int[] {
			-16777216,
			-18927,
			-7118009,
			-1,
		};

	}

}
