/*
 * Draws a 60×60 icon in four gradient-filled shapes: a tray with slanted upper walls and a round
 * notch in its top edge, a large rounded diamond above the notch, and two smaller rounded squares
 * turned 45° at the upper left and upper right. onPrepare builds one horizontal gradient per
 * shape, and onChange draws the shapes in that order, selecting shaders[0..3] by index. Each
 * gradient's x span roughly matches its shape's width, so each shape shows the full colour range.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class CollectionIcon extends SvgNode {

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
		// Single contour for the tray: the body spans x 2 to 58 and reaches down to y 59 with
		// radius-4 bottom corners. Its sides slope in from about y 31.6 to the wall tops at y 21.
		moveTo(path1, 56.9f, 31.6f);
		lineTo(path1, 48.6f, 21.4f);
		cubicTo(path1, 48.2f, 21.1f, 47.8f, 21.0f, 47.4f, 21.0f);
		lineTo(path1, 42.0f, 21.0f);
		lineTo(path1, 44.3f, 23.3f);
		lineTo(path1, 44.0f, 23.3f);
		cubicTo(path1, 44.5f, 23.3f, 44.9f, 23.4f, 45.2f, 23.6f);
		lineTo(path1, 50.7f, 31.3f);
		lineTo(path1, 37.9f, 31.3f);
		// The top edge at y 31.3 dips in a notch centred near (30, 32.4), about 8 units in radius,
		// whose lowest point is y 40.4.
		cubicTo(path1, 38.0f, 31.7f, 38.0f, 32.0f, 38.0f, 32.4f);
		cubicTo(path1, 38.0f, 36.8f, 34.4f, 40.4f, 30.0f, 40.4f);
		cubicTo(path1, 25.6f, 40.4f, 22.0f, 36.8f, 22.0f, 32.4f);
		cubicTo(path1, 22.0f, 32.0f, 22.0f, 31.6f, 22.1f, 31.3f);
		lineTo(path1, 8.8f, 31.3f);
		lineTo(path1, 14.3f, 23.6f);
		cubicTo(path1, 14.7f, 23.4f, 15.1f, 23.3f, 15.5f, 23.3f);
		lineTo(path1, 15.8f, 23.3f);
		lineTo(path1, 18.1f, 21.0f);
		lineTo(path1, 12.7f, 21.0f);
		cubicTo(path1, 12.2f, 21.0f, 11.8f, 21.2f, 11.5f, 21.4f);
		lineTo(path1, 3.1f, 31.6f);
		cubicTo(path1, 2.4f, 32.5f, 2.0f, 33.6f, 2.0f, 34.8f);
		lineTo(path1, 2.0f, 55.0f);
		cubicTo(path1, 2.0f, 57.2f, 3.8f, 59.0f, 6.0f, 59.0f);
		lineTo(path1, 54.0f, 59.0f);
		cubicTo(path1, 56.2f, 59.0f, 58.0f, 57.2f, 58.0f, 55.0f);
		lineTo(path1, 58.0f, 34.8f);
		cubicTo(path1, 58.0f, 33.6f, 57.6f, 32.5f, 56.9f, 31.6f);
		path1.close();
		shaderPaint.setShader(shaders[0]);
		path1.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path1, shaderPaint);

		// 获取公共PATH
		Path path2 = obtainPath(looper);
		// Rounded diamond centred near (30, 23.2), spanning x about 18.7 to 41.4. Its bottom
		// corner, near y 34.5, sits inside the tray's notch instead of overlapping the tray.
		moveTo(path2, 19.2f, 24.4f);
		lineTo(path2, 28.8f, 34.0f);
		cubicTo(path2, 29.5f, 34.7f, 30.6f, 34.7f, 31.3f, 34.0f);
		lineTo(path2, 40.9f, 24.4f);
		cubicTo(path2, 41.6f, 23.7f, 41.6f, 22.6f, 40.9f, 21.9f);
		lineTo(path2, 31.3f, 12.3f);
		cubicTo(path2, 30.6f, 11.6f, 29.5f, 11.6f, 28.8f, 12.3f);
		lineTo(path2, 19.2f, 22.0f);
		cubicTo(path2, 18.5f, 22.6f, 18.5f, 23.7f, 19.2f, 24.4f);
		path2.close();
		shaderPaint.setShader(shaders[1]);
		path2.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path2, shaderPaint);

		// 获取公共PATH
		Path path3 = obtainPath(looper);
		// Small rounded square turned 45°, centred near (15.6, 11.6), spanning x about 11.1 to
		// 20.1. The lineTo before close returns to the start point, so close adds no extra edge.
		moveTo(path3, 14.9f, 15.8f);
		cubicTo(path3, 15.3f, 16.2f, 15.9f, 16.2f, 16.3f, 15.8f);
		lineTo(path3, 19.8f, 12.3f);
		cubicTo(path3, 20.2f, 11.9f, 20.2f, 11.3f, 19.8f, 10.9f);
		lineTo(path3, 16.3f, 7.4f);
		cubicTo(path3, 15.9f, 7.0f, 15.3f, 7.0f, 14.9f, 7.4f);
		lineTo(path3, 11.4f, 10.9f);
		cubicTo(path3, 11.0f, 11.3f, 11.0f, 11.9f, 11.4f, 12.3f);
		lineTo(path3, 14.9f, 15.8f);
		path3.close();
		shaderPaint.setShader(shaders[2]);
		path3.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path3, shaderPaint);

		// 获取公共PATH
		Path path4 = obtainPath(looper);
		// Same shape, slightly larger, centred near (42.9, 7.1), spanning x about 37.2 to 48.5.
		moveTo(path4, 41.7f, 12.2f);
		cubicTo(path4, 42.4f, 12.9f, 43.5f, 12.9f, 44.2f, 12.2f);
		lineTo(path4, 48.0f, 8.3f);
		cubicTo(path4, 48.7f, 7.6f, 48.7f, 6.5f, 48.0f, 5.8f);
		lineTo(path4, 44.1f, 2.0f);
		cubicTo(path4, 43.4f, 1.3f, 42.3f, 1.3f, 41.6f, 2.0f);
		lineTo(path4, 37.7f, 5.9f);
		cubicTo(path4, 37.0f, 6.6f, 37.0f, 7.7f, 37.7f, 8.4f);
		lineTo(path4, 41.7f, 12.2f);
		path4.close();
		shaderPaint.setShader(shaders[3]);
		path4.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path4, shaderPaint);
		// 释放私有资源
		resetPools(looper);
	}

	public CollectionIcon() {
		super();
		alpha = 0;
		// Every point drawn lies within x 2 to 58 and y 1.3 to 59, inside this 60-unit box.
		width = 60;
		height = 60;
		minSdkVersion = 0;
	}

	@Override
	protected final void onPrepare() {
		// All four gradients share one colour pair with stops at 0 and 1. Their x ranges match
		// their shapes: 2–58, 18.7–41.3, 11.1–20.2 and 37.3–48.5. CLAMP holds the end colours past
		// each range.
		shaders = new Shader[] {
			createLinearGradient(
				2.0f, 40.0f, 58.0f, 40.0f,
				new int[] {-832184, -365207}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
			createLinearGradient(
				18.7f, 23.2f, 41.3f, 23.2f,
				new int[] {-832184, -365207}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
			createLinearGradient(
				11.1f, 11.6f, 20.2f, 11.6f,
				new int[] {-832184, -365207}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
			createLinearGradient(
				37.3f, 7.1f, 48.5f, 7.1f,
				new int[] {-832184, -365207}, new float[] {0.0f, 1.0f}, Shader.TileMode.CLAMP),
		};
	}
}
