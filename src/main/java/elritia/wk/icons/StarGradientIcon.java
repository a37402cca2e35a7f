/*
 * Draws three rectangles above a five-pointed star, all filled by one linear gradient built in
 * onPrepare. onChange takes a Canvas from args[0] and a Looper from args[1]. For each shape it
 * builds the path, sets a local matrix on shaders[0] to fit the gradient's 0..1 box to that shape,
 * and draws. onPrepare must have filled shaders first, or shaders[0] fails.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class StarGradientIcon extends SvgNode{
	public StarGradientIcon() {
		this.alpha = 0;
		this.width = 24;
		this.height = 24;
		this.minSdkVersion = 0;
	}
	

	@Override
	public final void onChange(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];;
		Paint paint = obtainPaint(looper);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setStyle(Paint.Style.FILL);
		Paint paint2 = obtainPaintCopy(looper, paint);
		Path path= obtainPath(looper);
		/*杠*/
		moveTo(path, 10,0);
		lineTo(path, 13,0);
		lineTo(path, 13,4);
		lineTo(path, 10,4);
		lineTo(path, 10,0);
		path.close();
		Matrix matrix = obtainMatrix(looper);
		// The rectangle spans x 10 to 13 and y 0 to 4, so moving by (10, 0) and scaling by (3, 4)
		// maps the gradient's unit box onto it. The gradient then runs from y 3.6 up to y 0.
		translateMatrix(matrix, 10, 0);
		matrix.preScale(3, 4);
		// The one shader is shared, so its matrix must be set before each drawPath, and each shape
		// overwrites the previous one's.
		shaders[0].setLocalMatrix(matrix);
		paint2.setShader(shaders[0]);
		canvas.drawPath(path, paint2);
		
		/*撇*/
		path = obtainPath(looper);
		moveTo(path, 4,0);
		lineTo(path, 7,0);
		lineTo(path, 7,9);
		lineTo(path, 4,9);
		lineTo(path, 4,0);
		path.close();
		matrix = obtainMatrix(looper);
		translateMatrix(matrix, 4, 0);
		matrix.preScale(3, 9);
		shaders[0].setLocalMatrix(matrix);
		paint2.setShader(shaders[0]);
		canvas.drawPath(path, paint2);
		
		/*捺*/
		path = obtainPath(looper);
		moveTo(path, 16,0);
		lineTo(path, 19,0);
		lineTo(path, 19,9);
		lineTo(path, 16,9);
		lineTo(path, 16,0);
		path.close();
		matrix = obtainMatrix(looper);
		translateMatrix(matrix, 16, 0);
		matrix.preScale(3, 9);
		shaders[0].setLocalMatrix(matrix);
		paint2.setShader(shaders[0]);
		canvas.drawPath(path, paint2);
		/*五角星*/
		path = obtainPath(looper);
		moveTo(path, 11.5f, 5.4f);
		lineTo(path, 14.3f, 11.1f);
		lineTo(path, 20.6f, 12);
		lineTo(path, 16, 16.4f);
		lineTo(path, 17.1f, 22.7f);
		lineTo(path, 11.5f, 19.7f);
		lineTo(path, 5.9f, 22.7f);
		lineTo(path, 7, 16.4f);
		lineTo(path, 2.4f, 12);
		lineTo(path, 8.7f, 11.1f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		matrix = obtainMatrix(looper);
		translateMatrix(matrix, 2, 5);
		// The star's points reach x 2.4 to 20.6 and y 5.4 to 22.7, so a 19 by 18 box at (2, 5)
		// covers it.
		matrix.preScale(19, 18);
		shaders[0].setLocalMatrix(matrix);
		paint2.setShader(shaders[0]);
		canvas.drawPath(path, paint2);
		
		resetPools(looper);
	}

	@Override
	protected final void onPrepare() {
		shaders = new Shader[]{
			createLinearGradient(0.5f, 0.9f, 0.5f, 0.f, new int[]{0xfffea647, 0xfff67b29},new float[]{0,1}, Shader.TileMode.CLAMP)
		};
	}
}
