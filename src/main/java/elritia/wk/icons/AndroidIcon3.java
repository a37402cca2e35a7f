/*
 * Draws a 40×40 icon in three gradient-filled shapes: an ellipse on the left, a large outline with
 * a diamond cut out of it, and a matching ellipse on the right. onPrepare builds the gradients,
 * and onChange picks them by index, so the array order and the shaders[i] indexes must stay in
 * step. Each shape is traced on a pooled path, gets its gradient on the shared copy paint, and is
 * drawn in turn.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class AndroidIcon3 extends SvgNode {

	@Override
	public final void onChange(Object... param) {
		// param must hold a Canvas at 0 and a Looper at 1; fewer entries or other types throw
		// before anything is drawn.
		Canvas canvas = (Canvas) param[0];
		Looper looper = (Looper) param[1];
		// 获取公共PAINT
		Paint paint = obtainPaint(looper);
		// setFlags replaces the whole flag set rather than adding to it; the copy below is made
		// afterwards, so it picks up these flags and the FILL style.
		paint.setFlags(389);
		paint.setStyle(Paint.Style.FILL);
		// 获取PAINT转移状态
		Paint shaderPaint = obtainPaintCopy(looper, paint);
		// 获取公共PATH
		Path path1 = obtainPath(looper);
		// Four cubics trace an ellipse centred at (3.5, 20.5), spanning x 1 to 6 and y 16.5 to
		// 24.5; that x span is exactly gradient 0's.
		moveTo(path1, 3.5f, 16.5f);
		cubicTo(path1, 4.9f, 16.5f, 6.0f, 18.3f, 6.0f, 20.5f);
		cubicTo(path1, 6.0f, 22.7f, 4.9f, 24.5f, 3.5f, 24.5f);
		cubicTo(path1, 2.1f, 24.5f, 1.0f, 22.7f, 1.0f, 20.5f);
		cubicTo(path1, 1.0f, 18.3f, 2.1f, 16.5f, 3.5f, 16.5f);
		path1.close();
		shaderPaint.setShader(shaders[0]);
		canvas.drawPath(path1, shaderPaint);

		// 获取公共PATH
		Path path2 = obtainPath(looper);
		moveTo(path2, 37.0f, 30.4f);
		lineTo(path2, 37.0f, 26.5f);
		// The sides bow inward to x 32 here and to x 8 on the left, leaving a 2-unit gap to each
		// ellipse, whose inner edges are x 34 and x 6.
		cubicTo(path2, 36.8f, 26.5f, 36.7f, 26.5f, 36.5f, 26.5f);
		cubicTo(path2, 34.0f, 26.5f, 32.0f, 23.9f, 32.0f, 20.5f);
		cubicTo(path2, 32.0f, 17.1f, 34.0f, 14.5f, 36.5f, 14.5f);
		cubicTo(path2, 36.7f, 14.5f, 36.8f, 14.5f, 37.0f, 14.5f);
		lineTo(path2, 37.0f, 7.3f);
		cubicTo(path2, 37.0f, 6.6f, 36.1f, 6.2f, 35.5f, 6.7f);
		lineTo(path2, 30.6f, 11.3f);
		lineTo(path2, 20.6f, 2.8f);
		cubicTo(path2, 20.3f, 2.5f, 19.8f, 2.5f, 19.4f, 2.8f);
		lineTo(path2, 9.4f, 11.3f);
		lineTo(path2, 4.5f, 6.8f);
		cubicTo(path2, 3.9f, 6.2f, 3.0f, 6.6f, 3.0f, 7.3f);
		lineTo(path2, 3.0f, 14.5f);
		cubicTo(path2, 3.2f, 14.5f, 3.3f, 14.5f, 3.5f, 14.5f);
		cubicTo(path2, 6.0f, 14.5f, 8.0f, 17.1f, 8.0f, 20.5f);
		cubicTo(path2, 8.0f, 23.9f, 6.0f, 26.5f, 3.5f, 26.5f);
		cubicTo(path2, 3.3f, 26.5f, 3.2f, 26.5f, 3.0f, 26.5f);
		lineTo(path2, 3.0f, 30.4f);
		lineTo(path2, 13.2f, 30.4f);
		lineTo(path2, 15.5f, 32.4f);
		lineTo(path2, 3.0f, 32.4f);
		lineTo(path2, 3.0f, 36.4f);
		lineTo(path2, 37.0f, 36.4f);
		lineTo(path2, 37.0f, 32.4f);
		lineTo(path2, 24.5f, 32.4f);
		lineTo(path2, 26.8f, 30.4f);
		lineTo(path2, 37.0f, 30.4f);
		path2.close();
		// A second contour in the same path: a diamond centred at (20, 20.4), 6 units from centre
		// to each corner.
		moveTo(path2, 20.0f, 26.4f);
		lineTo(path2, 14.0f, 20.4f);
		lineTo(path2, 20.0f, 14.4f);
		lineTo(path2, 26.0f, 20.4f);
		lineTo(path2, 20.0f, 26.4f);
		path2.close();
		shaderPaint.setShader(shaders[1]);
		// Under EVEN_ODD, points inside the diamond fall within both contours, an even count, so
		// the diamond is a hole whichever way each contour runs.
		path2.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path2, shaderPaint);

		// 获取公共PATH
		Path path3 = obtainPath(looper);
		moveTo(path3, 36.5f, 16.5f);
		cubicTo(path3, 37.9f, 16.5f, 39.0f, 18.3f, 39.0f, 20.5f);
		cubicTo(path3, 39.0f, 22.7f, 37.9f, 24.5f, 36.5f, 24.5f);
		cubicTo(path3, 35.1f, 24.5f, 34.0f, 22.7f, 34.0f, 20.5f);
		cubicTo(path3, 34.0f, 18.3f, 35.1f, 16.5f, 36.5f, 16.5f);
		path3.close();
		shaderPaint.setShader(shaders[2]);
		canvas.drawPath(path3, shaderPaint);
		// 释放私有资源
		resetPools(looper);
	}

	public AndroidIcon3() {
		super();
		alpha = 0;
		width = 40;
		height = 40;
		minSdkVersion = 0;
	}

	@Override
	protected final void onPrepare() {
		// Each gradient is horizontal (y0 equals y1) and spans its shape's x range, 1–6, 3–37 and
		// 34–39; CLAMP holds the end colours beyond those points.
		shaders = new Shader[] {
			createLinearGradient(
				1.0f, 20.5f, 6.0f, 20.5f,
				new int[] {-623831, -88505}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
			createLinearGradient(
				3.0f, 19.5f, 37.0f, 19.5f,
				new int[] {-623831, -88505}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
			createLinearGradient(
				34.0f, 20.5f, 39.0f, 20.5f,
				new int[] {-623831, -88505}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
		};
	}
}
