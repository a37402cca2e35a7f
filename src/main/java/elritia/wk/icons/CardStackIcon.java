/*
 * Draws a 60×60 icon of three stacked rounded bars, each with a small rounded slot cut out of its
 * middle. onPrepare builds one horizontal gradient per bar, and onChange draws the bars in the
 * order bottom, top, middle, selecting shaders[0..2] by index. The bars sit at y 40–55, 4–19 and
 * 22–37, so 3-unit gaps separate them and the drawing order does not change the result.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CardStackIcon extends SvgNode {

	@Override
	public final void onChange(Object... param) {
		Canvas canvas = (Canvas) param[0];
		Looper looper = (Looper) param[1];
		// 获取公共PAINT
		Paint paint = obtainPaint(looper);
		// setFlags replaces all existing flags; the copy taken next inherits these flags and the
		// FILL style.
		paint.setFlags(389);
		paint.setStyle(Paint.Style.FILL);
		// 获取PAINT转移状态
		Paint shaderPaint = obtainPaintCopy(looper, paint);
		// 获取公共PATH
		Path path1 = obtainPath(looper);
		// Outer contour of the bottom bar: x 2 to 58, y 40 to 55, corner radius 2.5. It runs left
		// along the bottom, up, right along the top, then down, which is clockwise on screen.
		moveTo(path1, 55.5f, 55.0f);
		lineTo(path1, 4.5f, 55.0f);
		cubicTo(path1, 3.1f, 55.0f, 2.0f, 53.9f, 2.0f, 52.5f);
		lineTo(path1, 2.0f, 42.5f);
		cubicTo(path1, 2.0f, 41.1f, 3.1f, 40.0f, 4.5f, 40.0f);
		lineTo(path1, 55.5f, 40.0f);
		cubicTo(path1, 56.9f, 40.0f, 58.0f, 41.1f, 58.0f, 42.5f);
		lineTo(path1, 58.0f, 52.5f);
		cubicTo(path1, 58.0f, 53.9f, 56.9f, 55.0f, 55.5f, 55.0f);
		path1.close();
		// Slot contour, x 21 to 39 and y 45.5 to 49.5, radius 1. It runs up the right side, left
		// along the top, down and right, which is counter-clockwise. The windings of the two
		// contours cancel inside the slot.
		moveTo(path1, 39.0f, 48.5f);
		lineTo(path1, 39.0f, 46.5f);
		cubicTo(path1, 39.0f, 45.9f, 38.6f, 45.5f, 38.0f, 45.5f);
		lineTo(path1, 22.0f, 45.5f);
		cubicTo(path1, 21.4f, 45.5f, 21.0f, 45.9f, 21.0f, 46.5f);
		lineTo(path1, 21.0f, 48.5f);
		cubicTo(path1, 21.0f, 49.1f, 21.4f, 49.5f, 22.0f, 49.5f);
		lineTo(path1, 38.0f, 49.5f);
		cubicTo(path1, 38.6f, 49.5f, 39.0f, 49.1f, 39.0f, 48.5f);
		path1.close();
		shaderPaint.setShader(shaders[0]);
		// With WINDING the slot stays empty only because its contour runs opposite to the outer
		// one. Reversing either contour would fill it in.
		path1.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path1, shaderPaint);

		// 获取公共PATH
		Path path2 = obtainPath(looper);
		// Top bar, y 4 to 19, corner radius 2. Its slot, y 9.5 to 13.5, is wound the same opposite
		// way.
		moveTo(path2, 56.0f, 19.0f);
		lineTo(path2, 4.0f, 19.0f);
		cubicTo(path2, 2.9f, 19.0f, 2.0f, 18.1f, 2.0f, 17.0f);
		lineTo(path2, 2.0f, 6.0f);
		cubicTo(path2, 2.0f, 4.9f, 2.9f, 4.0f, 4.0f, 4.0f);
		lineTo(path2, 56.0f, 4.0f);
		cubicTo(path2, 57.1f, 4.0f, 58.0f, 4.9f, 58.0f, 6.0f);
		lineTo(path2, 58.0f, 17.0f);
		cubicTo(path2, 58.0f, 18.1f, 57.1f, 19.0f, 56.0f, 19.0f);
		path2.close();
		moveTo(path2, 39.0f, 12.5f);
		lineTo(path2, 39.0f, 10.5f);
		cubicTo(path2, 39.0f, 9.9f, 38.6f, 9.5f, 38.0f, 9.5f);
		lineTo(path2, 22.0f, 9.5f);
		cubicTo(path2, 21.4f, 9.5f, 21.0f, 9.9f, 21.0f, 10.5f);
		lineTo(path2, 21.0f, 12.5f);
		cubicTo(path2, 21.0f, 13.1f, 21.4f, 13.5f, 22.0f, 13.5f);
		lineTo(path2, 38.0f, 13.5f);
		cubicTo(path2, 38.6f, 13.5f, 39.0f, 13.1f, 39.0f, 12.5f);
		path2.close();
		shaderPaint.setShader(shaders[1]);
		path2.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path2, shaderPaint);

		// 获取公共PATH
		Path path3 = obtainPath(looper);
		// Middle bar, y 22 to 37, same shape and slot as the bottom bar, shifted up by 18.
		moveTo(path3, 55.5f, 37.0f);
		lineTo(path3, 4.5f, 37.0f);
		cubicTo(path3, 3.1f, 37.0f, 2.0f, 35.9f, 2.0f, 34.5f);
		lineTo(path3, 2.0f, 24.5f);
		cubicTo(path3, 2.0f, 23.1f, 3.1f, 22.0f, 4.5f, 22.0f);
		lineTo(path3, 55.5f, 22.0f);
		cubicTo(path3, 56.9f, 22.0f, 58.0f, 23.1f, 58.0f, 24.5f);
		lineTo(path3, 58.0f, 34.5f);
		cubicTo(path3, 58.0f, 35.9f, 56.9f, 37.0f, 55.5f, 37.0f);
		path3.close();
		moveTo(path3, 39.0f, 30.5f);
		lineTo(path3, 39.0f, 28.5f);
		cubicTo(path3, 39.0f, 27.9f, 38.6f, 27.5f, 38.0f, 27.5f);
		lineTo(path3, 22.0f, 27.5f);
		cubicTo(path3, 21.4f, 27.5f, 21.0f, 27.9f, 21.0f, 28.5f);
		lineTo(path3, 21.0f, 30.5f);
		cubicTo(path3, 21.0f, 31.1f, 21.4f, 31.5f, 22.0f, 31.5f);
		lineTo(path3, 38.0f, 31.5f);
		cubicTo(path3, 38.6f, 31.5f, 39.0f, 31.1f, 39.0f, 30.5f);
		path3.close();
		shaderPaint.setShader(shaders[2]);
		path3.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path3, shaderPaint);
		// 释放私有资源
		resetPools(looper);
	}

	public CardStackIcon() {
		super();
		alpha = 0;
		width = 60;
		height = 60;
		minSdkVersion = 0;
	}

	@Override
	protected final void onPrepare() {
		// Since y0 equals y1, colour varies only with x, from 2 to 58, the bars' full width. Each
		// y is set to its bar's slot centre: 47.5, 11.5 and 29.5.
		shaders = new Shader[] {
			createLinearGradient(
				2.0f, 47.5f, 58.0f, 47.5f,
				new int[] {-573085, -37753}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
			createLinearGradient(
				2.0f, 11.5f, 58.0f, 11.5f,
				new int[] {-573085, -37753}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
			createLinearGradient(
				2.0f, 29.5f, 58.0f, 29.5f,
				new int[] {-573085, -37753}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
		};
	}
}
