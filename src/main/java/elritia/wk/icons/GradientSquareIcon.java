/*
 * Fills the whole 140 by 140 viewport with a vertical linear gradient. onPrepare builds the shader
 * and onChange reads shaders[0], so onPrepare has to run before any draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientSquareIcon extends SvgNode {

	public GradientSquareIcon() {
		this.alpha = 0;
		this.width = 140;
		this.height = 140;
		this.minSdkVersion = 0;
	}

	@Override
	public final void onChange(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint;
		Path path;
		Paint paint2 = this.obtainPaint(looper);
		paint2.setFlags(389);
		paint2.setStyle(Paint.Style.FILL);
		paint = this.obtainPaintCopy(looper, paint2);
		path = this.obtainPath(looper);
		this.moveTo(path, 0.0f, 0.0f);
		this.lineTo(path, 140.0f, 0.0f);
		this.lineTo(path, 140.0f, 140.0f);
		this.lineTo(path, 0.0f, 140.0f);
		this.lineTo(path, 0.0f, 0.0f);
		path.close();
		// The paint has no colour of its own here, so the shader supplies the fill.
		paint.setShader(this.shaders[0]);
		canvas.drawPath(path, paint);

		this.resetPools(looper);
	}

	@Override
	protected final void onPrepare() {
		// The gradient runs from y 140 up to y 18.5 along x 70, with stops at 0 and 1. With CLAMP,
		// everything above y 18.5 keeps the second stop's colour.
		this.shaders = new Shader[] {
				this.createLinearGradient(70.0f, 140.0f, 70.0f, 18.5f, new int[] {
						-1291845632, 0
				}, new float[] {
						0.0f, 1.0f
				}, Shader.TileMode.CLAMP)
		};
	}
}
