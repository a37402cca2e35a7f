/*
 * Fills one bar in colors[0], 8 wide and 40 tall, with a straight left edge and two cubics
 * rounding its right corners. Three nested translations are applied first. They sum to (-24 + 24 +
 * 0, -130 + 100 + 30) = (0, 0), so the path lands at its own coordinates.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class NgGamezoneOfficepostLineDrawable extends SvgNode {

	public NgGamezoneOfficepostLineDrawable() {
	    alpha = 0;
	    width = 8;
	    height = 40;
		minSdkVersion = 0;
	    // ARGB
	    colors = new int[] { 0xfff74163 };
	}

	@Override
	public final void onChange(Object... params) {
		Canvas canvas = (Canvas) params[0];
		Looper loop = (Looper) params[1];

		Matrix[] matrixs = new Matrix[3];
		matrixs[0] = obtainMatrix(loop);
		translateMatrix(matrixs[0], -24.0f, -130.0f);
		//
		matrixs[1] = obtainMatrix(loop);
		translateMatrix(matrixs[1], 24.0f, 100.0f);
		//
		matrixs[2] = obtainMatrix(loop);
		translateMatrix(matrixs[2], 0.0f, 30.0f);

		Paint paint = obtainPaint(loop);
		paint.setFlags(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG
				| Paint.SUBPIXEL_TEXT_FLAG | 256 /* DEV_KERN_FLAG */);
		paint.setStyle(Paint.Style.FILL);

		for (int i = 0; i < 1; i++) {
			canvas.save();

			Paint paint1 = obtainPaintCopy(loop, paint);
			// The loop runs once, so i is 0 and the one entry in colors is read.
			paint1.setColor(colors[i]);

			// the first transform uses the save above, each further one gets its own
			for (int j = 0; j < matrixs.length; j++) {
				if (j > 0) {
					canvas.save();
				}
				canvas.concat(matrixs[j]);
			}

			// Path
			Paint paint2 = obtainPaintCopy(loop, paint1);

			// 画路径
			Path path = obtainPath(loop);
			moveTo(path, 0.0f, 0.0f);
			lineTo(path, 0.0f, 0.0f);

			cubicTo(path, 4.4f, 0.0f, 8.0f, 3.6f, 8.0f, 8.0f);
			lineTo(path, 8.0f, 32.0f);
			cubicTo(path, 8.0f, 36.4f, 4.4f, 40.0f, 0.0f, 40.0f);
			lineTo(path, 0.0f, 0.0f);
			path.close();
			path.setFillType(Path.FillType.EVEN_ODD);

			canvas.drawPath(path, paint2);
			// The three restores match the three saves: one made before the transform loop, plus
			// one for each index above zero. The canvas therefore leaves in the state it came in.
			for (int j = 0; j < matrixs.length; j++) {
				canvas.restore();
			}
		}

		resetPools(loop);
	}

}
