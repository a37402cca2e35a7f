/*
 * Draws an 88 by 88 icon: a disc filled with colors[0] and ringed by a 1-unit stroke in colors[1],
 * then a glyph in colors[2]. The glyph is a hollow triangle holding a vertical bar and a dot.
 * Objects come from the base class against the Looper in args[1], the single canvas save is
 * restored, and recycleForLooper runs last.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class InfoIcon extends SvgElement {

	public InfoIcon() {
		this.flags = 0;
		this.width = 88;
		this.height = 88;
		this.minSdk = 0;
		this.colors = new int[]{0xFFFFFFFF,0xFFF0F2F7,0xFF45474D,};
	}

	@Override
	public void draw(Object... args) {
		Canvas canvas = (Canvas)args[0];
		Looper looper = (Looper)args[1];
		Matrix matrix0 = obtainMatrix(looper);
		// The glyph spans about x 0.7..43.7 and y 0..39, so (22,25) roughly centres it: (88 - 44)
		// / 2 = 22 and (88 - 39) / 2 = 24.5.
		preTranslate(matrix0,22.0F,25.0F);
		Paint paint0 = obtainPaint(looper);
		setPaintFlags(paint0,389);
		setPaintStyle(paint0, Paint.Style.FILL);
		Paint paint1 = obtainPaint(looper);
		setPaintFlags(paint1,389);
		setPaintStyle(paint1, Paint.Style.STROKE);
		Paint paint2 = copyPaint(looper,paint1);
		setStrokeWidth(paint2, 1.0F);
		Paint paint3 = copyPaint(looper,paint0);
		Paint paint4 = copyPaint(looper,paint2);
		setPaintColor(paint3,colors[0]);
		setPaintColor(paint4,colors[1]);
		Path path0 = obtainPath(looper);
		moveTo(path0,44.0F,0.50F);
		cubicTo(path0,68.0F,0.50F,87.50F,20.0F,87.50F,44.0F);
		cubicTo(path0,87.50F,68.0F,68.0F,87.50F,44.0F,87.50F);
		cubicTo(path0,20.0F,87.50F,0.50F,68.0F,0.50F,44.0F);
		cubicTo(path0,0.50F,20.0F,20.0F,0.50F,44.0F,0.50F);
		closePath(path0);
		drawPath(canvas,path0,paint3);
		drawPath(canvas,path0,paint4);
		saveCanvas(canvas);
		Paint paint5 = copyPaint(looper,paint0);
		setPaintColor(paint5,colors[2]);
		concatCanvas(canvas, matrix0);
		Paint paint6 = copyPaint(looper,paint5);
		Path path1 = obtainPath(looper);
		moveTo(path1,23.50F,0.40F);
		cubicTo(path1,23.90F,0.70F,24.40F,1.10F,24.60F,1.60F);
		lineTo(path1,42.90F, 34.50F);
		cubicTo(path1,43.70F,36.0F,43.20F,37.80F,41.80F,38.60F);
		cubicTo(path1,41.30F,38.90F,40.80F,39.0F,40.30F,39.0F);
		lineTo(path1,3.70F, 39.0F);
		cubicTo(path1,2.0F,39.0F,0.70F,37.70F,0.70F,36.0F);
		cubicTo(path1,0.70F,35.50F,0.80F,35.0F,1.10F,34.50F);
		lineTo(path1,19.40F, 1.60F);
		cubicTo(path1,20.20F,0.20F,22.0F,-0.40F,23.50F,0.40F);
		closePath(path1);
		// The inner triangle is traced top, bottom-left, bottom-right, which is opposite to the
		// outer one. Under WINDING the two counts cancel (1 - 1 = 0), so its interior stays empty
		// and leaves an outline.
		moveTo(path1,22.0F, 5.10F);
		lineTo(path1,5.40F, 35.0F);
		lineTo(path1,38.60F, 35.0F);
		lineTo(path1,22.0F, 5.10F);
		closePath(path1);
		// The dot (y 26..30.8) and the bar contour after it (y 14..25) wind the same way as the
		// outer triangle. Inside the hole they give a count of 1 and are filled.
		moveTo(path1,22.0F, 26.0F);
		cubicTo(path1,23.10F,26.0F,24.0F,26.90F,24.0F,28.0F);
		lineTo(path1,24.0F, 28.0F);
		lineTo(path1,24.0F, 28.80F);
		cubicTo(path1,24.0F,29.90F,23.10F,30.80F,22.0F,30.80F);
		cubicTo(path1,20.90F,30.80F,20.0F,29.90F,20.0F,28.80F);
		lineTo(path1,20.0F, 28.80F);
		lineTo(path1,20.0F, 28.0F);
		cubicTo(path1,20.0F,26.90F,20.90F,26.0F,22.0F,26.0F);
		closePath(path1);
		moveTo(path1,22.0F, 14.0F);
		cubicTo(path1,23.10F,14.0F,24.0F,14.90F,24.0F,16.0F);
		lineTo(path1,24.0F, 16.0F);
		lineTo(path1,24.0F, 23.0F);
		cubicTo(path1,24.0F,24.10F,23.10F,25.0F,22.0F,25.0F);
		cubicTo(path1,20.90F,25.0F,20.0F,24.10F,20.0F,23.0F);
		lineTo(path1,20.0F, 23.0F);
		lineTo(path1,20.0F, 16.0F);
		cubicTo(path1,20.0F,14.90F,20.90F,14.0F,22.0F,14.0F);
		closePath(path1);
		setFillType(path1, Path.FillType.WINDING);
		drawPath(canvas,path1,paint6);
		restoreCanvas(canvas);
		recycleForLooper(looper);
	}
}
