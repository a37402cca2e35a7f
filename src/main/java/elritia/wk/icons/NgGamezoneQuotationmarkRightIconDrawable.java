/*
 * Fills two quote-mark shapes in colors[0] on a 40 by 40 area with no transform. The left mark
 * spans x 0 to about 17 and the right one x 23.1 to 40. Each is a block from y 2 to 19.3 with a
 * curved tail reaching down to y 37.9.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class NgGamezoneQuotationmarkRightIconDrawable extends SvgNode {

	public NgGamezoneQuotationmarkRightIconDrawable() {
	    alpha = 0;
	    width = 40;
	    height = 40;
		minSdkVersion = 0;
	    // ARGB
	    colors = new int[] { 0xffd4d4d4 };
	}

	@Override
	public final void onChange(Object... params) {
		Canvas canvas = (Canvas) params[0];
		Looper loop = (Looper) params[1];

		Paint paint = obtainPaint(loop);
		paint.setFlags(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG
				| Paint.SUBPIXEL_TEXT_FLAG | 256 /* DEV_KERN_FLAG */);
		paint.setStyle(Paint.Style.FILL);

		// This is a single pass reading colors[0]. No save or restore is needed, since the canvas
		// matrix is never changed here.
		for (int i = 0; i < 1; i++) {
			Paint paint1 = obtainPaintCopy(loop, paint);
			paint1.setColor(colors[i]);

			// 画路径
			Path path = obtainPath(loop);
			moveTo(path, 23.1f, 2.0f);
			lineTo(path, 40.0f, 2.0f);
			lineTo(path, 40.0f, 15.6f);
			cubicTo(path, 40.3f, 25.8f, 36.1f, 33.2f, 27.6f, 37.9f);
			lineTo(path, 23.1f, 33.7f);
			cubicTo(path, 28.3f, 30.2f, 31.2f, 25.4f, 31.7f, 19.3f);
			lineTo(path, 23.1f, 19.3f);
			lineTo(path, 23.1f, 2.0f);
			path.close();

			moveTo(path, 0.0f, 2.0f);
			lineTo(path, 16.9f, 2.0f);
			lineTo(path, 16.9f, 15.6f);
			cubicTo(path, 17.2f, 25.8f, 13.0f, 33.2f, 4.5f, 37.9f);
			lineTo(path, 0.4f, 33.7f);
			cubicTo(path, 5.9f, 29.9f, 8.7f, 25.1f, 8.7f, 19.3f);
			lineTo(path, 0.0f, 19.3f);
			lineTo(path, 0.0f, 2.0f);
			path.close();
			path.setFillType(Path.FillType.EVEN_ODD);

			canvas.drawPath(path, paint1);
		}

		resetPools(loop);
	}

}
