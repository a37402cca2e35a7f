/*
 * Paints a 46 by 60 badge onto a Canvas in four filled layers, bottom to top: a notched ribbon, a
 * solid disc in colors[0], a gradient inner disc and a white glyph. onPrepare fills shaders with
 * the two gradients that onChange indexes, so it must run before onChange. All paths and paints
 * are taken with the caller's Looper, and resetPools follows the last drawPath.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class HelpIcon extends SvgNode {
	public HelpIcon() {
		alpha = 0;
		width = 46;
		height = 60;
		minSdkVersion = 0;
		colors = new int[]{-6829825, -16777216};
	}

	@Override
	protected final void onPrepare() {
		// Both gradients hold x at 23. The first covers the ribbon from y 39.9 to 58.9. The second
		// rises from 39.9 to 4.5, so CLAMP extends its start colour over the inner disc's strip
		// from y 39.9 to 41.
		shaders = new Shader[]{createLinearGradient(23.0f, 39.9f, 23.0f, 58.9f, new int[]{-12478474, -10573574}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP), createLinearGradient(23.0f, 39.9f, 23.0f, 4.5f, new int[]{-12478474, -10573574}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP)};
	}

	@Override
	public final void onChange(Object... objArr) {
		// Index 0 must be a Canvas and index 1 a Looper, or the casts throw.
		Canvas canvas = (Canvas) objArr[0];
		Looper looper = (Looper) objArr[1];
		Paint obtainPaint = obtainPaint(looper);
		obtainPaint.setFlags(389);
		obtainPaint.setStyle(Paint.Style.FILL);
		Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
		Path obtainPath = obtainPath(looper);
		// Ribbon 28 wide, from x 9 to 37, with its bottom edge notched up to (23, 50.9). The disc
		// drawn after it hides the ribbon from y 39.9 to 46 near x 23.
		moveTo(obtainPath, 23.0f, 39.9f);
		lineTo(obtainPath, 9.0f, 39.9f);
		lineTo(obtainPath, 9.0f, 58.9f);
		lineTo(obtainPath, 23.0f, 50.9f);
		lineTo(obtainPath, 37.0f, 58.9f);
		lineTo(obtainPath, 37.0f, 39.9f);
		obtainPath.close();
		obtainPath.setFillType(Path.FillType.WINDING);
		obtainPaintCopy.setShader(this.shaders[0]);
		canvas.drawPath(obtainPath, obtainPaintCopy);
		Paint obtainPaintCopy2 = obtainPaintCopy(looper, obtainPaint);
		obtainPaintCopy2.setColor(this.colors[0]);
		Path obtainPath2 = obtainPath(looper);
		// Radius-23 circle about (23, 23). Each cubic's control points lie 12.7 out, about 0.55 of
		// the radius.
		moveTo(obtainPath2, 23.0f, 0.0f);
		cubicTo(obtainPath2, 35.7f, 0.0f, 46.0f, 10.3f, 46.0f, 23.0f);
		cubicTo(obtainPath2, 46.0f, 35.7f, 35.7f, 46.0f, 23.0f, 46.0f);
		cubicTo(obtainPath2, 10.3f, 46.0f, 0.0f, 35.7f, 0.0f, 23.0f);
		cubicTo(obtainPath2, 0.0f, 10.3f, 10.3f, 0.0f, 23.0f, 0.0f);
		obtainPath2.close();
		canvas.drawPath(obtainPath2, obtainPaintCopy2);
		Paint obtainPaintCopy3 = obtainPaintCopy(looper, obtainPaint);
		Path obtainPath3 = obtainPath(looper);
		// Inner circle of radius 18 with a control offset of 9.9, leaving a rim 5 wide of the
		// solid colour.
		moveTo(obtainPath3, 23.0f, 5.0f);
		cubicTo(obtainPath3, 32.9f, 5.0f, 41.0f, 13.1f, 41.0f, 23.0f);
		cubicTo(obtainPath3, 41.0f, 32.9f, 32.9f, 41.0f, 23.0f, 41.0f);
		cubicTo(obtainPath3, 13.1f, 41.0f, 5.0f, 32.9f, 5.0f, 23.0f);
		cubicTo(obtainPath3, 5.0f, 13.1f, 13.1f, 5.0f, 23.0f, 5.0f);
		obtainPath3.close();
		obtainPaintCopy3.setShader(this.shaders[1]);
		canvas.drawPath(obtainPath3, obtainPaintCopy3);
		Paint obtainPaintCopy4 = obtainPaintCopy(looper, obtainPaint);
		obtainPaintCopy4.setColor(-1);
		Path obtainPath4 = obtainPath(looper);
		// White glyph as one closed contour. It has a base bar 3.6 tall from y 29.3 to 32.9 and a
		// diagonal up to (22.8, 22.6), then cubics round a hooked top between y 11.1 and 25.3.
		moveTo(obtainPath4, 30.5f, 32.9f);
		lineTo(obtainPath4, 15.9f, 32.9f);
		lineTo(obtainPath4, 15.9f, 30.0f);
		lineTo(obtainPath4, 22.8f, 22.6f);
		cubicTo(obtainPath4, 23.3f, 22.0f, 23.8f, 21.5f, 24.1f, 21.0f);
		cubicTo(obtainPath4, 24.4f, 20.5f, 24.7f, 20.1f, 25.0f, 19.7f);
		cubicTo(obtainPath4, 25.3f, 19.3f, 25.4f, 18.9f, 25.5f, 18.6f);
		cubicTo(obtainPath4, 25.6f, 18.3f, 25.6f, 17.9f, 25.6f, 17.6f);
		cubicTo(obtainPath4, 25.6f, 16.7f, 25.4f, 15.9f, 24.9f, 15.4f);
		cubicTo(obtainPath4, 24.4f, 14.9f, 23.7f, 14.6f, 22.8f, 14.6f);
		cubicTo(obtainPath4, 22.3f, 14.6f, 21.9f, 14.7f, 21.5f, 14.9f);
		cubicTo(obtainPath4, 21.1f, 15.1f, 20.8f, 15.3f, 20.5f, 15.6f);
		cubicTo(obtainPath4, 20.2f, 15.9f, 20.0f, 16.3f, 19.9f, 16.7f);
		cubicTo(obtainPath4, 19.8f, 17.1f, 19.7f, 17.6f, 19.7f, 18.1f);
		// This short line crosses from the hook's inner curve at x 19.7 to its outer curve at x
		// 15.5, at y 18.1, which makes the stroke about 4 wide.
		lineTo(obtainPath4, 15.5f, 18.1f);
		cubicTo(obtainPath4, 15.5f, 17.1f, 15.7f, 16.2f, 16.0f, 15.4f);
		cubicTo(obtainPath4, 16.3f, 14.6f, 16.8f, 13.8f, 17.5f, 13.2f);
		cubicTo(obtainPath4, 18.2f, 12.6f, 18.9f, 12.1f, 19.8f, 11.7f);
		cubicTo(obtainPath4, 20.7f, 11.3f, 21.7f, 11.1f, 22.9f, 11.1f);
		cubicTo(obtainPath4, 24.0f, 11.1f, 25.0f, 11.2f, 25.9f, 11.5f);
		cubicTo(obtainPath4, 26.8f, 11.8f, 27.5f, 12.2f, 28.1f, 12.7f);
		cubicTo(obtainPath4, 28.7f, 13.2f, 29.1f, 13.9f, 29.4f, 14.6f);
		cubicTo(obtainPath4, 29.7f, 15.3f, 29.9f, 16.2f, 29.9f, 17.1f);
		cubicTo(obtainPath4, 29.9f, 17.8f, 29.8f, 18.5f, 29.6f, 19.2f);
		cubicTo(obtainPath4, 29.4f, 19.9f, 29.1f, 20.5f, 28.6f, 21.2f);
		cubicTo(obtainPath4, 28.1f, 21.9f, 27.7f, 22.5f, 27.1f, 23.2f);
		cubicTo(obtainPath4, 26.5f, 23.9f, 25.9f, 24.6f, 25.2f, 25.3f);
		lineTo(obtainPath4, 21.4f, 29.3f);
		lineTo(obtainPath4, 30.6f, 29.3f);
		lineTo(obtainPath4, 30.6f, 32.9f);
		obtainPath4.close();
		obtainPath4.setFillType(Path.FillType.WINDING);
		canvas.drawPath(obtainPath4, obtainPaintCopy4);
		resetPools(looper);
	}
}
