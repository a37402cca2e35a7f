/*
 * Paints a 60 by 60 icon onto a Canvas: a thin white ring filled from two circles, then a
 * right-pointing chevron stroked in colors[1]. The fill and stroke settings live on two separate
 * base paints, and each layer takes its paint from obtainPaintCopy before setting its colour.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class BackIcon extends SvgNode {
	public BackIcon() {
		alpha = 0;
		width = 60;
		height = 60;
		minSdkVersion = 0;
		colors = new int[]{-16777216, -1};
	}

	@Override
	public final void onChange(Object... objArr) {
		Canvas canvas = (Canvas) objArr[0];
		Looper looper = (Looper) objArr[1];
		Paint obtainPaint = obtainPaint(looper);
		obtainPaint.setFlags(389);
		obtainPaint.setStyle(Paint.Style.FILL);
		Paint obtainPaint2 = obtainPaint(looper);
		obtainPaint2.setFlags(389);
		obtainPaint2.setStyle(Paint.Style.STROKE);
		Paint obtainPaintCopy = obtainPaintCopy(looper, obtainPaint);
		obtainPaintCopy.setColor(-1);
		Path obtainPath = obtainPath(looper);
		// The inner circle, radius 28, is traced clockwise and the outer one, radius 30,
		// counter-clockwise. Under WINDING the two cancel inside radius 28, so only a ring 2 wide
		// is filled.
		moveTo(obtainPath, 30.0f, 2.0f);
		cubicTo(obtainPath, 45.4f, 2.0f, 58.0f, 14.6f, 58.0f, 30.0f);
		cubicTo(obtainPath, 58.0f, 45.4f, 45.4f, 58.0f, 30.0f, 58.0f);
		cubicTo(obtainPath, 14.6f, 58.0f, 2.0f, 45.4f, 2.0f, 30.0f);
		cubicTo(obtainPath, 2.0f, 14.6f, 14.6f, 2.0f, 30.0f, 2.0f);
		moveTo(obtainPath, 30.0f, 0.0f);
		cubicTo(obtainPath, 13.4f, 0.0f, 0.0f, 13.4f, 0.0f, 30.0f);
		cubicTo(obtainPath, 0.0f, 46.6f, 13.4f, 60.0f, 30.0f, 60.0f);
		cubicTo(obtainPath, 46.6f, 60.0f, 60.0f, 46.6f, 60.0f, 30.0f);
		cubicTo(obtainPath, 60.0f, 13.4f, 46.6f, 0.0f, 30.0f, 0.0f);
		lineTo(obtainPath, 30.0f, 0.0f);
		obtainPath.close();
		obtainPath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(obtainPath, obtainPaintCopy);
		Paint obtainPaintCopy2 = obtainPaintCopy(looper, obtainPaint2);
		obtainPaintCopy2.setColor(this.colors[1]);
		// Stroke width 3 with round caps and joins. The chevron's tip at (38, 31) sits 12 to the
		// right of its open ends at x 26.
		applyStrokeWidth(obtainPaintCopy2, 3.0f);
		obtainPaintCopy2.setStrokeCap(Paint.Cap.ROUND);
		obtainPaintCopy2.setStrokeJoin(Paint.Join.ROUND);
		Path obtainPath2 = obtainPath(looper);
		moveTo(obtainPath2, 26.0f, 19.0f);
		lineTo(obtainPath2, 38.0f, 31.0f);
		lineTo(obtainPath2, 26.0f, 43.0f);
		obtainPath2.setFillType(Path.FillType.WINDING);
		canvas.drawPath(obtainPath2, obtainPaintCopy2);
		resetPools(looper);
	}
}
