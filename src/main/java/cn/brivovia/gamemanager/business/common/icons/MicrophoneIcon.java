/*
 * Draws an 88-unit square icon: a tinted disc, a vertical rounded bar filled with a white fade,
 * and a thick white rounded polyline. The bar and polyline are drawn through a mirroring
 * transform. The constructor sets the size and the two palette colours, and prepare builds the one
 * gradient shader that draw reads as shaders[0]. draw takes the Canvas and a Looper in that order
 * and obtains every Matrix, Paint and Path through that looper. It nests three canvas saves and
 * undoes them with three restores before calling recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class MicrophoneIcon extends SvgElement {

	public MicrophoneIcon() {
		flags = 0;
		width = 88;
		height = 88;
		minSdk = 0;
		colors = new int[]{0x99021432,0xffffffff,};
	}

	@Override
	public void draw(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Matrix matrix = obtainMatrix(looper);
		preTranslate(matrix, -316.0f, -159.0f);
		Matrix offsetMatrix = obtainMatrix(looper);
		preTranslate(offsetMatrix, 316.0f, 159.0f);
		// mirror vertically around (48, 45), then move into place
		Matrix flipMatrix = obtainMatrix(looper);
		preTranslate(flipMatrix, 48.0f, 45.0f);
		preScale(flipMatrix, 1.0f, -1.0f);
		preTranslate(flipMatrix, -48.0f, -45.0f);
		preTranslate(flipMatrix, 33.0f, 29.0f);
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.FILL);
		Paint strokeBase = obtainPaint(looper);
		setPaintFlags(strokeBase, 389);
		setPaintStyle(strokeBase, Paint.Style.STROKE);
		Paint strokePaint = copyPaint(looper, strokeBase);
		setStrokeWidth(strokePaint, 1.0f);
		saveCanvas(canvas);
		// matrix and offsetMatrix are opposite translations, so together they cancel: a point (10,
		// 10) becomes (326, 169) under offsetMatrix and goes back to (10, 10) under matrix.
		concatCanvas(canvas, matrix);
		saveCanvas(canvas);
		concatCanvas(canvas, offsetMatrix);
		Paint circlePaint = copyPaint(looper, paint);
		setPaintColor(circlePaint, colors[0]);
		Path path = obtainPath(looper);
		moveTo(path, 44.0f, 0.0f);
		// Control points sit 19.7 from the ends, about 0.552 of the radius 44, so the four cubics
		// approximate a circle centred at (44, 44).
		cubicTo(path, 68.3f, 0.0f, 88.0f, 19.7f, 88.0f, 44.0f);
		cubicTo(path, 88.0f, 68.3f, 68.3f, 88.0f, 44.0f, 88.0f);
		cubicTo(path, 19.7f, 88.0f, 0.0f, 68.3f, 0.0f, 44.0f);
		cubicTo(path, 0.0f, 19.7f, 19.7f, 0.0f, 44.0f, 0.0f);
		closePath(path);
		drawPath(canvas, path, circlePaint);
		saveCanvas(canvas);
		// Under flipMatrix a point (x, y) lands at (x + 33, 61 - y); for example the bar top (0.8,
		// -4) lands at (33.8, 65) and the line start (0.8, 32) at (33.8, 29).
		concatCanvas(canvas, flipMatrix);
		Paint gradientPaint = copyPaint(looper, paint);
		Path barPath = obtainPath(looper);
		moveTo(barPath, -3.2f, 0.0f);
		lineTo(barPath, -3.2f, 32.0f);
		cubicTo(barPath, -3.2f, 34.2f, -1.4f, 36.0f, 0.8f, 36.0f);
		cubicTo(barPath, 3.0f, 36.0f, 4.8f, 34.2f, 4.8f, 32.0f);
		lineTo(barPath, 4.8f, 0.0f);
		cubicTo(barPath, 4.8f, -2.2f, 3.0f, -4.0f, 0.8f, -4.0f);
		cubicTo(barPath, -1.4f, -4.0f, -3.2f, -2.2f, -3.2f, 0.0f);
		closePath(barPath);
		Matrix gradientMatrix = obtainMatrix(looper);
		preTranslate(gradientMatrix, -4.0f, -4.0f);
		// The unit gradient axis maps to y = 40v - 4, so the stops at v = -0.1 and 0.7 fall at y =
		// -8 and y = 24 in bar coordinates. After the flip the bar is opaque white near its top
		// (screen y 25 to 37) and fades toward transparent at its bottom (screen y 65).
		preScale(gradientMatrix, 9.0f, 40.0f);
		setShaderMatrix(shaders[0], gradientMatrix);
		setPaintShader(gradientPaint, shaders[0]);
		setFillType(barPath, Path.FillType.WINDING);
		drawPath(canvas, barPath, gradientPaint);
		// Copies the stroke paint so the 8-unit width, round caps and round joins apply only to
		// this polyline.
		Paint linePaint = copyPaint(looper, strokePaint);
		setPaintColor(linePaint, colors[1]);
		setStrokeWidth(linePaint, 8.0f);
		setStrokeCap(linePaint, Paint.Cap.ROUND);
		setStrokeJoin(linePaint, Paint.Join.ROUND);
		Path linePath = obtainPath(looper);
		moveTo(linePath, 0.8f, 32.0f);
		lineTo(linePath, 26.7f, 17.3f);
		cubicTo(linePath, 27.4f, 16.9f, 27.7f, 15.9f, 27.3f, 15.1f);
		cubicTo(linePath, 27.1f, 14.8f, 27.0f, 14.6f, 26.7f, 14.5f);
		lineTo(linePath, 12.9f, 5.5f);
		drawPath(canvas, linePath, linePaint);
		// Three restores match the three saves above; dropping one would leave a transform on the
		// caller's canvas.
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		recycleForLooper(looper);
	}

	@Override
	protected void prepare() {
		// draw indexes shaders[0] and sets its matrix on every call, so this must run before the
		// first draw. The first stop is white with zero alpha and the second is opaque white,
		// clamped beyond both ends.
		shaders = new Shader[]{createLinearGradient(0.0f, -0.1f, 0.0f, 0.7f, new int[]{0xffffff,0xffffffff,}, new float[]{0.0f,1.0f,}, Shader.TileMode.CLAMP),};
	}

}
