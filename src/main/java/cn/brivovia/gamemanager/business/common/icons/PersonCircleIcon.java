/*
 * Draws an 88 by 88 icon: a disc filled with colors[0] and outlined by a 1-unit stroke in
 * colors[1], then a 42-unit glyph in colors[2] shaped as a ring crossed by a diagonal band. Six
 * nested translations are each applied after a save before the disc is drawn, and one more wraps
 * the glyph. All seven are restored before recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class PersonCircleIcon extends SvgElement {

	public PersonCircleIcon() {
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
		// The six offsets cancel: x is -428+16+0+396+12+4 = 0 and y is -866+796+64+0+6+0 = 0, so
		// the disc is drawn at its own coordinates.
		preTranslate(matrix0,-428.0F,-866.0F);
		Matrix matrix1 = obtainMatrix(looper);
		preTranslate(matrix1,16.0F,796.0F);
		Matrix matrix2 = obtainMatrix(looper);
		preTranslate(matrix2,0.0F,64.0F);
		Matrix matrix3 = obtainMatrix(looper);
		preTranslate(matrix3,396.0F,0.0F);
		Matrix matrix4 = obtainMatrix(looper);
		preTranslate(matrix4,12.0F,6.0F);
		Matrix matrix5 = obtainMatrix(looper);
		preTranslate(matrix5,4.0F,0.0F);
		Matrix matrix6 = obtainMatrix(looper);
		// (88 - 42) / 2 = 23, which centres the glyph's 0..42 circle.
		preTranslate(matrix6,23.0F,23.0F);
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
		saveCanvas(canvas);
		concatCanvas(canvas, matrix4);
		saveCanvas(canvas);
		concatCanvas(canvas, matrix5);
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
		concatCanvas(canvas, matrix6);
		Paint paint6 = copyPaint(looper,paint5);
		Path path1 = obtainPath(looper);
		moveTo(path1,21.0F,0.0F);
		cubicTo(path1,32.60F,0.0F,42.0F,9.40F,42.0F,21.0F);
		cubicTo(path1,42.0F,32.60F,32.60F,42.0F,21.0F,42.0F);
		cubicTo(path1,9.40F,42.0F,0.0F,32.60F,0.0F,21.0F);
		cubicTo(path1,0.0F,9.40F,9.40F,0.0F,21.0F,0.0F);
		closePath(path1);
		// This contour and the next run counterclockwise on screen, opposite to the outer circle,
		// so WINDING leaves them as holes. They are the lower-right and upper-left pieces of the
		// inner disc, split by the band between the lines (34.7,10.9)-(10.9,34.7) and
		// (32,8)-(8,32).
		moveTo(path1,34.70F, 10.90F);
		lineTo(path1,10.90F, 34.70F);
		cubicTo(path1,13.80F,36.80F,17.20F,38.0F,21.0F,38.0F);
		cubicTo(path1,30.40F,38.0F,38.0F,30.40F,38.0F,21.0F);
		cubicTo(path1,38.0F,17.20F,36.80F,13.80F,34.70F,10.90F);
		closePath(path1);
		moveTo(path1,21.0F,4.0F);
		cubicTo(path1,11.60F,4.0F,4.0F,11.60F,4.0F,21.0F);
		cubicTo(path1,4.0F,25.20F,5.50F,29.0F,8.0F,32.0F);
		lineTo(path1,32.0F, 8.0F);
		cubicTo(path1,29.0F,5.50F,25.20F,4.0F,21.0F,4.0F);
		closePath(path1);
		setFillType(path1, Path.FillType.WINDING);
		drawPath(canvas,path1,paint6);
		// Seven restores pair with the seven saves above; with fewer, the offsets would stay
		// applied to the caller's canvas.
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		recycleForLooper(looper);
	}
}
