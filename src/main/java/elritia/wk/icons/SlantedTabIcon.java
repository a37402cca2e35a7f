/*
 * Fills one quadrilateral on the Canvas in args[0] with colors[0]. It runs from the left edge at x
 * 0 to a slanted right side whose position follows the width of bounds. onChange first passes the
 * Rect in args[2], bounds, scaleX and scaleY to scaleRect, and only then builds the path, because
 * each x on the slanted side is read from bounds.width().
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SlantedTabIcon extends SvgNode {

	@Override
	public final boolean isVisibleIn(Rect $rect) {

		// The caller's rect is overwritten with zeros, so the OR of its four sides is 0 and this
		// returns false.
		$rect.left = 0;
		$rect.top = 0;
		$rect.right = 0;
		$rect.bottom = 0;

		return ($rect.left | $rect.top | $rect.right | $rect.bottom) != 0;

	}

	@Override
	public final void onChange(Object... args) {

		final Canvas $canvas = (Canvas) args[0];
		final Looper $looper = (Looper) args[1];

		scaleRect((Rect) args[2], bounds, scaleX, scaleY);

		final Paint $paint = obtainPaint($looper);
		$paint.setFlags(389);
		$paint.setStyle(Paint.Style.FILL);

		Paint $paint1 = obtainPaintCopy($looper, $paint);
		$paint1.setColor(colors[0]);
		Path $path = obtainPath($looper);
		// 43 + (w - 43) * 1 equals w; with bounds.width() of 100 the top corner lands at x 100 and
		// the bottom of the slant at x 60, 40 units to the left.
		moveTo($path, 43.0F + (bounds.width() - 43.0F) * 1.0F, 0.0F);
		lineTo($path, 3.0F + (bounds.width() - 43.0F) * 1.0F, 40.0F);
		lineTo($path, 0.0F, 40.0F);
		lineTo($path, 0.0F, 0.0F);
		lineTo($path, 43.0F + (bounds.width() - 43.0F) * 1.0F, 0.0F);
		$path.close();
		$path.setFillType(Path.FillType.EVEN_ODD);
		$canvas.drawPath($path, $paint1);

		resetPools($looper);

	}

	public SlantedTabIcon() {
		alpha = 1;
		width = 42;
		height = 40;
		// Created once here, since each onChange passes it to scaleRect and then reads its width.
		bounds = new Rect();

		minSdkVersion = 0;

		colors = new int[] {
			-986896,
		};

	}

}
