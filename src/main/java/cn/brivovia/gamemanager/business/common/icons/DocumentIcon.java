/*
 * Draws an 88 by 88 icon: a disc filled with colors[0] and outlined by a 1-unit stroke in
 * colors[1], then a 36 by 36 glyph in colors[2]. The glyph is an L-shaped frame along the left and
 * bottom edges and an arrow pointing to the top-right corner. Matrices, paints and paths come from
 * the base class against the Looper in args[1], and recycleForLooper is called once drawing ends.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class DocumentIcon extends SvgElement {

	public DocumentIcon() {
		this.flags = 0;
		this.width = 88;
		this.height = 88;
		this.minSdk = 0;
		this.colors = new int[]{0xFFFFFFFF,0xFFF0F2F7,0xFFF96432,};
	}

	@Override
	public void draw(Object... args) {
		Canvas canvas = (Canvas)args[0];
		Looper looper = (Looper)args[1];
		Matrix matrix0 = obtainMatrix(looper);
		// An offset of 26 centres the 36-unit glyph: (88 - 36) / 2 = 26.
		preTranslate(matrix0,26.0F,26.0F);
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
		// The circle runs from 0.5 to 87.5 so that a 1-unit stroke centred on it reaches exactly 0
		// and 88 and stays inside the 88 by 88 bounds.
		moveTo(path0,44.0F,0.50F);
		cubicTo(path0,68.0F,0.50F,87.50F,20.0F,87.50F,44.0F);
		cubicTo(path0,87.50F,68.0F,68.0F,87.50F,44.0F,87.50F);
		cubicTo(path0,20.0F,87.50F,0.50F,68.0F,0.50F,44.0F);
		cubicTo(path0,0.50F,20.0F,20.0F,0.50F,44.0F,0.50F);
		closePath(path0);
		drawPath(canvas,path0,paint3);
		// The outline is drawn after the fill, so its inner half sits on top of the disc edge.
		drawPath(canvas,path0,paint4);
		// The save limits the glyph offset to path1; the single restore below undoes it.
		saveCanvas(canvas);
		Paint paint5 = copyPaint(looper,paint0);
		setPaintColor(paint5,colors[2]);
		concatCanvas(canvas, matrix0);
		Paint paint6 = copyPaint(looper,paint5);
		Path path1 = obtainPath(looper);
		moveTo(path1,2.0F,0.0F);
		cubicTo(path1,3.10F,0.0F,3.90F,0.80F,4.0F,1.90F);
		lineTo(path1,4.0F, 2.0F);
		lineTo(path1,4.0F, 32.0F);
		lineTo(path1,34.0F, 32.0F);
		cubicTo(path1,35.10F,32.0F,35.90F,32.80F,36.0F,33.90F);
		lineTo(path1,36.0F, 34.0F);
		cubicTo(path1,36.0F,35.10F,35.20F,35.90F,34.10F,36.0F);
		lineTo(path1,34.0F, 36.0F);
		lineTo(path1,2.0F, 36.0F);
		cubicTo(path1,0.90F,36.0F,0.10F,35.20F,0.0F,34.10F);
		lineTo(path1,0.0F, 34.0F);
		lineTo(path1,0.0F, 2.0F);
		cubicTo(path1,0.0F,0.90F,0.90F,0.0F,2.0F,0.0F);
		closePath(path1);
		// The second contour is the top-right corner bracket plus a diagonal shaft from (32,6.6)
		// toward (10.5,25.2). It does not overlap the first contour, so both fill under WINDING.
		moveTo(path1,34.0F, 0.0F);
		cubicTo(path1,35.10F,0.0F,35.90F,0.80F,36.0F,1.90F);
		lineTo(path1,36.0F, 2.0F);
		lineTo(path1,36.0F, 20.0F);
		cubicTo(path1,36.0F,21.10F,35.10F,22.0F,34.0F,22.0F);
		cubicTo(path1,32.90F,22.0F,32.10F,21.20F,32.0F,20.10F);
		lineTo(path1,32.0F, 20.0F);
		lineTo(path1,32.0F, 6.60F);
		lineTo(path1,13.30F, 25.20F);
		cubicTo(path1,12.60F,26.0F,11.30F,26.0F,10.50F,25.20F);
		cubicTo(path1,9.80F,24.50F,9.70F,23.30F,10.40F,22.50F);
		lineTo(path1,10.50F, 22.40F);
		lineTo(path1,28.90F, 4.0F);
		lineTo(path1,16.0F, 4.0F);
		cubicTo(path1,14.90F,4.0F,14.10F,3.20F,14.0F,2.10F);
		lineTo(path1,14.0F, 2.0F);
		cubicTo(path1,14.0F,0.90F,14.80F,0.10F,15.90F,0.0F);
		lineTo(path1,16.0F, 0.0F);
		lineTo(path1,34.0F, 0.0F);
		closePath(path1);
		setFillType(path1, Path.FillType.WINDING);
		drawPath(canvas,path1,paint6);
		restoreCanvas(canvas);
		recycleForLooper(looper);
	}
}
