/*
 * Fills a gold gradient ring and, inside it, a gold gradient disc with a glyph cut out of it, in a
 * 40 by 40 box. onPrepare builds two linear gradients into shaders. onChange reuses one fill paint
 * and switches its shader before each of its two path draws. Because onChange reads shaders[0] and
 * shaders[1], onPrepare must have filled that array before any draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientRingIcon extends SvgNode {

	public GradientRingIcon() {
		super();
		alpha = 0;
		width = 40;
		height = 40;
		minSdkVersion = 0;
	}

	@Override
	public final void onChange(Object... args) {
		final Canvas canvas = (Canvas) args[0];
		final Looper looper = (Looper) args[1];

		final Paint ptPathSource = obtainPaint(looper);
		ptPathSource.setFlags(389);
		ptPathSource.setStyle(Paint.Style.FILL);

		final Paint ptPath = obtainPaintCopy(looper, ptPathSource);

		// Two circles around (20, 20). The outer circle, radius 17, is traced right, bottom, left,
		// top, and the inner circle, radius 14, is traced top, left, bottom, right. Because they
		// run in opposite directions, winding fill gives the inner disc a count of 1 - 1 = 0 and
		// leaves it empty, so only a 3-unit-wide ring is painted. Tracing both the same way would
		// fill the whole disc.
		final Path pathSource1 = obtainPath(looper);
		moveTo(pathSource1, 37f, 20f);
		cubicTo(pathSource1, 37f, 29.4f, 29.4f, 37f, 20f, 37f);
		cubicTo(pathSource1, 10.6f, 37f, 3f, 29.4f, 3f, 20f);
		cubicTo(pathSource1, 3f, 10.6f, 10.6f, 3f, 20f, 3f);
		cubicTo(pathSource1, 29.4f, 3f, 37f, 10.6f, 37f, 20f);
		pathSource1.close();
		moveTo(pathSource1, 20f, 6f);
		cubicTo(pathSource1, 12.3f, 6f, 6f, 12.3f, 6f, 20f);
		cubicTo(pathSource1, 6f, 27.7f, 12.3f, 34f, 20f, 34f);
		cubicTo(pathSource1, 27.7f, 34f, 34f, 27.7f, 34f, 20f);
		cubicTo(pathSource1, 34f, 12.3f, 27.7f, 6f, 20f, 6f);
		pathSource1.close();
		// shaders[0] runs from x 3 to x 37, the outer circle's exact left and right edges, so the
		// ring shows the full color range.
		ptPath.setShader(shaders[0]);
		pathSource1.setFillType(Path.FillType.WINDING);
		canvas.drawPath(pathSource1, ptPath);

		// The first contour is a disc of radius 12 around (20, 20), traced right, bottom, left,
		// top like the ring's outer circle. Radius 12 stays 2 units inside the ring's inner radius
		// of 14, leaving an unpainted gap between the two shapes.
		final Path pathSource2 = obtainPath(looper);
		moveTo(pathSource2, 32f, 20f);
		cubicTo(pathSource2, 32f, 26.6f, 26.6f, 32f, 20f, 32f);
		cubicTo(pathSource2, 13.4f, 32f, 8f, 26.6f, 8f, 20f);
		cubicTo(pathSource2, 8f, 13.4f, 13.4f, 8f, 20f, 8f);
		cubicTo(pathSource2, 26.6f, 8f, 32f, 13.4f, 32f, 20f);
		pathSource2.close();
		// The glyph contour spans x 14.4 to 25.7 and y 12.1 to 28, inside the disc. It starts off
		// heading right along its bottom edge, the opposite turn to the disc's contour, so winding
		// fill leaves the glyph as a hole.
		moveTo(pathSource2, 18.7f, 27.4f);
		cubicTo(pathSource2, 18.7f, 27.7f, 19f, 28f, 19.3f, 28f);
		cubicTo(pathSource2, 19.8f, 28f, 20.3f, 28f, 20.7f, 28f);
		cubicTo(pathSource2, 21f, 28f, 21.2f, 27.7f, 21.3f, 27.5f);
		cubicTo(pathSource2, 21.3f, 27.3f, 21.3f, 27.1f, 21.3f, 26.9f);
		cubicTo(pathSource2, 21.3f, 26.8f, 21.3f, 26.8f, 21.4f, 26.7f);
		cubicTo(pathSource2, 21.6f, 26.7f, 21.7f, 26.6f, 21.9f, 26.6f);
		cubicTo(pathSource2, 23f, 26.3f, 24f, 25.8f, 24.8f, 24.9f);
		cubicTo(pathSource2, 25.4f, 24.2f, 25.6f, 23.5f, 25.7f, 22.6f);
		cubicTo(pathSource2, 25.7f, 22.2f, 25.7f, 21.8f, 25.6f, 21.4f);
		cubicTo(pathSource2, 25.3f, 20.2f, 24.6f, 19.3f, 23.5f, 18.8f);
		cubicTo(pathSource2, 22.5f, 18.4f, 21.5f, 18.2f, 20.4f, 17.9f);
		cubicTo(pathSource2, 20f, 17.8f, 19.6f, 17.7f, 19.2f, 17.5f);
		cubicTo(pathSource2, 18.9f, 17.4f, 18.7f, 17.2f, 18.7f, 16.7f);
		cubicTo(pathSource2, 18.7f, 16.4f, 18.9f, 16.2f, 19.2f, 16.1f);
		cubicTo(pathSource2, 19.5f, 16f, 19.8f, 16f, 20f, 16f);
		cubicTo(pathSource2, 20.8f, 16f, 21.4f, 16.3f, 21.8f, 17f);
		cubicTo(pathSource2, 21.9f, 17.2f, 22.1f, 17.3f, 22.3f, 17.3f);
		cubicTo(pathSource2, 23.1f, 17.3f, 23.8f, 17.3f, 24.6f, 17.3f);
		cubicTo(pathSource2, 25.1f, 17.3f, 25.4f, 16.9f, 25.2f, 16.5f);
		cubicTo(pathSource2, 25f, 15.8f, 24.6f, 15.2f, 24.2f, 14.7f);
		cubicTo(pathSource2, 23.4f, 13.9f, 22.4f, 13.4f, 21.3f, 13.3f);
		cubicTo(pathSource2, 21.2f, 13.3f, 21.2f, 13.3f, 21.2f, 13.2f);
		cubicTo(pathSource2, 21.2f, 13f, 21.2f, 12.8f, 21.2f, 12.7f);
		cubicTo(pathSource2, 21.2f, 12.4f, 20.9f, 12.1f, 20.6f, 12.1f);
		cubicTo(pathSource2, 20.2f, 12.1f, 19.7f, 12.1f, 19.3f, 12.1f);
		cubicTo(pathSource2, 19f, 12.1f, 18.8f, 12.3f, 18.7f, 12.6f);
		cubicTo(pathSource2, 18.7f, 12.8f, 18.7f, 13f, 18.7f, 13.2f);
		cubicTo(pathSource2, 18.7f, 13.3f, 18.7f, 13.4f, 18.6f, 13.4f);
		cubicTo(pathSource2, 18.5f, 13.4f, 18.3f, 13.5f, 18.2f, 13.5f);
		cubicTo(pathSource2, 17.3f, 13.7f, 16.5f, 14.1f, 15.9f, 14.9f);
		cubicTo(pathSource2, 15.1f, 15.9f, 14.7f, 17f, 14.9f, 18.3f);
		cubicTo(pathSource2, 15.1f, 19.6f, 15.8f, 20.5f, 17f, 21f);
		cubicTo(pathSource2, 18f, 21.5f, 19.1f, 21.7f, 20.2f, 22f);
		cubicTo(pathSource2, 20.6f, 22.1f, 21f, 22.2f, 21.4f, 22.4f);
		cubicTo(pathSource2, 21.7f, 22.6f, 21.8f, 22.8f, 21.8f, 23.1f);
		cubicTo(pathSource2, 21.8f, 23.4f, 21.6f, 23.6f, 21.3f, 23.8f);
		cubicTo(pathSource2, 20.8f, 24f, 20.3f, 24f, 19.8f, 23.9f);
		cubicTo(pathSource2, 19f, 23.8f, 18.4f, 23.4f, 18.1f, 22.7f);
		cubicTo(pathSource2, 18f, 22.5f, 17.8f, 22.4f, 17.5f, 22.4f);
		cubicTo(pathSource2, 16.7f, 22.4f, 15.8f, 22.4f, 15f, 22.4f);
		cubicTo(pathSource2, 14.6f, 22.4f, 14.2f, 22.8f, 14.4f, 23.2f);
		cubicTo(pathSource2, 14.5f, 23.5f, 14.6f, 23.7f, 14.7f, 24f);
		cubicTo(pathSource2, 15.2f, 25.2f, 16.1f, 26f, 17.3f, 26.5f);
		cubicTo(pathSource2, 17.8f, 26.7f, 18.4f, 26.8f, 18.9f, 26.9f);
		cubicTo(pathSource2, 18.7f, 26.9f, 18.7f, 27.1f, 18.7f, 27.4f);
		pathSource2.close();
		// The ring was already drawn with shaders[0] before this swap, so changing the shared
		// paint does not alter it.
		ptPath.setShader(shaders[1]);
		pathSource2.setFillType(Path.FillType.WINDING);
		canvas.drawPath(pathSource2, ptPath);

		resetPools(looper);
	}

	@Override
	protected final void onPrepare() {
		// Both gradients run left to right along y = 20, from gold to a lighter gold. Each spans
		// the horizontal extent of the shape it fills: 3 to 37 for the ring and 8 to 32 for the
		// disc. CLAMP repeats the end colors outside those ranges, which these shapes do not
		// reach.
		shaders = new Shader[]{
			createLinearGradient(3f, 20f, 37f, 20f, new int[]{
				0xFFEBB100,							// #EBB100
				0xFFF9C938,							// #F9C938
			}, new float[]{0f, 1f}, Shader.TileMode.CLAMP),
			createLinearGradient(8f, 20f, 32f, 20f, new int[]{
				0xFFEBB100,							// #EBB100
				0xFFF9C938,							// #F9C938
			}, new float[]{0f, 1f}, Shader.TileMode.CLAMP),
		};
	}
}
