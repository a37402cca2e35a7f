/*
 * Draws a 40-unit round icon: a tinted disc, a vertical bar fading into white, and a white
 * diagonal stroke shape, all inside one vertically mirrored canvas state. prepare makes the
 * gradient that draw reads as shaders[0]. draw gets everything else from the looper passed as its
 * second argument, pairs its single save with one restore, and finishes with recycleForLooper.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class VoiceRecordIcon extends SvgElement {

	public VoiceRecordIcon() {
		flags = 0;
		width = 40;
		height = 40;
		minSdk = 0;
		colors = new int[]{0xb3021432,0xffffffff,};
	}

	@Override
	public void draw(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		// mirror vertically around the icon centre
		Matrix matrix = obtainMatrix(looper);
		preTranslate(matrix, 20.0f, 20.0f);
		preScale(matrix, 1.0f, -1.0f);
		preTranslate(matrix, -20.0f, -20.0f);
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.FILL);
		saveCanvas(canvas);
		// Under this matrix (x, y) becomes (x, 40 - y). The circle and the bar (y 7.5 to 32.5) are
		// symmetric about y = 20 and look unchanged, so only the gradient and the white shape show
		// the flip.
		concatCanvas(canvas, matrix);
		Paint circlePaint = copyPaint(looper, paint);
		setPaintColor(circlePaint, colors[0]);
		Path circlePath = obtainPath(looper);
		moveTo(circlePath, 20.0f, 0.0f);
		// Control points sit 9 from the ends, about 0.55 of the radius 20, approximating a circle
		// centred at (20, 20).
		cubicTo(circlePath, 31.0f, 0.0f, 40.0f, 9.0f, 40.0f, 20.0f);
		cubicTo(circlePath, 40.0f, 31.0f, 31.0f, 40.0f, 20.0f, 40.0f);
		cubicTo(circlePath, 9.0f, 40.0f, 0.0f, 31.0f, 0.0f, 20.0f);
		cubicTo(circlePath, 0.0f, 9.0f, 9.0f, 0.0f, 20.0f, 0.0f);
		closePath(circlePath);
		drawPath(canvas, circlePath, circlePaint);
		Paint gradientPaint = copyPaint(looper, paint);
		Path barPath = obtainPath(looper);
		moveTo(barPath, 11.0f, 10.0f);
		lineTo(barPath, 11.0f, 30.0f);
		cubicTo(barPath, 11.0f, 31.4f, 12.1f, 32.5f, 13.5f, 32.5f);
		cubicTo(barPath, 14.9f, 32.5f, 16.0f, 31.4f, 16.0f, 30.0f);
		lineTo(barPath, 16.0f, 10.0f);
		cubicTo(barPath, 16.0f, 8.6f, 14.9f, 7.5f, 13.5f, 7.5f);
		cubicTo(barPath, 12.1f, 7.5f, 11.0f, 8.6f, 11.0f, 10.0f);
		closePath(barPath);
		Matrix gradientMatrix = obtainMatrix(looper);
		preTranslate(gradientMatrix, 11.0f, 7.0f);
		// The gradient axis maps to y = 26v + 7, so the stops at v = 0 and 0.7 land at y = 7 and
		// 25.2. After the flip the bar is opaque from its top down to screen y 14.8 and fades to
		// transparent at screen y 33.
		preScale(gradientMatrix, 6.0f, 26.0f);
		setShaderMatrix(shaders[0], gradientMatrix);
		setPaintShader(gradientPaint, shaders[0]);
		setFillType(barPath, Path.FillType.WINDING);
		drawPath(canvas, barPath, gradientPaint);
		Paint arrowPaint = copyPaint(looper, paint);
		setPaintColor(arrowPaint, colors[1]);
		Path arrowPath = obtainPath(looper);
		// The white shape runs from about (11, 31) up to a rounded bend near (33, 20) and back to
		// (18, 12). On screen the flip moves these points to y of about 9, 22 and 28.
		moveTo(arrowPath, 27.0f, 19.9f);
		lineTo(arrowPath, 12.3f, 27.8f);
		cubicTo(arrowPath, 11.1f, 28.5f, 10.7f, 30.0f, 11.3f, 31.2f);
		cubicTo(arrowPath, 12.0f, 32.4f, 13.5f, 32.9f, 14.7f, 32.2f);
		lineTo(arrowPath, 31.6f, 23.0f);
		cubicTo(arrowPath, 33.3f, 22.1f, 34.0f, 20.0f, 33.0f, 18.3f);
		cubicTo(arrowPath, 32.7f, 17.7f, 32.3f, 17.2f, 31.7f, 16.9f);
		lineTo(arrowPath, 21.3f, 10.7f);
		cubicTo(arrowPath, 20.1f, 10.0f, 18.6f, 10.4f, 17.8f, 11.6f);
		cubicTo(arrowPath, 17.1f, 12.8f, 17.5f, 14.3f, 18.7f, 15.0f);
		lineTo(arrowPath, 27.0f, 19.9f);
		closePath(arrowPath);
		setFillType(arrowPath, Path.FillType.WINDING);
		drawPath(canvas, arrowPath, arrowPaint);
		// Undoes the flip so that later drawing on the caller's canvas is not mirrored.
		restoreCanvas(canvas);
		recycleForLooper(looper);
	}

	@Override
	protected void prepare() {
		// Transparent white at 0 and opaque white at 0.7, clamped past both stops. The shader
		// matrix set in draw places these stops on the bar.
		shaders = new Shader[]{createLinearGradient(0.0f, 0.0f, 0.0f, 0.7f, new int[]{0xffffff,0xffffffff,}, new float[]{0.0f,1.0f,}, Shader.TileMode.CLAMP),};
	}

}
