/*
 * Draws a 30 by 30 order icon: an outline whose bottom edge rises to a notch at (15, 25.2), with a
 * plus sign inside made of a vertical and a horizontal rounded bar. Four nested translations sum
 * to (-536 + 0 + 503 + 33, -649 + 625 + 1 + 23) = (0, 0). One fill paint is recolored from colors
 * on each pass of a three-step loop, and each pass draws one path, chosen by the loop index.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class NgGamezoneOrderIconDrawable extends SvgNode {

	public NgGamezoneOrderIconDrawable() {
	    alpha = 0;
	    width = 30;
	    height = 30;
		minSdkVersion = 0;
	    // ARGB
	    colors = new int[] { 0xfff67b29, 0xfff67b29, 0xfff67b29 };
	}

	@Override
	public final void onChange(Object... params) {
		Canvas canvas = (Canvas) params[0];
		Looper loop = (Looper) params[1];

		Matrix[] matrixs = new Matrix[4];
		matrixs[0] = obtainMatrix(loop);
		translateMatrix(matrixs[0], -536.0f, -649.0f);
		//
		matrixs[1] = obtainMatrix(loop);
		translateMatrix(matrixs[1], 0.0f, 625.0f);
		//
		matrixs[2] = obtainMatrix(loop);
		translateMatrix(matrixs[2], 503.0f, 1.0f);
		//
		matrixs[3] = obtainMatrix(loop);
		translateMatrix(matrixs[3], 33.0f, 23.0f);

		Paint paint = obtainPaint(loop);
		paint.setFlags(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG
				| Paint.SUBPIXEL_TEXT_FLAG | 256 /* DEV_KERN_FLAG */);
		paint.setStyle(Paint.Style.FILL);

		// one save per nested transform
		for (int j = 0; j < matrixs.length; j++) {
			canvas.save();
			canvas.concat(matrixs[j]);
		}

		// all paths share one paint, recolored before each path
		Paint paint1 = obtainPaintCopy(loop, paint);

		// colors[i] is read before the branch, so this bound must not exceed colors.length; each
		// index draws exactly one path.
		for (int i = 0; i < 3; i++) {
			paint1.setColor(colors[i]);

			if (i == 0) {
				// 画路径
				Path path = obtainPath(loop);
				moveTo(path, 26.7f, 27.6f);
				cubicTo(path, 26.7f, 27.6f, 26.7f, 27.6f, 26.7f, 27.6f);
				lineTo(path, 26.7f, 27.6f);
				path.close();

				// This contour runs up the right side, left along the top and down the left,
				// opposite to the outer contour started below. Under WINDING the area inside it
				// gets winding zero and stays empty, so only the band between the two contours is
				// filled.
				moveTo(path, 25.5f, 23.7f);
				cubicTo(path, 25.5f, 23.6f, 25.5f, 16.7f, 25.5f, 2.9f);
				cubicTo(path, 25.5f, 2.6f, 25.2f, 2.3f, 24.8f, 2.3f);
				lineTo(path, 5.2f, 2.3f);
				cubicTo(path, 4.8f, 2.3f, 4.5f, 2.6f, 4.5f, 2.9f);
				lineTo(path, 4.5f, 27.2f);
				lineTo(path, 14.1f, 23.2f);
				cubicTo(path, 14.7f, 22.9f, 15.3f, 22.9f, 15.9f, 23.2f);
				lineTo(path, 25.5f, 27.2f);
				lineTo(path, 25.5f, 23.7f);
				path.close();

				moveTo(path, 3.4f, 27.6f);
				lineTo(path, 3.4f, 27.6f);
				cubicTo(path, 3.4f, 27.6f, 3.4f, 27.6f, 3.4f, 27.6f);
				path.close();

				moveTo(path, 27.8f, 28.4f);
				cubicTo(path, 27.8f, 29.4f, 26.7f, 30.1f, 25.8f, 29.7f);
				lineTo(path, 15.1f, 25.2f);
				cubicTo(path, 15.0f, 25.2f, 15.0f, 25.2f, 15.0f, 25.2f);
				lineTo(path, 4.2f, 29.7f);
				cubicTo(path, 3.3f, 30.1f, 2.3f, 29.4f, 2.3f, 28.4f);
				lineTo(path, 2.3f, 2.9f);
				cubicTo(path, 2.3f, 1.3f, 3.6f, 0.0f, 5.2f, 0.0f);
				lineTo(path, 24.8f, 0.0f);
				cubicTo(path, 26.5f, 0.0f, 27.8f, 1.3f, 27.8f, 2.9f);
				lineTo(path, 27.8f, 23.6f);
				cubicTo(path, 27.8f, 23.6f, 27.8f, 25.2f, 27.8f, 28.4f);
				path.close();
				path.setFillType(Path.FillType.WINDING);

				canvas.drawPath(path, paint1);
			} else if (i == 1) {
				// 画路径
				Path path = obtainPath(loop);
				// A vertical bar 2.2 wide, from x 14.3 to 16.5 and y 7.1 to 19.1, rounded at both
				// ends.
				moveTo(path, 14.3f, 8.3f);
				cubicTo(path, 14.3f, 7.6f, 14.8f, 7.1f, 15.4f, 7.1f);
				cubicTo(path, 16.0f, 7.1f, 16.5f, 7.6f, 16.5f, 8.3f);
				lineTo(path, 16.5f, 18.0f);
				cubicTo(path, 16.5f, 18.6f, 16.0f, 19.1f, 15.4f, 19.1f);
				cubicTo(path, 14.8f, 19.1f, 14.3f, 18.6f, 14.3f, 18.0f);
				lineTo(path, 14.3f, 8.3f);
				path.close();
				path.setFillType(Path.FillType.WINDING);

				canvas.drawPath(path, paint1);
			} else if (i == 2) {
				// 画路径
				Path path = obtainPath(loop);
				// A horizontal bar from x 9.4 to 21.4 and y 12 to 14.3; it crosses the vertical
				// bar near (15.4, 13.1), which completes the plus.
				moveTo(path, 10.5f, 14.3f);
				cubicTo(path, 9.9f, 14.3f, 9.4f, 13.7f, 9.4f, 13.1f);
				cubicTo(path, 9.4f, 12.5f, 9.9f, 12.0f, 10.5f, 12.0f);
				lineTo(path, 20.3f, 12.0f);
				cubicTo(path, 20.9f, 12.0f, 21.4f, 12.5f, 21.4f, 13.1f);
				cubicTo(path, 21.4f, 13.7f, 20.9f, 14.3f, 20.3f, 14.3f);
				lineTo(path, 10.5f, 14.3f);
				path.close();
				path.setFillType(Path.FillType.WINDING);

				canvas.drawPath(path, paint1);
			}
		}

		// Four restores undo the four saves made with the transforms, returning the canvas to its
		// incoming matrix before resetPools.
		for (int j = 0; j < matrixs.length; j++) {
			canvas.restore();
		}

		resetPools(loop);
	}

}
