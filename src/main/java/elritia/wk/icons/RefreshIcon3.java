/*
 * Paints a 46 by 60 badge onto a Canvas in four filled layers, bottom to top: a notched ribbon, a
 * solid disc in colors[0], a gradient inner disc and a white glyph. onChange indexes two gradients
 * that only onPrepare creates, so that call has to come first. Every path and paint here is
 * obtained with the caller's Looper, and resetPools is reached only after the final drawPath.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class RefreshIcon3 extends SvgNode {
	public RefreshIcon3() {
		alpha = 0;
		width = 46;
		height = 60;
		minSdkVersion = 0;
		colors = new int[]{-2382734, -16777216};
	}

	@Override
	protected final void onPrepare() {
		// Both gradients keep x at 23. The first covers the ribbon from y 39.9 to 58.9. The second
		// rises from 39.9 to 4.5, so CLAMP spreads its start colour over the inner disc below y
		// 39.9, down to 41.
		shaders = new Shader[]{createLinearGradient(23.0f, 39.9f, 23.0f, 58.9f, new int[]{-5409211, -3896488}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP), createLinearGradient(23.0f, 39.9f, 23.0f, 4.5f, new int[]{-5409211, -3896488}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP)};
	}

	@Override
	public final void onChange(Object... objArr) {
		// objArr must carry a Canvas first and a Looper second, or the casts throw before any
		// drawing.
		Canvas canvas = (Canvas) objArr[0];
		Looper looper = (Looper) objArr[1];
		Paint obtainPaint = obtainPaint(looper);
		obtainPaint.setFlags(389);
		obtainPaint.setStyle(Paint.Style.FILL);
		Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
		Path obtainPath = obtainPath(looper);
		// Ribbon 28 wide, from x 9 to 37 and y 39.9 to 58.9, with a V cut reaching up to (23,
		// 50.9). The disc painted next covers its top edge.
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
		// Circle of radius 23 about (23, 23) from four cubics, each with a control offset of 12.7,
		// about 0.55 × 23.
		moveTo(obtainPath2, 23.0f, 0.0f);
		cubicTo(obtainPath2, 35.7f, 0.0f, 46.0f, 10.3f, 46.0f, 23.0f);
		cubicTo(obtainPath2, 46.0f, 35.7f, 35.7f, 46.0f, 23.0f, 46.0f);
		cubicTo(obtainPath2, 10.3f, 46.0f, 0.0f, 35.7f, 0.0f, 23.0f);
		cubicTo(obtainPath2, 0.0f, 10.3f, 10.3f, 0.0f, 23.0f, 0.0f);
		obtainPath2.close();
		canvas.drawPath(obtainPath2, obtainPaintCopy2);
		Paint obtainPaintCopy3 = obtainPaintCopy(looper, obtainPaint);
		Path obtainPath3 = obtainPath(looper);
		// Inner circle of radius 18 with a control offset of 9.9, leaving a rim 5 wide in
		// colors[0].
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
		// White glyph as one closed contour with two rounded lobes: an upper one spanning y 11.4
		// to 20.4 and a wider lower one reaching x 30.5 and y 33.4. They meet where the outline
		// turns inward at (26.9, 22.2).
		moveTo(obtainPath4, 20.4f, 20.4f);
		lineTo(obtainPath4, 22.7f, 20.4f);
		cubicTo(obtainPath4, 23.8f, 20.4f, 24.6f, 20.1f, 25.1f, 19.6f);
		cubicTo(obtainPath4, 25.6f, 19.1f, 25.9f, 18.3f, 25.9f, 17.5f);
		cubicTo(obtainPath4, 25.9f, 17.1f, 25.8f, 16.7f, 25.7f, 16.4f);
		cubicTo(obtainPath4, 25.6f, 16.1f, 25.4f, 15.8f, 25.2f, 15.5f);
		cubicTo(obtainPath4, 25.0f, 15.3f, 24.7f, 15.1f, 24.3f, 14.9f);
		cubicTo(obtainPath4, 23.9f, 14.7f, 23.5f, 14.7f, 23.0f, 14.7f);
		cubicTo(obtainPath4, 22.6f, 14.7f, 22.2f, 14.8f, 21.9f, 14.9f);
		cubicTo(obtainPath4, 21.6f, 15.0f, 21.3f, 15.2f, 21.0f, 15.4f);
		cubicTo(obtainPath4, 20.7f, 15.6f, 20.5f, 15.9f, 20.4f, 16.2f);
		cubicTo(obtainPath4, 20.2f, 16.5f, 20.2f, 16.8f, 20.2f, 17.2f);
		// A straight step from x 20.2 to 16.0 at y 17.2 moves from the upper lobe's inner edge to
		// its outer edge, giving a stroke about 4 wide.
		lineTo(obtainPath4, 16.0f, 17.2f);
		cubicTo(obtainPath4, 16.0f, 16.3f, 16.2f, 15.5f, 16.5f, 14.8f);
		cubicTo(obtainPath4, 16.9f, 14.1f, 17.4f, 13.5f, 18.0f, 13.0f);
		cubicTo(obtainPath4, 18.6f, 12.5f, 19.4f, 12.1f, 20.2f, 11.8f);
		cubicTo(obtainPath4, 21.0f, 11.5f, 22.0f, 11.4f, 22.9f, 11.4f);
		cubicTo(obtainPath4, 24.0f, 11.4f, 25.0f, 11.5f, 25.8f, 11.8f);
		cubicTo(obtainPath4, 26.7f, 12.1f, 27.4f, 12.4f, 28.1f, 13.0f);
		cubicTo(obtainPath4, 28.7f, 13.5f, 29.2f, 14.1f, 29.6f, 14.9f);
		cubicTo(obtainPath4, 30.0f, 15.7f, 30.1f, 16.5f, 30.1f, 17.5f);
		cubicTo(obtainPath4, 30.1f, 18.0f, 30.0f, 18.4f, 29.9f, 18.9f);
		cubicTo(obtainPath4, 29.8f, 19.3f, 29.5f, 19.8f, 29.3f, 20.2f);
		cubicTo(obtainPath4, 29.0f, 20.6f, 28.7f, 21.0f, 28.3f, 21.3f);
		cubicTo(obtainPath4, 27.9f, 21.6f, 27.4f, 21.9f, 26.9f, 22.2f);
		cubicTo(obtainPath4, 28.1f, 22.6f, 29.0f, 23.3f, 29.6f, 24.1f);
		cubicTo(obtainPath4, 30.2f, 25.0f, 30.5f, 26.0f, 30.5f, 27.1f);
		cubicTo(obtainPath4, 30.5f, 28.1f, 30.3f, 29.0f, 29.9f, 29.8f);
		cubicTo(obtainPath4, 29.5f, 30.6f, 29.0f, 31.2f, 28.3f, 31.8f);
		cubicTo(obtainPath4, 27.6f, 32.3f, 26.8f, 32.7f, 25.9f, 33.0f);
		cubicTo(obtainPath4, 25.0f, 33.3f, 24.0f, 33.4f, 22.9f, 33.4f);
		cubicTo(obtainPath4, 22.0f, 33.4f, 21.1f, 33.3f, 20.2f, 33.0f);
		cubicTo(obtainPath4, 19.3f, 32.7f, 18.6f, 32.4f, 17.9f, 31.9f);
		cubicTo(obtainPath4, 17.2f, 31.4f, 16.7f, 30.8f, 16.3f, 30.0f);
		cubicTo(obtainPath4, 15.9f, 29.2f, 15.7f, 28.3f, 15.7f, 27.3f);
		// At y 27.3 the outline steps from the outer edge at x 15.7 back in to x 19.9 to trace the
		// lower lobe's inner curve.
		lineTo(obtainPath4, 19.9f, 27.3f);
		cubicTo(obtainPath4, 19.9f, 27.7f, 20.0f, 28.1f, 20.1f, 28.4f);
		cubicTo(obtainPath4, 20.2f, 28.7f, 20.5f, 29.0f, 20.8f, 29.3f);
		cubicTo(obtainPath4, 21.1f, 29.6f, 21.4f, 29.7f, 21.8f, 29.9f);
		cubicTo(obtainPath4, 22.2f, 30.1f, 22.6f, 30.1f, 23.0f, 30.1f);
		cubicTo(obtainPath4, 23.5f, 30.1f, 23.9f, 30.0f, 24.3f, 29.9f);
		cubicTo(obtainPath4, 24.7f, 29.8f, 25.0f, 29.6f, 25.3f, 29.3f);
		cubicTo(obtainPath4, 25.6f, 29.0f, 25.8f, 28.7f, 25.9f, 28.4f);
		cubicTo(obtainPath4, 26.0f, 28.0f, 26.1f, 27.6f, 26.1f, 27.2f);
		cubicTo(obtainPath4, 26.1f, 26.6f, 26.0f, 26.1f, 25.9f, 25.7f);
		cubicTo(obtainPath4, 25.7f, 25.3f, 25.5f, 25.0f, 25.2f, 24.7f);
		cubicTo(obtainPath4, 24.9f, 24.4f, 24.5f, 24.3f, 24.1f, 24.1f);
		cubicTo(obtainPath4, 23.7f, 24.0f, 23.2f, 23.9f, 22.6f, 23.9f);
		// These two lines close the middle bar: left to x 20.3 at y 23.9, then up to y 20.4,
		// beside the start point at x 20.4, which close() joins.
		lineTo(obtainPath4, 20.3f, 23.9f);
		lineTo(obtainPath4, 20.3f, 20.4f);
		obtainPath4.close();
		obtainPath4.setFillType(Path.FillType.WINDING);
		canvas.drawPath(obtainPath4, obtainPaintCopy4);
		resetPools(looper);
	}
}
