/*
 * Draws a 92 by 92 badge: a filled circle, then a glyph offset into its middle. Both shapes are
 * painted through gradient shaders from the shaders field instead of a solid colour. Just before
 * each draw, the shader's matrix is set to that shape's bounding box, so the unit shader
 * coordinates stretch over the shape. The canvas nests three saves, and the glyph's offset is
 * applied inside the innermost one so that it does not move the circle.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class CircleBadgeIcon extends SvgElement {

	public CircleBadgeIcon() {
		flags = 0;
		width = 92;
		height = 92;
		minSdk = 0;
	}

	@Override
	public void draw(Object... params) {
		Canvas canvas = (Canvas) params[0];
		Looper looper = (Looper) params[1];

		Matrix matrix = obtainMatrix(looper);
		// These offsets cancel (-596 + 596 and -2306 + 2306), leaving the circle at its own
		// coordinates.
		preTranslate(matrix, -596.0f, -2306.0f);
		Matrix matrix2 = obtainMatrix(looper);
		preTranslate(matrix2, 596.0f, 2306.0f);
		Matrix matrix3 = obtainMatrix(looper);
		preTranslate(matrix3, 28.0f, 28.0f);
		// style{"fill":"fill"}
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.FILL);

		saveCanvas(canvas);
		concatCanvas(canvas, matrix);

		saveCanvas(canvas);
		concatCanvas(canvas, matrix2);

		// No colour is set on this copy; its fill comes from the shader assigned below.
		Paint paint2 = copyPaint(looper, paint);
		// path M46 0C71.4 0 92 20.6 92 46C92 71.4 71.4 92 46 92C20.6 92 0 71.4 0 46C0 20.6 20.6 0 46 0Z
		Path path = obtainPath(looper);
		// Four cubics approximate a circle of radius 46 centred at (46, 46); the control offset of
		// 25.4 is about 0.552 × 46, the usual quarter-circle factor.
		moveTo(path, 46f, 0f);
		cubicTo(path, 71.4f, 0f, 92f, 20.6f, 92f, 46f);
		cubicTo(path, 92f, 71.4f, 71.4f, 92f, 46f, 92f);
		cubicTo(path, 20.6f, 92f, 0f, 71.4f, 0f, 46f);
		cubicTo(path, 0f, 20.6f, 20.6f, 0f, 46f, 0f);
		closePath(path);
		Matrix matrix4 = obtainMatrix(looper);
		preTranslate(matrix4, 0.0f, 0.0f);
		// Maps the shader's 0..1 space onto 0..92 in both axes, which is the circle's bounding
		// box.
		preScale(matrix4, 92f, 92f);
		setShaderMatrix(shaders[0], matrix4);
		setPaintShader(paint2, shaders[0]);
		drawPath(canvas, path, paint2);

		saveCanvas(canvas);
		// Shifts the glyph by (28, 28). Its points span roughly -0.2 to 35.5 in each axis, so it
		// lands at about 28 to 63.5, centred near 46 like the circle.
		concatCanvas(canvas, matrix3);

		// path M34.9 8.1C35.2 7.7 35.4 7.2 35.4 6.7C35.4 6.1 35.2 5.6 34.9 5.3L30.1 0.6C29.3 -0.2 28.1 -0.2 27.3 0.6L24.3 3.6C23.9 3.9 23.9 4.6 24.3 5C24.3 5 24.3 5 24.3 5L30.5 11.1C30.8 11.5 31.5 11.5 31.9 11.1L34.9 8.1ZM28.8 12.8L22.8 6.8C22.4 6.4 21.7 6.4 21.3 6.8L0 28V34.5C0 35 0.4 35.5 1 35.5H7.5L28.8 14.2C29.2 13.8 29.2 13.2 28.8 12.8C28.8 12.8 28.8 12.8 28.8 12.8Z
		Path path2 = obtainPath(looper);
		moveTo(path2, 34.9f, 8.1f);
		cubicTo(path2, 35.2f, 7.7f, 35.4f, 7.2f, 35.4f, 6.7f);
		cubicTo(path2, 35.4f, 6.1f, 35.2f, 5.6f, 34.9f, 5.3f);
		lineTo(path2, 30.1f, 0.6f);
		cubicTo(path2, 29.3f, -0.2f, 28.1f, -0.2f, 27.3f, 0.6f);
		lineTo(path2, 24.3f, 3.6f);
		cubicTo(path2, 23.9f, 3.9f, 23.9f, 4.6f, 24.3f, 5f);
		cubicTo(path2, 24.3f, 5f, 24.3f, 5f, 24.3f, 5f);
		lineTo(path2, 30.5f, 11.1f);
		cubicTo(path2, 30.8f, 11.5f, 31.5f, 11.5f, 31.9f, 11.1f);
		lineTo(path2, 34.9f, 8.1f);
		closePath(path2);
		moveTo(path2, 28.8f, 12.8f);
		lineTo(path2, 22.8f, 6.8f);
		cubicTo(path2, 22.4f, 6.4f, 21.7f, 6.4f, 21.3f, 6.8f);
		lineTo(path2, 0f, 28f);
		lineTo(path2, 0f, 34.5f);
		cubicTo(path2, 0f, 35f, 0.4f, 35.5f, 1f, 35.5f);
		lineTo(path2, 7.5f, 35.5f);
		lineTo(path2, 28.8f, 14.2f);
		cubicTo(path2, 29.2f, 13.8f, 29.2f, 13.2f, 28.8f, 12.8f);
		cubicTo(path2, 28.8f, 12.8f, 28.8f, 12.8f, 28.8f, 12.8f);
		closePath(path2);
		Matrix matrix5 = obtainMatrix(looper);
		// The shader box starts at (-1, -1) and is 37 wide, so it covers -1 to 36 and encloses the
		// glyph, including the control points at -0.2.
		preTranslate(matrix5, -1.0f, -1.0f);
		preScale(matrix5, 37f, 37f);
		setShaderMatrix(shaders[1], matrix5);
		// The same paint switches to the second shader; the circle has already been drawn with the
		// first one.
		setPaintShader(paint2, shaders[1]);
		setFillType(path2, Path.FillType.WINDING);
		drawPath(canvas, path2, paint2);

		restoreCanvas(canvas);

		restoreCanvas(canvas);

		restoreCanvas(canvas);

		recycleForLooper(looper);
	}

	@Override
	protected void prepare() {
		shaders = new Shader[] {};
	}
}
