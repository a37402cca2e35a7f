/*
 * Draws a 720 by 8 horizontal divider from two tapering wedges, each filled through its own
 * gradient shader. The left wedge is drawn directly. The right wedge is drawn inside a save that
 * mirrors the canvas horizontally, so both wedges are tallest at the outer ends and thin toward
 * the middle.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class DividerIcon extends SvgElement {

	public DividerIcon() {
		flags = 0;
		width = 720;
		height = 8;
		minSdk = 0;
	}

	@Override
	public void draw(Object... params) {
		Canvas canvas = (Canvas) params[0];
		Looper looper = (Looper) params[1];

		Matrix matrix = obtainMatrix(looper);
		// The -397 here and the +397 below cancel, so the net offset is zero.
		preTranslate(matrix, 0.0f, -397.0f);
		Matrix matrix2 = obtainMatrix(looper);
		preTranslate(matrix2, 0.0f, 397.0f);
		// horizontal mirror around x = 504.4
		Matrix matrix3 = obtainMatrix(looper);
		// x maps to 1008.8 - x, so the second path's span from 289 to 719.8 maps onto itself with
		// its tall edge moved to 719.8; y is unchanged because the two 4 offsets cancel.
		preTranslate(matrix3, 504.4f, 4f);
		preScale(matrix3, -1.0f, 1.0f);
		preTranslate(matrix3, -504.4f, -4f);
		// style{"fill":"fill"}
		Paint paint = obtainPaint(looper);
		setPaintFlags(paint, 389);
		setPaintStyle(paint, Paint.Style.FILL);

		saveCanvas(canvas);
		concatCanvas(canvas, matrix);

		saveCanvas(canvas);
		concatCanvas(canvas, matrix2);

		Paint paint2 = copyPaint(looper, paint);
		// path M0 8L0 0L436.6 8Z
		Path path = obtainPath(looper);
		// The wedge is 8 tall at x = 0 and narrows to a point at (436.6, 8).
		moveTo(path, 0f, 8f);
		lineTo(path, 0f, 0f);
		lineTo(path, 436.6f, 8f);
		closePath(path);
		setFillType(path, Path.FillType.WINDING);
		Matrix matrix4 = obtainMatrix(looper);
		preTranslate(matrix4, 0.0f, 0.0f);
		// Stretches the shader's unit space over 437 by 9, just past the wedge's 436.6 by 8
		// bounds.
		preScale(matrix4, 437f, 9f);
		setShaderMatrix(shaders[0], matrix4);
		setPaintShader(paint2, shaders[0]);
		drawPath(canvas, path, paint2);

		saveCanvas(canvas);
		concatCanvas(canvas, matrix3);

		// path M289 8L289 0L719.8 8Z
		Path path2 = obtainPath(looper);
		moveTo(path2, 289f, 8f);
		lineTo(path2, 289f, 0f);
		lineTo(path2, 719.8f, 8f);
		closePath(path2);
		setFillType(path2, Path.FillType.WINDING);
		Matrix matrix5 = obtainMatrix(looper);
		// The shader box spans x 289 to 720 and y -1 to 8 before mirroring. Because the mirror is
		// already on the canvas, the gradient is flipped along with the shape.
		preTranslate(matrix5, 289f, -1.0f);
		preScale(matrix5, 431f, 9f);
		setShaderMatrix(shaders[1], matrix5);
		setPaintShader(paint2, shaders[1]);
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
