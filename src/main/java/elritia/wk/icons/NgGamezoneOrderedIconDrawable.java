/*
 * Draws a 30 by 30 ordered icon: the same notched outline as the order icon in colors[0], with a
 * check mark inside in colors[1]. Four nested translations sum to (-536 + 0 + 503 + 33, -1111 +
 * 1087 + 1 + 23) = (0, 0), so the shapes draw at their own coordinates. One paint is recolored on
 * each loop pass, and the loop index picks the path.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class NgGamezoneOrderedIconDrawable extends SvgNode {

	public NgGamezoneOrderedIconDrawable() {
	    alpha = 0;
	    width = 30;
	    height = 30;
		minSdkVersion = 0;
	    // ARGB
	    colors = new int[] { 0xff666666, 0xff666666 };
	}

	@Override
	public final void onChange(Object... params) {
		Canvas canvas = (Canvas) params[0];
		Looper loop = (Looper) params[1];

		Matrix[] matrixs = new Matrix[4];
		matrixs[0] = obtainMatrix(loop);
		translateMatrix(matrixs[0], -536.0f, -1111.0f);
		//
		matrixs[1] = obtainMatrix(loop);
		translateMatrix(matrixs[1], 0.0f, 1087.0f);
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

		// There are two passes, one per entry in colors; raising the bound without adding a color
		// would index past the array.
		for (int i = 0; i < 2; i++) {
			paint1.setColor(colors[i]);

			if (i == 0) {
				// 画路径
				Path path = obtainPath(loop);
				moveTo(path, 26.7f, 27.6f);
				cubicTo(path, 26.7f, 27.6f, 26.7f, 27.6f, 26.7f, 27.6f);
				lineTo(path, 26.7f, 27.6f);
				path.close();

				// This contour runs in the opposite direction to the outer contour started below,
				// so WINDING leaves its inside empty and fills only the band between the two.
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
				// The check mark starts at the crook (13.9, 16), where a long arm rises to (20.3,
				// 9.7). It rounds over and runs back down to the crook's underside near (13.2,
				// 18.4), then a short arm goes up-left to about (8.9, 13) and returns to the
				// start.
				moveTo(path, 13.9f, 16.0f);
				lineTo(path, 20.3f, 9.7f);
				cubicTo(path, 20.7f, 9.3f, 21.4f, 9.3f, 21.9f, 9.7f);
				cubicTo(path, 22.3f, 10.1f, 22.3f, 10.9f, 21.9f, 11.3f);
				lineTo(path, 14.7f, 18.4f);
				cubicTo(path, 14.3f, 18.9f, 13.6f, 18.9f, 13.2f, 18.4f);
				lineTo(path, 8.9f, 14.1f);
				cubicTo(path, 8.4f, 13.7f, 8.4f, 13.0f, 8.9f, 12.6f);
				cubicTo(path, 9.3f, 12.1f, 10.0f, 12.1f, 10.5f, 12.6f);
				lineTo(path, 13.9f, 16.0f);
				path.close();
				path.setFillType(Path.FillType.WINDING);

				canvas.drawPath(path, paint1);
			}
		}

		// These restores match the four saves made in the transform loop, one each.
		for (int j = 0; j < matrixs.length; j++) {
			canvas.restore();
		}

		resetPools(loop);
	}

}
