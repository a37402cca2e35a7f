/*
 * Draws a 40 by 40 folder-like glyph in two parts, each filled with its own two-color horizontal
 * gradient: a short tab along the top, and a large rounded body with a five-point star cut out of
 * it. onPrepare builds the shaders array. onChange indexes shaders[0] and shaders[1], so it
 * depends on onPrepare having run first, and it ends by passing the style argument to resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class PhotoIcon extends SvgNode {

	public PhotoIcon() {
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
		// Tab contour spans x 3 to 22 and y 2.5 to 6.5. Its top-left corner is rounded, and its
		// right end slants from (20.6, 3.6) down to (22, 6.5).
		moveTo(path, 22f, 6.5f);
		lineTo(path, 3f, 6.5f);
		lineTo(path, 3f, 4.5f);
		cubicTo(path, 3f, 3.4f, 3.9f, 2.5f, 5f, 2.5f);
		lineTo(path, 18.8f, 2.5f);
		cubicTo(path, 19.6f, 2.5f, 20.3f, 2.9f, 20.6f, 3.6f);
		lineTo(path, 22f, 6.5f);
		path.close();
		// One paint serves both parts, so each setShader call replaces the previous shader before
		// its own draw.
		paintShader.setShader(shaders[0]);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paintShader);

		path = obtainPath(style);
		// Body contour spans x 3 to 37 and y 8.5 to 35.5, which leaves a 2-unit gap below the
		// tab's bottom edge at 6.5.
		moveTo(path, 34f, 35.5f);
		lineTo(path, 6f, 35.5f);
		cubicTo(path, 4.3f, 35.5f, 3f, 34.2f, 3f, 32.5f);
		lineTo(path, 3f, 8.5f);
		lineTo(path, 35f, 8.5f);
		cubicTo(path, 36.1f, 8.5f, 37f, 9.4f, 37f, 10.5f);
		lineTo(path, 37f, 32.5f);
		cubicTo(path, 37f, 34.2f, 35.7f, 35.5f, 34f, 35.5f);
		path.close();
		// On screen the star is traced counterclockwise and the body clockwise. Under WINDING
		// their opposite contributions cancel to zero inside the star, so it is left as a hole;
		// reversing either contour would fill it.
		moveTo(path, 19.6f, 13.8f);
		lineTo(path, 17.7f, 18f);
		cubicTo(path, 17.6f, 18.3f, 17.3f, 18.5f, 17f, 18.5f);
		lineTo(path, 12.4f, 18.9f);
		cubicTo(path, 12f, 18.9f, 11.8f, 19.4f, 12.1f, 19.7f);
		lineTo(path, 15.6f, 22.7f);
		cubicTo(path, 15.8f, 22.9f, 15.9f, 23.2f, 15.9f, 23.5f);
		lineTo(path, 14.9f, 28f);
		cubicTo(path, 14.8f, 28.4f, 15.2f, 28.7f, 15.6f, 28.5f);
		lineTo(path, 19.6f, 26.2f);
		cubicTo(path, 19.9f, 26f, 20.2f, 26f, 20.5f, 26.2f);
		lineTo(path, 24.5f, 28.5f);
		cubicTo(path, 24.8f, 28.7f, 25.3f, 28.4f, 25.2f, 28f);
		lineTo(path, 24.2f, 23.5f);
		cubicTo(path, 24.1f, 23.2f, 24.2f, 22.9f, 24.5f, 22.7f);
		lineTo(path, 28f, 19.7f);
		cubicTo(path, 28.3f, 19.4f, 28.1f, 19f, 27.7f, 18.9f);
		lineTo(path, 23f, 18.4f);
		cubicTo(path, 22.7f, 18.4f, 22.4f, 18.2f, 22.3f, 17.9f);
		lineTo(path, 20.4f, 13.7f);
		cubicTo(path, 20.3f, 13.4f, 19.7f, 13.4f, 19.6f, 13.8f);
		path.close();
		paintShader.setShader(shaders[1]);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paintShader);
		resetPools(style);
	}

	@Override
	protected void onPrepare() {
		// Both gradients run left to right at a fixed y, so color varies only with x. shaders[0]
		// spans the tab's x range of 3 to 22, and shaders[1] spans the body's 3 to 37. CLAMP holds
		// the end colors beyond those points.
		shaders = new Shader[] {
			createLinearGradient(3f, 4.5f, 22f, 4.5f,
					new int[]{0xffebb100, 0xfff9c938},
					new float[]{0f, 1f},
					Shader.TileMode.CLAMP),
			createLinearGradient(3f, 22f, 37f, 22f,
					new int[]{0xffebb100, 0xfff9c938},
					new float[]{0f, 1f},
					Shader.TileMode.CLAMP)
		};
	}
}
