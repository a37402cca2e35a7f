/*
 * Paints a 22-unit dot: one circle path of radius 7 centred at (11, 11) is filled with
 * iconColors[0] and then stroked with iconColors[1] at 2f, so the ring lands on top of the disc
 * edge.
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/** 22x22 gray dot with a white ring. */
public class GrayDotIcon extends cn.elravo.svg.e {
	public GrayDotIcon() {
		iconFlags = 0;
		iconWidth = 22;
		iconHeight = 22;
		iconMinSdk = 0;
		iconColors = new int[]{
			0xff919499, 
			0xffffffff
		};
	}

	@Override
	public void drawIcon(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		// The offsets cancel out: x is -294 + 277 + 17 = 0 and y is -1500 + 1500 + 0 = 0, and the
		// three a(canvas) calls pair with the three b(canvas) calls at the end.
		Matrix matrix0 = d(looper);
		a(matrix0, -294f, -1500f);
		Matrix matrix1 = d(looper);
		a(matrix1, 277f, 1500f);
		Matrix matrix2 = d(looper);
		a(matrix2, 17f, 0f);

		Paint basePaint0 = b(looper);
		a(basePaint0, 389);
		a(basePaint0, Paint.Style.FILL);
		Paint basePaint1 = b(looper);
		a(basePaint1, 389);
		a(basePaint1, Paint.Style.STROKE);
		Paint strokePaint = a(looper, basePaint1);
		a(strokePaint, 1f);

		a(canvas);
		a(canvas, matrix0);
		a(canvas);
		a(canvas, matrix1);
		a(canvas);
		a(canvas, matrix2);
		Paint obj2 = a(looper, basePaint0);
		Paint obj = a(looper, strokePaint);
		b(obj2, iconColors[0]);
		b(obj, iconColors[1]);
		a(obj, 2f);
		Path obj8 = c(looper);
		a(obj8, 11f, 4f);
		a(obj8, 14.9f, 4f, 18f, 7.1f, 18f, 11f);
		a(obj8, 18f, 14.9f, 14.9f, 18f, 11f, 18f);
		a(obj8, 7.1f, 18f, 4f, 14.9f, 4f, 11f);
		a(obj8, 4f, 7.1f, 7.1f, 4f, 11f, 4f);
		a(obj8);
		a(canvas, obj8, obj2);
		a(canvas, obj8, obj);
		b(canvas);
		b(canvas);
		b(canvas);
		e(looper);
	}
};
