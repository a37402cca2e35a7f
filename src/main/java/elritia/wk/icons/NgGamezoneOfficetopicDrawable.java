/*
 * Fills a 24 by 24 topic icon in colors[0]: a hash shape made of two slanted uprights and two
 * rounded crossbars, plus a separate rounded dash to the right of the top bar. Four translations
 * are nested before drawing. Their x parts sum to -102 + 0 + 102 + 0 = 0 and their y parts to
 * -1501 + 1002 + 488 + 11 = 0, so the shape draws at its own coordinates. Every save made here is
 * undone before resetPools(loop).
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class NgGamezoneOfficetopicDrawable extends SvgNode {

	public NgGamezoneOfficetopicDrawable() {
	    alpha = 0;
	    width = 24;
	    height = 24;
		minSdkVersion = 0;
	    // ARGB
	    colors = new int[] { 0xfff67b29 };
	}

	@Override
	public final void onChange(Object... params) {
		Canvas canvas = (Canvas) params[0];
		Looper loop = (Looper) params[1];

		Matrix[] matrixs = new Matrix[4];
		matrixs[0] = obtainMatrix(loop);
		translateMatrix(matrixs[0], -102.0f, -1501.0f);
		//
		matrixs[1] = obtainMatrix(loop);
		translateMatrix(matrixs[1], 0.0f, 1002.0f);
		//
		matrixs[2] = obtainMatrix(loop);
		translateMatrix(matrixs[2], 102.0f, 488.0f);
		//
		matrixs[3] = obtainMatrix(loop);
		translateMatrix(matrixs[3], 0.0f, 11.0f);

		Paint paint = obtainPaint(loop);
		paint.setFlags(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG
				| Paint.SUBPIXEL_TEXT_FLAG | 256 /* DEV_KERN_FLAG */);
		paint.setStyle(Paint.Style.FILL);

		for (int i = 0; i < 1; i++) {
			canvas.save();

			Paint paint1 = obtainPaintCopy(loop, paint);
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
			// The first contour walks the whole hash outline in one pass, going around the square
			// between the crossings (x 9.7 to 15.7, y 8 to 16) rather than enclosing it. That
			// square therefore stays empty without a separate hole contour.
			moveTo(path, 4.7f, 19.0f);
			lineTo(path, 1.5f, 19.0f);
			cubicTo(path, 0.7f, 19.0f, 0.0f, 18.3f, 0.0f, 17.5f);
			cubicTo(path, 0.0f, 16.7f, 0.7f, 16.0f, 1.5f, 16.0f);
			lineTo(path, 5.2f, 16.0f);
			cubicTo(path, 5.2f, 16.0f, 5.3f, 16.0f, 5.3f, 16.0f);
			lineTo(path, 6.7f, 8.0f);
			lineTo(path, 3.5f, 8.0f);
			cubicTo(path, 2.6f, 8.0f, 2.0f, 7.3f, 2.0f, 6.5f);
			cubicTo(path, 2.0f, 5.7f, 2.6f, 5.0f, 3.5f, 5.0f);
			lineTo(path, 7.2f, 5.0f);
			lineTo(path, 7.7f, 2.2f);
			cubicTo(path, 7.8f, 1.4f, 8.6f, 0.9f, 9.4f, 1.0f);
			cubicTo(path, 10.3f, 1.2f, 10.8f, 1.9f, 10.7f, 2.8f);
			lineTo(path, 10.3f, 5.0f);
			lineTo(path, 16.2f, 5.0f);
			lineTo(path, 16.7f, 2.2f);
			cubicTo(path, 16.8f, 1.4f, 17.6f, 0.9f, 18.4f, 1.0f);
			cubicTo(path, 19.3f, 1.2f, 19.8f, 1.9f, 19.7f, 2.8f);
			lineTo(path, 17.3f, 16.0f);
			lineTo(path, 20.5f, 16.0f);
			cubicTo(path, 21.4f, 16.0f, 22.0f, 16.7f, 22.0f, 17.5f);
			cubicTo(path, 22.0f, 18.3f, 21.4f, 19.0f, 20.5f, 19.0f);
			lineTo(path, 16.8f, 19.0f);
			lineTo(path, 16.3f, 21.8f);
			cubicTo(path, 16.2f, 22.6f, 15.4f, 23.1f, 14.6f, 23.0f);
			cubicTo(path, 13.7f, 22.8f, 13.2f, 22.1f, 13.3f, 21.2f);
			lineTo(path, 13.7f, 19.0f);
			lineTo(path, 10.5f, 19.0f);
			cubicTo(path, 9.7f, 19.0f, 9.0f, 18.3f, 9.0f, 17.5f);
			cubicTo(path, 9.0f, 16.7f, 9.7f, 16.0f, 10.5f, 16.0f);
			lineTo(path, 14.3f, 16.0f);
			lineTo(path, 15.7f, 8.0f);
			lineTo(path, 9.7f, 8.0f);
			lineTo(path, 7.3f, 21.8f);
			cubicTo(path, 7.2f, 22.6f, 6.4f, 23.1f, 5.6f, 23.0f);
			cubicTo(path, 4.7f, 22.8f, 4.2f, 22.1f, 4.3f, 21.2f);
			lineTo(path, 4.7f, 19.0f);
			path.close();

			// The second subpath is a pill about 4 by 3, spanning x 20 to 24 and y 5 to 8. It is
			// added to the same Path, so one drawPath fills both contours with paint2.
			moveTo(path, 22.5f, 5.0f);
			cubicTo(path, 23.3f, 5.0f, 24.0f, 5.7f, 24.0f, 6.5f);
			cubicTo(path, 24.0f, 7.3f, 23.3f, 8.0f, 22.5f, 8.0f);
			lineTo(path, 21.5f, 8.0f);
			cubicTo(path, 20.7f, 8.0f, 20.0f, 7.3f, 20.0f, 6.5f);
			cubicTo(path, 20.0f, 5.7f, 20.7f, 5.0f, 21.5f, 5.0f);
			lineTo(path, 22.5f, 5.0f);
			path.close();
			path.setFillType(Path.FillType.WINDING);

			canvas.drawPath(path, paint2);
			// Four restores, one per matrix, balance the outer save and the three saves made
			// inside the transform loop.
			for (int j = 0; j < matrixs.length; j++) {
				canvas.restore();
			}
		}

		resetPools(loop);
	}

}
