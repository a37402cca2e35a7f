/*
 * Paints three filled shapes in order onto the Canvas in args[0], each over the ones before it.
 * They are a body from (4, 15) to (36, 35) with rounded lower corners, a band from (2, 5) to (38,
 * 14), and a small rounded bar centred near (20, 20.6). One paint copy is reused, and only its
 * colour changes between shapes, taking colors[0], [1] and [2] in turn. resetPools with the Looper
 * from args[1] runs after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BriefcaseIcon extends SvgNode {

	@Override
	public final void onChange(Object... args) {

		final Canvas $canvas = (Canvas) args[0];
		final Looper $looper = (Looper) args[1];

		final Paint $paint = obtainPaint($looper);
		$paint.setFlags(389);
		$paint.setStyle(Paint.Style.FILL);

		Paint $paint1 = obtainPaintCopy($looper, $paint);
		$paint1.setColor(colors[0]);
		Path $path = obtainPath($looper);
		moveTo($path, 32.0F, 35.0F);
		lineTo($path, 8.0F, 35.0F);
		// Rounds the bottom-left corner with radius 4; the curve before close mirrors it on the
		// right.
		cubicTo($path, 5.8F, 35.0F, 4.0F, 33.2F, 4.0F, 31.0F);
		lineTo($path, 4.0F, 15.0F);
		lineTo($path, 36.0F, 15.0F);
		lineTo($path, 36.0F, 31.0F);
		cubicTo($path, 36.0F, 33.2F, 34.2F, 35.0F, 32.0F, 35.0F);
		$path.close();
		$path.setFillType(Path.FillType.WINDING);
		$canvas.drawPath($path, $paint1);

		$paint1.setColor(colors[1]);
		// A new path is obtained for each shape while $paint1 is kept, so flags and fill style
		// carry over and only the colour changes.
		$path = obtainPath($looper);
		moveTo($path, 2.0F, 5.0F);
		lineTo($path, 38.0F, 5.0F);
		lineTo($path, 38.0F, 14.0F);
		lineTo($path, 2.0F, 14.0F);
		lineTo($path, 2.0F, 5.0F);
		$path.close();
		$canvas.drawPath($path, $paint1);

		$paint1.setColor(colors[2]);
		$path = obtainPath($looper);
		moveTo($path, 24.0F, 22.6F);
		lineTo($path, 16.0F, 22.6F);
		cubicTo($path, 14.9F, 22.6F, 14.0F, 21.7F, 14.0F, 20.6F);
		lineTo($path, 14.0F, 20.6F);
		cubicTo($path, 14.0F, 19.5F, 14.9F, 18.6F, 16.0F, 18.6F);
		lineTo($path, 24.0F, 18.6F);
		cubicTo($path, 25.1F, 18.6F, 26.0F, 19.5F, 26.0F, 20.6F);
		lineTo($path, 26.0F, 20.6F);
		cubicTo($path, 26.0F, 21.7F, 25.1F, 22.6F, 24.0F, 22.6F);
		$path.close();
		$path.setFillType(Path.FillType.WINDING);
		$canvas.drawPath($path, $paint1);

		resetPools($looper);

	}

	public BriefcaseIcon() {
		alpha = 0;
		width = 40;
		height = 40;

		minSdkVersion = 0;

		// Three entries are required, since onChange reads indices 0 to 2.
		colors = new int[] {
			-14766110,
			-11943425,
			-1,
		};

	}

}
