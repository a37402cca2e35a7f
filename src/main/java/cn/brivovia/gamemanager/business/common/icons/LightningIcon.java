/*
 * Draws two filled shapes into a 28 by 28 box: a small rounded bar placed by an extra offset, and
 * a larger closed outline at the box's own coordinates. draw takes a Canvas at args[0] and a
 * Looper at args[1], obtains five matrices, two paints and two paths through the looper, and ends
 * with recycleForLooper. Five saves each come before a translation. The first restore, between the
 * two draws, removes only the last offset, and the other four return the caller's canvas state.
 */
package cn.brivovia.gamemanager.business.common.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgRenderer;

public class LightningIcon extends SvgRenderer {
	public LightningIcon() {
		flags = 0;
		width = 28;
		height = 28;
		minSdk = 0;
		colors = new int[]{
			0xFFFFFFFF,
			0xB3FFFFFF,
		};
	}

	@Override
	public void draw(final Object... args) {
		final Canvas canvas = (Canvas) args[0];
		final Looper  looper = (Looper)args[1];

		Matrix m0 = obtainMatrix(looper);
		
		// The first four offsets cancel out. For x, -56 + 0 + 56 + 0 = 0, and for y, -953 + 763 +
		// 183 + 7 = 0, so only m4 moves anything.
		preTranslate(m0, -56.000000f, -953.000000f);

		Matrix m1 = obtainMatrix(looper);
		
		preTranslate(m1, 0.000000f, 763.000000f);

		Matrix m2 = obtainMatrix(looper);
		
		preTranslate(m2, 56.000000f, 183.000000f);

		Matrix m3 = obtainMatrix(looper);
		
		preTranslate(m3, 0.000000f, 7.000000f);

		Matrix m4 = obtainMatrix(looper);
		
		// m4 places path0 at (11, 16.9). Its local box of 0 to 13.5 by 0 to 4.7 therefore covers x
		// 11 to 24.5 and y 16.9 to 21.6 in the icon.
		preTranslate(m4, 11.000000f, 16.900000f);

		Paint p0 = obtainPaint(looper);
		setPaintFlags(p0, 389);
		setPaintStyle(p0, Paint.Style.FILL);

		saveCanvas(canvas);

		Paint p1 = copyPaint(looper, p0);
		setPaintColor(p1, colors[0]);

		concatCanvas(canvas, m0);

		saveCanvas(canvas);

		concatCanvas(canvas, m1);

		saveCanvas(canvas);

		concatCanvas(canvas, m2);

		saveCanvas(canvas);

		concatCanvas(canvas, m3);

		// This fifth save is the one popped right after path0, which is what lets path1 be drawn
		// without m4's offset.
		saveCanvas(canvas);

		// This replaces colors[0] on p1 before p2 is copied from it, so both paths are drawn with
		// colors[1]. Its alpha byte is 0xB3, which is 179 of 255.
		setPaintColor(p1, colors[1]);

		concatCanvas(canvas, m4);

		Paint p2 = copyPaint(looper, p1);

		Path path0 = obtainPath(looper);
		moveTo(path0, 2.300000f, 4.700000f);
		lineTo(path0, 11.100000f, 4.700000f);
		cubicTo(path0, 12.400000f, 4.700000f, 13.500000f, 3.600000f, 13.500000f, 2.300000f);
		cubicTo(path0, 13.500000f, 1.000000f, 12.400000f, 0.000000f, 11.100000f, 0.000000f);
		lineTo(path0, 2.300000f, 0.000000f);
		cubicTo(path0, 1.000000f, 0.000000f, 0.000000f, 1.000000f, 0.000000f, 2.300000f);
		cubicTo(path0, 0.000000f, 3.600000f, 1.000000f, 4.700000f, 2.300000f, 4.700000f);
		closePath(path0);
		setFillType(path0, Path.FillType.EVEN_ODD);
		drawPath(canvas, path0, p2);

		// Pops m4 only. The canvas now carries the net zero offset of m0 to m3, so path1
		// coordinates are icon coordinates.
		restoreCanvas(canvas);

		Path path1 = obtainPath(looper);
		// One closed contour of straight runs with rounded ends. It spans x 1.8 to 25.7 and y 1.0
		// to 26.3, so it fits the 28 by 28 box without any offset.
		moveTo(path1, 17.400000f, 3.100000f);
		cubicTo(path1, 17.700000f, 1.800000f, 18.900000f, 1.000000f, 20.100000f, 1.200000f);
		cubicTo(path1, 21.400000f, 1.400000f, 22.200000f, 2.600000f, 22.000000f, 3.900000f);
		lineTo(path1, 22.000000f, 3.900000f);
		lineTo(path1, 21.400000f, 7.600000f);
		lineTo(path1, 23.300000f, 7.600000f);
		cubicTo(path1, 24.600000f, 7.600000f, 25.600000f, 8.600000f, 25.700000f, 9.800000f);
		lineTo(path1, 25.700000f, 10.000000f);
		cubicTo(path1, 25.700000f, 11.300000f, 24.600000f, 12.300000f, 23.300000f, 12.300000f);
		lineTo(path1, 23.300000f, 12.300000f);
		lineTo(path1, 20.500000f, 12.300000f);
		lineTo(path1, 18.400000f, 24.300000f);
		cubicTo(path1, 18.200000f, 25.500000f, 17.100000f, 26.300000f, 15.900000f, 26.200000f);
		lineTo(path1, 15.700000f, 26.200000f);
		cubicTo(path1, 14.400000f, 25.900000f, 13.600000f, 24.700000f, 13.800000f, 23.500000f);
		lineTo(path1, 13.800000f, 23.500000f);
		lineTo(path1, 15.800000f, 12.300000f);
		lineTo(path1, 11.500000f, 12.300000f);
		lineTo(path1, 9.400000f, 24.300000f);
		cubicTo(path1, 9.200000f, 25.500000f, 8.100000f, 26.300000f, 6.900000f, 26.200000f);
		lineTo(path1, 6.700000f, 26.200000f);
		cubicTo(path1, 5.400000f, 25.900000f, 4.600000f, 24.700000f, 4.800000f, 23.500000f);
		lineTo(path1, 4.800000f, 23.500000f);
		lineTo(path1, 5.100000f, 21.600000f);
		lineTo(path1, 4.100000f, 21.600000f);
		cubicTo(path1, 2.900000f, 21.600000f, 1.900000f, 20.600000f, 1.800000f, 19.400000f);
		lineTo(path1, 1.800000f, 19.200000f);
		cubicTo(path1, 1.800000f, 17.900000f, 2.800000f, 16.900000f, 4.100000f, 16.900000f);
		lineTo(path1, 4.100000f, 16.900000f);
		lineTo(path1, 6.000000f, 16.900000f);
		lineTo(path1, 6.800000f, 12.300000f);
		lineTo(path1, 4.100000f, 12.300000f);
		cubicTo(path1, 2.900000f, 12.300000f, 1.900000f, 11.400000f, 1.800000f, 10.100000f);
		lineTo(path1, 1.800000f, 10.000000f);
		cubicTo(path1, 1.800000f, 8.700000f, 2.800000f, 7.600000f, 4.100000f, 7.600000f);
		lineTo(path1, 4.100000f, 7.600000f);
		lineTo(path1, 7.600000f, 7.600000f);
		lineTo(path1, 8.400000f, 3.100000f);
		cubicTo(path1, 8.600000f, 1.900000f, 9.800000f, 1.000000f, 11.000000f, 1.200000f);
		lineTo(path1, 11.100000f, 1.200000f);
		cubicTo(path1, 12.400000f, 1.400000f, 13.200000f, 2.600000f, 13.000000f, 3.900000f);
		lineTo(path1, 13.000000f, 3.900000f);
		lineTo(path1, 12.300000f, 7.600000f);
		lineTo(path1, 16.600000f, 7.600000f);
		closePath(path1);
		setFillType(path1, Path.FillType.EVEN_ODD);
		drawPath(canvas, path1, p2);

		// These four restores match the saves made at the first four concats. Dropping one would
		// leave a translation on the caller's canvas.
		restoreCanvas(canvas);

		restoreCanvas(canvas);

		restoreCanvas(canvas);

		restoreCanvas(canvas);

		recycleForLooper(looper);
	}
}
