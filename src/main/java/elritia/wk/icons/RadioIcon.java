/*
 * Paints a 46 by 46 disc onto a Canvas in two filled layers: a solid circle in colors[0] and, over
 * it, a smaller circle shaded by the single gradient that onPrepare puts in shaders. onPrepare
 * must therefore run before onChange.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RadioIcon extends SvgNode {
	public RadioIcon() {
		alpha = 0;
		width = 46;
		height = 46;
		minSdkVersion = 0;
		colors = new int[]{-3355444};
	}

	@Override
	protected final void onPrepare() {
		// Vertical gradient from y 39.9 up to 4.5. The inner circle spans y 5 to 41, so CLAMP
		// holds the start colour over its bottom 1.1.
		shaders = new Shader[]{createLinearGradient(23.0f, 39.9f, 23.0f, 4.5f, new int[]{-6710887, -5066062}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP)};
	}

	@Override
	public final void onChange(Object... objArr) {
		Canvas canvas = (Canvas) objArr[0];
		Looper looper = (Looper) objArr[1];
		Paint obtainPaint = obtainPaint(looper);
		obtainPaint.setFlags(389);
		obtainPaint.setStyle(Paint.Style.FILL);
		Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
		obtainPaintCopy.setColor(this.colors[0]);
		Path obtainPath = obtainPath(looper);
		// Radius 23 about (23, 23), filling the whole 46 by 46 box. The control offset is 12.7 ≈
		// 0.55 × 23.
		moveTo(obtainPath, 23.0f, 0.0f);
		cubicTo(obtainPath, 35.7f, 0.0f, 46.0f, 10.3f, 46.0f, 23.0f);
		cubicTo(obtainPath, 46.0f, 35.7f, 35.7f, 46.0f, 23.0f, 46.0f);
		cubicTo(obtainPath, 10.3f, 46.0f, 0.0f, 35.7f, 0.0f, 23.0f);
		cubicTo(obtainPath, 0.0f, 10.3f, 10.3f, 0.0f, 23.0f, 0.0f);
		obtainPath.close();
		canvas.drawPath(obtainPath, obtainPaintCopy);
		Paint obtainPaintCopy2 = obtainPaintCopy(looper, obtainPaint);
		Path obtainPath2 = obtainPath(looper);
		moveTo(obtainPath2, 23.0f, 5.0f);
		cubicTo(obtainPath2, 32.9f, 5.0f, 41.0f, 13.1f, 41.0f, 23.0f);
		cubicTo(obtainPath2, 41.0f, 32.9f, 32.9f, 41.0f, 23.0f, 41.0f);
		cubicTo(obtainPath2, 13.1f, 41.0f, 5.0f, 32.9f, 5.0f, 23.0f);
		cubicTo(obtainPath2, 5.0f, 13.1f, 13.1f, 5.0f, 23.0f, 5.0f);
		obtainPath2.close();
		obtainPaintCopy2.setShader(this.shaders[0]);
		canvas.drawPath(obtainPath2, obtainPaintCopy2);
		resetPools(looper);
	}
}
