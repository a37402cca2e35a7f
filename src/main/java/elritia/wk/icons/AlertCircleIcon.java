/*
 * Draws a single fill onto the Canvas given in args[0]: a circle of radius 20 centred at (20, 20),
 * with two inner contours cut out of it. onChange sets up a base fill paint and takes a copy
 * coloured with colors[0]. It traces all three contours into one path and fills that path once
 * under the even-odd rule, then calls resetPools with the Looper from args[1]. The constructor
 * supplies the size and the one-entry colour table that onChange reads.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class AlertCircleIcon extends SvgNode {

	@Override
	public final void onChange(Object... args) {

		// args must hold a Canvas at index 0 and a Looper at index 1; a shorter array or other
		// types throw before anything is drawn.
		final Canvas $canvas = (Canvas) args[0];
		final Looper $looper = (Looper) args[1];

		final Paint $paint = obtainPaint($looper);
		$paint.setFlags(389);
		$paint.setStyle(Paint.Style.FILL);

		Paint $paint1 = obtainPaintCopy($looper, $paint);
		$paint1.setColor(colors[0]);
		Path $path = obtainPath($looper);
		moveTo($path, 40.0F, 20.0F);
		// Four cubic segments, one per quadrant, approximate the circle; this first one runs from
		// (40, 20) round to (20, 40).
		cubicTo($path, 40.0F, 31.0F, 31.0F, 40.0F, 20.0F, 40.0F);
		cubicTo($path, 9.0F, 40.0F, 0.0F, 31.0F, 0.0F, 20.0F);
		cubicTo($path, 0.0F, 9.0F, 9.0F, 0.0F, 20.0F, 0.0F);
		cubicTo($path, 31.0F, 0.0F, 40.0F, 9.0F, 40.0F, 20.0F);
		$path.close();
		moveTo($path, 22.1F, 25.3F);
		lineTo($path, 22.1F, 23.8F);
		lineTo($path, 25.7F, 19.7F);
		cubicTo($path, 28.3F, 16.7F, 27.9F, 12.1F, 24.6F, 9.8F);
		cubicTo($path, 23.3F, 8.8F, 21.7F, 8.3F, 20.0F, 8.3F);
		cubicTo($path, 15.6F, 8.3F, 12.0F, 11.9F, 12.0F, 16.3F);
		cubicTo($path, 12.0F, 17.5F, 12.9F, 18.4F, 14.1F, 18.4F);
		cubicTo($path, 15.2F, 18.4F, 16.2F, 17.5F, 16.2F, 16.3F);
		cubicTo($path, 16.2F, 14.2F, 17.9F, 12.5F, 20.0F, 12.5F);
		cubicTo($path, 20.8F, 12.5F, 21.6F, 12.7F, 22.2F, 13.2F);
		cubicTo($path, 23.4F, 14.0F, 23.6F, 15.8F, 22.5F, 16.9F);
		lineTo($path, 18.7F, 21.3F);
		cubicTo($path, 18.2F, 21.9F, 17.9F, 22.6F, 17.9F, 23.4F);
		lineTo($path, 17.9F, 25.3F);
		cubicTo($path, 17.9F, 26.4F, 18.8F, 27.4F, 20.0F, 27.4F);
		cubicTo($path, 21.2F, 27.4F, 22.1F, 26.4F, 22.1F, 25.3F);
		$path.close();
		moveTo($path, 22.1F, 32.6F);
		cubicTo($path, 22.1F, 31.5F, 21.2F, 30.5F, 20.0F, 30.5F);
		cubicTo($path, 18.8F, 30.5F, 17.9F, 31.5F, 17.9F, 32.6F);
		cubicTo($path, 17.9F, 33.8F, 18.8F, 34.7F, 20.0F, 34.7F);
		cubicTo($path, 21.2F, 34.7F, 22.1F, 33.8F, 22.1F, 32.6F);
		$path.close();
		// Even-odd leaves both inner contours unfilled, because any point inside them is enclosed
		// by two contours, the circle and the inner one.
		$path.setFillType(Path.FillType.EVEN_ODD);
		$canvas.drawPath($path, $paint1);

		// Runs only after drawPath, once the paint and path obtained above are no longer used.
		resetPools($looper);

	}

	public AlertCircleIcon() {
		alpha = 0;
		width = 41;
		height = 40;

		minSdkVersion = 0;

		colors = new int[] {
			-2236963,
		};

	}

}
