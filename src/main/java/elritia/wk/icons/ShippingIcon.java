/*
 * Draws a 40 by 40 box-like glyph as three parts, each filled separately with its own two-color
 * horizontal gradient: a small rounded latch in the middle, a lower body and an upper lid. The
 * body and lid are notched to leave a gap around the latch. onPrepare builds the three shaders
 * that onChange indexes by part, and the single paint has its shader replaced before each draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class ShippingIcon extends SvgNode {

	public ShippingIcon() {
		alpha = 0;
		width = 40;
		height = 40;
		minSdkVersion = 0;
	}

	@Override
	public void onChange(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper style = (Looper) args[1];
		Paint paint = obtainPaint(style);
		paint.setFlags(389);
		paint.setStyle(Paint.Style.FILL);
		Paint paintShader = obtainPaintCopy(style, paint);
		Path path = obtainPath(style);
		// The latch spans x 15 to 25 and y 14 to 23, with rounded corners.
		moveTo(path, 23f, 23f);
		cubicTo(path, 24f, 23f, 25f, 22.2f, 25f, 21.2f);
		lineTo(path, 25f, 15.8f);
		cubicTo(path, 25f, 14.8f, 24f, 14f, 23f, 14f);
		lineTo(path, 17f, 14f);
		cubicTo(path, 16f, 14f, 15f, 14.8f, 15f, 15.8f);
		lineTo(path, 15f, 21.2f);
		cubicTo(path, 15f, 22.2f, 16f, 23f, 17f, 23f);
		lineTo(path, 23f, 23f);
		path.close();
		paintShader.setShader(shaders[0]);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paintShader);
		path = obtainPath(style);
		// The lower body spans x 3 to 37 and y 20 to 35. Between x 12 and 28 its top edge dips
		// down to y 25 in a U shape, 2 units below the latch's bottom at 23 and 3 units clear of
		// its sides.
		moveTo(path, 28f, 22f);
		cubicTo(path, 28f, 23.8f, 26.5f, 25f, 25f, 25f);
		lineTo(path, 15f, 25f);
		cubicTo(path, 13.5f, 25f, 12f, 23.8f, 12f, 22f);
		lineTo(path, 12f, 20f);
		lineTo(path, 3f, 20f);
		lineTo(path, 3f, 32f);
		cubicTo(path, 3f, 33.7f, 4.3f, 35f, 6f, 35f);
		lineTo(path, 34f, 35f);
		cubicTo(path, 35.7f, 35f, 37f, 33.7f, 37f, 32f);
		lineTo(path, 37f, 20f);
		lineTo(path, 28f, 20f);
		lineTo(path, 28f, 22f);
		path.close();
		paintShader.setShader(shaders[1]);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paintShader);
		path = obtainPath(style);
		// The upper lid spans y 5 to 17. Between x 12 and 28 its bottom edge rises to y 12, 2
		// units above the latch's top at 14. The band from y 17 to 20 separates the lid from the
		// body.
		moveTo(path, 31f, 5f);
		lineTo(path, 9f, 5f);
		cubicTo(path, 5.7f, 5f, 3f, 7.9f, 3f, 11.6f);
		lineTo(path, 3f, 17f);
		lineTo(path, 12f, 17f);
		lineTo(path, 12f, 15f);
		cubicTo(path, 12f, 13f, 13.5f, 12f, 15f, 12f);
		lineTo(path, 25f, 12f);
		cubicTo(path, 26.5f, 12f, 28f, 13f, 28f, 15f);
		lineTo(path, 28f, 17f);
		lineTo(path, 37f, 17f);
		lineTo(path, 37f, 11.6f);
		cubicTo(path, 37f, 7.9f, 34.3f, 5f, 31f, 5f);
		path.close();
		paintShader.setShader(shaders[2]);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paintShader);
		resetPools(style);
	}

	@Override
	protected void onPrepare() {
		// Each gradient's x range matches its part's width, and its fixed y is that part's
		// vertical middle; for the body, (20 + 35) / 2 = 27.5. Because the gradients are
		// horizontal, that y does not change the colors, and CLAMP holds the end colors outside
		// each range.
		shaders = new Shader[] {
			createLinearGradient(15f, 18.5f, 25f, 18.5f,
					new int[]{0xff0bc8a6, 0xff44dabf},
					new float[]{0f, 1f},
					Shader.TileMode.CLAMP),
			createLinearGradient(3f, 27.5f, 37f, 27.5f,
					new int[]{0xff0bc8a6, 0xff44dabf},
					new float[]{0f, 1f},
					Shader.TileMode.CLAMP),
			createLinearGradient(3f, 11f, 37f, 11f,
					new int[]{0xff0bc8a6, 0xff44dabf},
					new float[]{0f, 1f},
					Shader.TileMode.CLAMP)
		};
	}
}
