/*
 * Draws an 88 by 88 icon: a disc filled with colors[0] and outlined by a 1-unit stroke in
 * colors[1], then a glyph in colors[2] of an upward arrow beneath a horizontal bar. Each of four
 * nested translations is applied after a save before the disc is drawn, and a fifth save wraps the
 * glyph's offset. All five are restored before recycleForLooper is called.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class WifiIcon extends SvgElement {

	public WifiIcon() {
		this.flags = 0;
		this.width = 88;
		this.height = 88;
		this.minSdk = 0;
		this.colors = new int[]{0xFFFFFFFF,0xFFF0F2F7,0xFF45474D,};
	}

	@Override
	public void draw(Object... args) {
		Canvas canvas = (Canvas)args[0];
		// args[0] must be a Canvas and args[1] a Looper. Any other type throws a
		// ClassCastException, and fewer than two elements throw an index exception.
		Looper looper = (Looper)args[1];
		Matrix matrix0 = obtainMatrix(looper);
		// The four offsets cancel: x is -32+16+0+16 = 0 and y is -866+796+64+6 = 0, which leaves
		// the disc at 0.5..87.5.
		preTranslate(matrix0,-32.0F,-866.0F);
		Matrix matrix1 = obtainMatrix(looper);
		preTranslate(matrix1,16.0F,796.0F);
		Matrix matrix2 = obtainMatrix(looper);
		preTranslate(matrix2,0.0F,64.0F);
		Matrix matrix3 = obtainMatrix(looper);
		preTranslate(matrix3,16.0F,6.0F);
		Matrix matrix4 = obtainMatrix(looper);
		// The glyph spans x 0..34 and y about 0.5..39.9, so (27,24) centres it: (88 - 34) / 2 = 27
		// and (88 - 39.4) / 2 = 24.3.
		preTranslate(matrix4,27.0F,24.0F);
		Paint paint0 = obtainPaint(looper);
		setPaintFlags(paint0,389);
		setPaintStyle(paint0, Paint.Style.FILL);
		Paint paint1 = obtainPaint(looper);
		setPaintFlags(paint1,389);
		setPaintStyle(paint1, Paint.Style.STROKE);
		Paint paint2 = copyPaint(looper,paint1);
		setStrokeWidth(paint2, 1.0F);
		saveCanvas(canvas);
		concatCanvas(canvas, matrix0);
		saveCanvas(canvas);
		concatCanvas(canvas, matrix1);
		saveCanvas(canvas);
		concatCanvas(canvas, matrix2);
		saveCanvas(canvas);
		concatCanvas(canvas, matrix3);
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
		concatCanvas(canvas, matrix4);
		Paint paint6 = copyPaint(looper,paint5);
		Path path1 = obtainPath(looper);
		// The arrow's head runs from (0.6,22.6) up to a tip near (17.1,6.9) and down to
		// (33.6,22.6). Its 4-unit shaft runs from x 15.1 to 19.1 and from y 13.7 to 37.9.
		moveTo(path1,15.70F, 7.50F);
		cubicTo(path1,16.50F,6.70F,17.70F,6.70F,18.50F,7.50F);
		lineTo(path1,18.50F, 7.50F);
		lineTo(path1,33.60F, 22.60F);
		cubicTo(path1,34.40F,23.40F,34.40F,24.60F,33.60F,25.40F);
		cubicTo(path1,32.80F,26.20F,31.60F,26.20F,30.80F,25.40F);
		lineTo(path1,30.80F, 25.40F);
		lineTo(path1,19.10F, 13.70F);
		lineTo(path1,19.10F, 37.90F);
		cubicTo(path1,19.10F,39.0F,18.30F,39.90F,17.20F,39.90F);
		lineTo(path1,17.10F, 39.90F);
		cubicTo(path1,16.0F,39.90F,15.10F,39.10F,15.10F,37.90F);
		lineTo(path1,15.10F, 37.90F);
		lineTo(path1,15.10F, 13.70F);
		lineTo(path1,3.40F, 25.40F);
		cubicTo(path1,2.70F,26.20F,1.50F,26.20F,0.70F,25.50F);
		lineTo(path1,0.60F, 25.40F);
		cubicTo(path1,-0.20F,24.60F,-0.20F,23.40F,0.60F,22.60F);
		lineTo(path1,0.60F, 22.60F);
		closePath(path1);
		// A separate rounded bar, 34 wide from y 0.5 to 4.5, sits above the tip and overlaps
		// nothing, so it fills as its own region.
		moveTo(path1,32.0F, 0.50F);
		cubicTo(path1,33.10F,0.50F,34.0F,1.40F,34.0F,2.50F);
		cubicTo(path1,34.0F,3.60F,33.10F,4.50F,32.0F,4.50F);
		lineTo(path1,32.0F, 4.50F);
		lineTo(path1,2.0F, 4.50F);
		cubicTo(path1,0.90F,4.50F,0.0F,3.60F,0.0F,2.50F);
		cubicTo(path1,0.0F,1.40F,0.90F,0.50F,2.0F,0.50F);
		lineTo(path1,2.0F, 0.50F);
		closePath(path1);
		setFillType(path1, Path.FillType.WINDING);
		drawPath(canvas,path1,paint6);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		recycleForLooper(looper);
	}
}
