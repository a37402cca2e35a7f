/*
 * Paints a 46 by 60 badge onto a Canvas as four filled layers, drawn bottom to top: a notched
 * ribbon, a solid disc, a gradient inner disc and a white glyph. onChange reads the two gradients
 * that onPrepare puts in shaders, so onPrepare has to run first. resetPools comes only after the
 * last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class AlertIcon extends SvgNode {
	public AlertIcon() {
		alpha = 0;
		width = 46;
		height = 60;
		minSdkVersion = 0;
		colors = new int[]{-407240, -16777216};
	}

	@Override
	protected final void onPrepare() {
		// Both gradients are vertical. The first spans the ribbon from y 40 to 58.9. The second
		// runs up from y 39.9 to 4.5, and CLAMP repeats its start colour over the inner disc below
		// y 39.9.
		shaders = new Shader[]{createLinearGradient(22.9f, 40.0f, 22.9f, 58.9f, new int[]{-623831, -88505}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP), createLinearGradient(23.0f, 39.9f, 23.0f, 4.5f, new int[]{-623831, -88505}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP)};
	}

	@Override
	public final void onChange(Object... objArr) {
		// objArr needs a Canvas at index 0 and a Looper at index 1, or the casts and indexing
		// throw.
		Canvas canvas = (Canvas) objArr[0];
		Looper looper = (Looper) objArr[1];
		Paint obtainPaint =obtainPaint(looper);
		obtainPaint.setFlags(389);
		obtainPaint.setStyle(Paint.Style.FILL);
		Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
		Path obtainPath = obtainPath(looper);
		// Ribbon: 28 wide, from y 39.9 to 58.9, with a V cut up to (22.9, 50.9). It is drawn first
		// so the disc covers its top.
		moveTo(obtainPath, 22.9f, 39.9f);
		lineTo(obtainPath, 8.9f, 39.9f);
		lineTo(obtainPath, 8.9f, 58.9f);
		lineTo(obtainPath, 22.9f, 50.9f);
		lineTo(obtainPath, 36.9f, 58.9f);
		lineTo(obtainPath, 36.9f, 39.9f);
		obtainPath.close();
		obtainPath.setFillType(Path.FillType.WINDING);
		obtainPaintCopy.setShader(this.shaders[0]);
		canvas.drawPath(obtainPath, obtainPaintCopy);
		Paint obtainPaintCopy2 = obtainPaintCopy(looper, obtainPaint);
		obtainPaintCopy2.setColor(this.colors[0]);
		Path obtainPath2 = obtainPath(looper);
		// Disc of radius 23 about (23, 23), built from four cubics. Each control point sits 12.7
		// from its end point, and 12.7 / 23 ≈ 0.55, the factor for a quarter circle.
		moveTo(obtainPath2, 23.0f, 0.0f);
		cubicTo(obtainPath2, 35.7f, 0.0f, 46.0f, 10.3f, 46.0f, 23.0f);
		cubicTo(obtainPath2, 46.0f, 35.7f, 35.7f, 46.0f, 23.0f, 46.0f);
		cubicTo(obtainPath2, 10.3f, 46.0f, 0.0f, 35.7f, 0.0f, 23.0f);
		cubicTo(obtainPath2, 0.0f, 10.3f, 10.3f, 0.0f, 23.0f, 0.0f);
		obtainPath2.close();
		canvas.drawPath(obtainPath2, obtainPaintCopy2);
		Paint obtainPaintCopy3 = obtainPaintCopy(looper, obtainPaint);
		Path obtainPath3 = obtainPath(looper);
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
		// Glyph in -1 (opaque white): a stem from x 22 to 26.2 and y 11.6 to 32.9, with an arm out
		// to x 16.9.
		moveTo(obtainPath4, 26.2f, 32.9f);
		lineTo(obtainPath4, 22.0f, 32.9f);
		lineTo(obtainPath4, 22.0f, 16.6f);
		lineTo(obtainPath4, 16.9f, 18.2f);
		lineTo(obtainPath4, 16.9f, 14.8f);
		lineTo(obtainPath4, 25.7f, 11.6f);
		lineTo(obtainPath4, 26.2f, 11.6f);
		lineTo(obtainPath4, 26.2f, 32.9f);
		obtainPath4.close();
		obtainPath4.setFillType(Path.FillType.WINDING);
		canvas.drawPath(obtainPath4, obtainPaintCopy4);
		resetPools(looper);
	}
}
