/*
 * Holds the size and three colour slots of a 40 by 40 icon, and replays a fixed list of calls that
 * draw it on the Canvas passed to drawIcon. drawIcon sets up five matrices and a chain of paints
 * from the Looper argument. It then draws one outline and two point pairs with iconColors[0] to
 * iconColors[2].
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/** Vector icon drawn from recorded path commands. */
public class ArchiveBoxIcon extends cn.elravo.svg.e {
	/**
	 * Every colour slot here is the same value; iconColors holds one entry per coloured stroke, read in
	 * order as iconColors[0] to iconColors[2].
	 */
	public ArchiveBoxIcon() {
		iconFlags = 0;
		iconWidth = 40;
		iconHeight = 40;
		iconMinSdk = 0;
		iconColors = new int[] {
			0xff333333,
			0xff333333,
			0xff333333,
		};
	}
	
	@Override
	public void drawIcon(Object... args) {
		// args must hold a Canvas at index 0 and a Looper at index 1. A shorter array throws
		// ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Matrix matrix = d(looper);
		// The pairs given to the five matrices add up to zero on each axis: -516 + 0 + 488 + 24 +
		// 4 on x and -3284 + 3264 + 10 + 10 + 0 on y.
		a(matrix, -516F, -3284F);
		Matrix matrix1 = d(looper);
		a(matrix1, 0F, 3264F);
		Matrix matrix2 = d(looper);
		a(matrix2, 488F, 10F);
		Matrix matrix3 = d(looper);
		a(matrix3, 24F, 10F);
		Matrix matrix4 = d(looper);
		a(matrix4, 4F, 0F);
		Paint paint = b(looper);
		a(paint, 389);
		a(paint, Paint.Style.STROKE);
		Paint paint1 = a(looper, paint);
		a(paint1, 1F);
		
		// Five a(canvas) calls, each followed by a matrix, are matched one for one by the five
		// b(canvas) calls at the end.
		a(canvas);
		a(canvas, matrix);
		a(canvas);
		a(canvas, matrix1);
		a(canvas);
		a(canvas, matrix2);
		a(canvas);
		a(canvas, matrix3);
		a(canvas);
		a(canvas, matrix4);
		Paint paint2 = a(looper, paint1);
		b(paint2, iconColors[0]);
		a(paint2, 3F);
		a(paint2, Paint.Join.ROUND);
		Path path = c(looper);
		// The outline spans 2.5 to 37.5 on both axes, within the 40 set for iconWidth and iconHeight.
		a(path, 31.6F, 2.5F);
		c(path, 8.4F, 2.5F);
		a(path, 5.1F, 2.5F, 2.5F, 5.1F, 2.5F, 8.4F);
		c(path, 2.5F, 25.6F);
		a(path, 2.5F, 28.9F, 5.1F, 31.5F, 8.4F, 31.5F);
		c(path, 18.5F, 31.5F);
		// Only the stretch from x 18.5 to 29.5 goes below y 31.5, reaching y 38.7 before it
		// returns.
		c(path, 18.5F, 35.9F);
		a(path, 18.5F, 37.7F, 20.6F, 38.7F, 21.9F, 37.6F);
		c(path, 29.5F, 31.5F);
		c(path, 31.6F, 31.5F);
		a(path, 34.9F, 31.5F, 37.5F, 28.9F, 37.5F, 25.6F);
		c(path, 37.5F, 8.4F);
		a(path, 37.5F, 5.1F, 34.9F, 2.5F, 31.6F, 2.5F);
		a(path);
		a(canvas, path, paint2);
		Paint paint3 = a(looper, paint1);
		b(paint3, iconColors[1]);
		a(paint3, 3F);
		a(paint3, Paint.Cap.ROUND);
		a(paint3, Paint.Join.ROUND);
		Path path1 = c(looper);
		a(path1, 10.5F, 16.5F);
		c(path1, 22.5F, 16.5F);
		a(canvas, path1, paint3);
		// paint3 is reused, so colour, the 3F value, cap and join are applied again. Both pairs
		// sit on y 16.5, at x 10.5 to 22.5 and at x 28.5 to 29.5.
		b(paint3, iconColors[2]);
		a(paint3, 3F);
		a(paint3, Paint.Cap.ROUND);
		a(paint3, Paint.Join.ROUND);
		Path path2 = c(looper);
		a(path2, 28.5F, 16.5F);
		c(path2, 29.5F, 16.5F);
		a(canvas, path2, paint3);
		b(canvas);
		b(canvas);
		b(canvas);
		b(canvas);
		b(canvas);
		e(looper);
	}
}
