/*
 * Paints a 48-unit quotation glyph as one path of two closed outlines, filled with the single
 * iconColors entry after four a(canvas) calls that pair with the four b(canvas) calls at the end.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/** 48x48 quotation mark glyph. */
public class QuoteIcon extends cn.elravo.svg.e {
	public QuoteIcon() {
		iconFlags = 0;
		iconWidth = 48;
		iconHeight = 48;
		iconMinSdk = 0;
		iconColors = new int[]{
			0xffeef1f5
		};
	}

	@Override
	public void drawIcon(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];

		// The offsets cancel out: x is -44 + 32 + 12 + 0 = 0 and y is -192 + 116 + 28 + 48 = 0.
		Matrix matrix0 = d(looper);
		a(matrix0, -44f, -192f);
		Matrix matrix1 = d(looper);
		a(matrix1, 32f, 116f);
		Matrix matrix2 = d(looper);
		a(matrix2, 12f, 28f);
		Matrix matrix3 = d(looper);
		a(matrix3, 0f, 48f);

		Paint basePaint = b(looper);
		a(basePaint, 389);
		a(basePaint, Paint.Style.FILL);

		a(canvas);
		a(canvas, matrix0);
		a(canvas);
		a(canvas, matrix1);
		a(canvas);
		a(canvas, matrix2);
		a(canvas);
		a(canvas, matrix3);
		Paint obj = a(looper, basePaint);
		b(obj, iconColors[0]);
		Path obj8 = c(looper);
		a(obj8, 33.8f, 8f);
		c(obj8, 44f, 8f);
		c(obj8, 37.3f, 22.1f);
		c(obj8, 43.6f, 22.1f);
		c(obj8, 43.6f, 40.3f);
		c(obj8, 26.2f, 40.3f);
		c(obj8, 26.2f, 23.9f);
		c(obj8, 33.8f, 8f);
		a(obj8);
		// The second outline repeats the first about 22 units to the left; the two span x 26.2 to
		// 44 and x 4 to 21.8 and never overlap, so WINDING fills them as EVEN_ODD would.
		a(obj8, 11.6f, 8f);
		c(obj8, 21.8f, 8f);
		c(obj8, 15.1f, 22.1f);
		c(obj8, 21.3f, 22.1f);
		c(obj8, 21.3f, 40.3f);
		c(obj8, 4f, 40.3f);
		c(obj8, 4f, 23.9f);
		c(obj8, 11.6f, 8f);
		a(obj8);
		a(obj8, Path.FillType.WINDING);
		a(canvas, obj8, obj);
		b(canvas);
		b(canvas);
		b(canvas);
		b(canvas);
		e(looper);
	}
};
