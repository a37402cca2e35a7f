/*
 * Paints a 38-unit calendar badge on an orange disc: the disc, an outlined calendar body, two tabs
 * and a middle bar drawn at half opacity. drawIcon reads args[0] as the Canvas and args[1] as the
 * Looper, builds its matrices and base paints first, then derives a paint for each shape from a
 * FILL or STROKE base and draws the shapes in order. It finishes with e(looper).
 */
package cn.brivovia.gamemanager.modules.main.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/** 38x38 calendar glyph on an orange circle. */
public class OrangeCalendarIcon extends cn.elravo.svg.e {
	public OrangeCalendarIcon() {
		iconFlags = 0;
		iconWidth = 38;
		iconHeight = 38;
		iconMinSdk = 0;
		iconColors = new int[]{
			0xfff96432, 
			0xffffffff, 
			0xffffffff, 
			0x80ffffff, 
			0xffffffff
		};
	}

	@Override
	public void drawIcon(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		// The three offset pairs cancel out: x is -16 + 16 + 0 = 0 and y is -1047 + 297 + 750 = 0.
		Matrix matrix0 = d(looper);
		a(matrix0, -16f, -1047f);
		Matrix matrix1 = d(looper);
		a(matrix1, 16f, 297f);
		Matrix matrix2 = d(looper);
		a(matrix2, 0f, 750f);
		Matrix matrix3 = d(looper);
		a(matrix3, 10f, 9f);
		Matrix matrix4 = d(looper);
		// The pivot (9, 11) is the centre of the middle bar, whose path spans x 7.5 to 10.5 and y
		// 6.5 to 15.5.
		a(matrix4, 9f, 11f);
		drawIcon(matrix4, -90f);
		a(matrix4, -9f, -11f);
		Paint basePaint0 = b(looper);
		a(basePaint0, 389);
		a(basePaint0, Paint.Style.FILL);
		Paint basePaint1 = b(looper);
		a(basePaint1, 389);
		a(basePaint1, Paint.Style.STROKE);
		Paint strokePaint = a(looper, basePaint1);
		a(strokePaint, 1f);

		// These five a(canvas) calls pair with five b(canvas) calls: one after the bar, one after
		// the right tab and three at the end.
		a(canvas);
		a(canvas, matrix0);
		a(canvas);
		a(canvas, matrix1);
		a(canvas);
		a(canvas, matrix2);
		
		Paint obj2 = a(looper, basePaint0);
		b(obj2, iconColors[0]);
		Path obj8 = c(looper);
		a(obj8, 19f, 0f);
		a(obj8, 29.5f, 0f, 38f, 8.5f, 38f, 19f);
		a(obj8, 38f, 29.5f, 29.5f, 38f, 19f, 38f);
		a(obj8, 8.5f, 38f, 0f, 29.5f, 0f, 19f);
		a(obj8, 0f, 8.5f, 8.5f, 0f, 19f, 0f);
		a(obj8);
		a(canvas, obj8, obj2);

		a(canvas);
		a(canvas, matrix3);
		Paint obj3 = a(looper, strokePaint);
		b(obj3, iconColors[1]);
		a(obj3, 3f);
		Path obj10 = c(looper);
		a(obj10, 1.5f, 7.5f);
		a(obj10, 1.5f, 5.8f, 2.8f, 4.5f, 4.5f, 4.5f);
		c(obj10, 13.5f, 4.5f);
		a(obj10, 15.2f, 4.5f, 16.5f, 5.8f, 16.5f, 7.5f);
		c(obj10, 16.5f, 14.5f);
		a(obj10, 16.5f, 16.2f, 15.2f, 17.5f, 13.5f, 17.5f);
		c(obj10, 4.5f, 17.5f);
		a(obj10, 2.8f, 17.5f, 1.5f, 16.2f, 1.5f, 14.5f);
		c(obj10, 1.5f, 7.5f);
		a(obj10);
		a(canvas, obj10, obj3);

		// obj4 is shared by three shapes and takes iconColors[2], [3] and [4] in that order, so
		// moving a shape means moving its colour call with it.
		Paint obj4 = a(looper, basePaint0);
		b(obj4, iconColors[2]);
		Path obj12 = c(looper);
		a(obj12, 4f, 1.5f);
		a(obj12, 4f, 0.7f, 4.7f, 0f, 5.5f, 0f);
		c(obj12, 5.5f, 0f);
		a(obj12, 6.3f, 0f, 7f, 0.7f, 7f, 1.5f);
		c(obj12, 7f, 6.5f);
		a(obj12, 7f, 7.3f, 6.3f, 8f, 5.5f, 8f);
		c(obj12, 5.5f, 8f);
		a(obj12, 4.7f, 8f, 4f, 7.3f, 4f, 6.5f);
		c(obj12, 4f, 1.5f);
		a(obj12);
		a(canvas, obj12, obj4);

		a(canvas);
		// iconColors[3] has alpha 0x80, so the rotated middle bar is drawn at half opacity.
		b(obj4, iconColors[3]);
		a(canvas, matrix4);
		Path obj14 = c(looper);
		a(obj14, 7.5f, 8f);
		a(obj14, 7.5f, 7.2f, 8.2f, 6.5f, 9f, 6.5f);
		c(obj14, 9f, 6.5f);
		a(obj14, 9.8f, 6.5f, 10.5f, 7.2f, 10.5f, 8f);
		c(obj14, 10.5f, 14f);
		a(obj14, 10.5f, 14.8f, 9.8f, 15.5f, 9f, 15.5f);
		c(obj14, 9f, 15.5f);
		a(obj14, 8.2f, 15.5f, 7.5f, 14.8f, 7.5f, 14f);
		c(obj14, 7.5f, 8f);
		a(obj14);
		a(canvas, obj14, obj4);
		b(canvas);

		b(obj4, iconColors[4]);
		Path obj16 = c(looper);
		// The right tab (x 11 to 14) mirrors the left tab (x 4 to 7) about x = 9, the same centre
		// line as the outline, which runs from 1.5 to 16.5.
		a(obj16, 11f, 1.5f);
		a(obj16, 11f, 0.7f, 11.7f, 0f, 12.5f, 0f);
		c(obj16, 12.5f, 0f);
		a(obj16, 13.3f, 0f, 14f, 0.7f, 14f, 1.5f);
		c(obj16, 14f, 6.5f);
		a(obj16, 14f, 7.3f, 13.3f, 8f, 12.5f, 8f);
		c(obj16, 12.5f, 8f);
		a(obj16, 11.7f, 8f, 11f, 7.3f, 11f, 6.5f);
		c(obj16, 11f, 1.5f);
		a(obj16);
		a(canvas, obj16, obj4);
		b(canvas);

		b(canvas);
		b(canvas);
		b(canvas);
		e(looper);
	}
};
