/*
 * Draws a 36 by 36 icon: a disc filled with colors[0], with an X of two round-capped 3-unit
 * strokes in colors[1] on top. draw reads a Canvas and a Looper from its arguments and gets its
 * matrices, paints and paths from the base class against that looper. It nests a canvas save
 * around each transform, restores them all, and then calls recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class CircleCrossIcon extends SvgElement {

	public CircleCrossIcon() {
		this.flags = 0;
		this.width = 36;
		this.height = 36;
		this.minSdk = 0;
		this.colors = new int[]{0xFFFF6666,0xFFFFFFFF,};
	}

	@Override
	public void draw(Object... args) {
		// args must hold a Canvas at index 0 and a Looper at index 1; fewer elements or other
		// types throw before anything is drawn.
		Canvas canvas = (Canvas)args[0];
		Looper looper = (Looper)args[1];
		Matrix matrix0 = obtainMatrix(looper);
		// The four offsets cancel: x is -176+0+32+144 = 0 and y is -419+139+274+6 = 0, so the disc
		// at 0..36 fills the 36 by 36 bounds.
		preTranslate(matrix0,-176.0F,-419.0F);
		Matrix matrix1 = obtainMatrix(looper);
		preTranslate(matrix1,0.0F,139.0F);
		Matrix matrix2 = obtainMatrix(looper);
		preTranslate(matrix2,32.0F,274.0F);
		Matrix matrix3 = obtainMatrix(looper);
		preTranslate(matrix3,144.0F,6.0F);
		Matrix matrix4 = obtainMatrix(looper);
		preTranslate(matrix4,12.0F,12.0F);
		Matrix matrix5 = obtainMatrix(looper);
		// Mirrors x about 6.4, giving x' = 12.8 - x, so the segment (0,0)-(12.7,12.7) becomes
		// (12.8,0)-(0.1,12.7), the opposite diagonal that completes the X.
		preTranslate(matrix5,6.40F,6.40F);
		preScale(matrix5,-1.0F,1.0F);
		preTranslate(matrix5,-6.40F,-6.40F);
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
		setPaintColor(paint3,colors[0]);
		Path path0 = obtainPath(looper);
		moveTo(path0,18.0F,0.0F);
		cubicTo(path0,27.90F,0.0F,36.0F,8.10F,36.0F,18.0F);
		cubicTo(path0,36.0F,27.90F,27.90F,36.0F,18.0F,36.0F);
		cubicTo(path0,8.10F,36.0F,0.0F,27.90F,0.0F,18.0F);
		cubicTo(path0,0.0F,8.10F,8.10F,0.0F,18.0F,0.0F);
		closePath(path0);
		drawPath(canvas,path0,paint3);
		saveCanvas(canvas);
		Paint paint4 = copyPaint(looper,paint2);
		setPaintColor(paint4,colors[1]);
		setStrokeWidth(paint4, 3.0F);
		setStrokeCap(paint4, Paint.Cap.ROUND);
		setStrokeJoin(paint4, Paint.Join.ROUND);
		concatCanvas(canvas, matrix4);
		Paint paint5 = copyPaint(looper,paint4);
		Path path1 = obtainPath(looper);
		moveTo(path1,0.0F,0.0F);
		lineTo(path1,12.70F, 12.70F);
		drawPath(canvas,path1,paint5);
		// This save limits the mirror to the second stroke; the six saves here are matched by the
		// six restores below.
		saveCanvas(canvas);
		concatCanvas(canvas, matrix5);
		Path path2 = obtainPath(looper);
		moveTo(path2,0.0F,0.0F);
		lineTo(path2,12.70F, 12.70F);
		drawPath(canvas,path2,paint5);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		recycleForLooper(looper);
	}
}
