/*
 * Holds the size and fourteen colour slots of a 140 by 140 icon, and replays the calls that draw
 * it on the Canvas passed to drawIcon. Five matrices are paired with five a(canvas) calls, which
 * are matched by five b(canvas) calls at the end. Every derived paint comes from one of two bases,
 * one set to FILL and one set to STROKE. Each index from iconColors[0] to iconColors[13] is read
 * once, in order.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/** Vector icon drawn from recorded path commands. */
public class StrollerIcon extends cn.elravo.svg.e {
	/**
	 * iconColors has 14 entries, and all indices from 0 to 13 are read below in order.
	 */
	public StrollerIcon() {
		iconFlags = 0;
		iconWidth = 140;
		iconHeight = 140;
		iconMinSdk = 0;
		iconColors = new int[] {
			0xffb1b1ba,
			0xffffffff,
			0xffb1b1ba,
			0xffffffff,
			0xffb1b1ba,
			0xffb1b1ba,
			0xffb1b1ba,
			0xffb1b1ba,
			0xffd2d3d9,
			0xffd2d3d9,
			0xffd2d3d9,
			0xffd2d3d9,
			0xffd2d3d9,
			0xffd2d3d9,
		};
	}
	
	@Override
	public void drawIcon(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Matrix matrix = d(looper);
		// The pairs for the five matrices add up to (4, 17): -290 + 0 + 206 + 84 + 4 on x and -875
		// + 677 + 198 + 0 + 17 on y.
		a(matrix, -290F, -875F);
		Matrix matrix1 = d(looper);
		a(matrix1, 0F, 677F);
		Matrix matrix2 = d(looper);
		a(matrix2, 206F, 198F);
		Matrix matrix3 = d(looper);
		a(matrix3, 84F, 0F);
		Matrix matrix4 = d(looper);
		a(matrix4, 4F, 17F);
		Paint paint = b(looper);
		a(paint, 389);
		a(paint, Paint.Style.FILL);
		Paint paint1 = b(looper);
		a(paint1, 389);
		a(paint1, Paint.Style.STROKE);
		Paint paint2 = a(looper, paint1);
		a(paint2, 1F);
		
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
		// paint3, paint5, paint7 and paint8 come from paint2 and are each given a width value.
		// paint4, paint6 and paint9 come from paint and get only a colour.
		Paint paint3 = a(looper, paint2);
		b(paint3, iconColors[0]);
		a(paint3, 6F);
		Path path = c(looper);
		// This outline covers x 22 to 110 and y 5 to 89. It shares x 100 to 110 with the shape
		// drawn right after it.
		a(path, 110F, 89F);
		c(path, 22F, 89F);
		c(path, 22F, 13.1F);
		a(path, 22F, 8.6F, 25.6F, 5F, 30.1F, 5F);
		c(path, 101.9F, 5F);
		a(path, 106.4F, 5F, 110F, 8.6F, 110F, 13.1F);
		c(path, 110F, 89F);
		a(path);
		a(canvas, path, paint3);
		Paint paint4 = a(looper, paint);
		b(paint4, iconColors[1]);
		Path path1 = c(looper);
		// The same coordinate list is used twice. path1 is filled with iconColors[1] and ends with
		// EVEN_ODD, and path2 is stroked with iconColors[2] and ends with a(path2), so any change
		// to the shape must go into both.
		a(path1, 132F, 54F);
		a(path1, 132F, 44.9F, 124.4F, 37.6F, 115.2F, 38F);
		a(path1, 106.6F, 38.4F, 100F, 45.8F, 100F, 54.5F);
		c(path1, 100F, 89F);
		c(path1, 113.4F, 89F);
		a(path1, 117F, 89F, 120F, 86F, 120F, 82.4F);
		c(path1, 120F, 69.5F);
		a(path1, 126.9F, 67.7F, 132F, 61.5F, 132F, 54F);
		a(path1, Path.FillType.EVEN_ODD);
		a(canvas, path1, paint4);
		Paint paint5 = a(looper, paint2);
		b(paint5, iconColors[2]);
		a(paint5, 6F);
		Path path2 = c(looper);
		a(path2, 132F, 54F);
		a(path2, 132F, 44.9F, 124.4F, 37.6F, 115.2F, 38F);
		a(path2, 106.6F, 38.4F, 100F, 45.8F, 100F, 54.5F);
		c(path2, 100F, 89F);
		c(path2, 113.4F, 89F);
		a(path2, 117F, 89F, 120F, 86F, 120F, 82.4F);
		c(path2, 120F, 69.5F);
		a(path2, 126.9F, 67.7F, 132F, 61.5F, 132F, 54F);
		a(path2);
		a(canvas, path2, paint5);
		Paint paint6 = a(looper, paint);
		b(paint6, iconColors[3]);
		Path path3 = c(looper);
		// This left shape mirrors the right one about x 66, half of 132. Each x becomes 132 minus
		// x, so 124.4 becomes 7.6 and 120 becomes 12, while every y stays the same.
		a(path3, 0F, 54F);
		a(path3, 0F, 44.9F, 7.6F, 37.6F, 16.8F, 38F);
		a(path3, 25.4F, 38.4F, 32F, 45.8F, 32F, 54.5F);
		c(path3, 32F, 89F);
		c(path3, 18.6F, 89F);
		a(path3, 15F, 89F, 12F, 86F, 12F, 82.4F);
		c(path3, 12F, 69.5F);
		a(path3, 5.1F, 67.7F, 0F, 61.5F, 0F, 54F);
		a(path3, Path.FillType.EVEN_ODD);
		a(canvas, path3, paint6);
		Paint paint7 = a(looper, paint2);
		b(paint7, iconColors[4]);
		a(paint7, 6F);
		Path path4 = c(looper);
		a(path4, 0F, 54F);
		a(path4, 0F, 44.9F, 7.6F, 37.6F, 16.8F, 38F);
		a(path4, 25.4F, 38.4F, 32F, 45.8F, 32F, 54.5F);
		c(path4, 32F, 89F);
		c(path4, 18.6F, 89F);
		a(path4, 15F, 89F, 12F, 86F, 12F, 82.4F);
		c(path4, 12F, 69.5F);
		a(path4, 5.1F, 67.7F, 0F, 61.5F, 0F, 54F);
		a(path4);
		a(canvas, path4, paint7);
		Paint paint8 = a(looper, paint2);
		b(paint8, iconColors[5]);
		a(paint8, 6F);
		a(paint8, Paint.Cap.ROUND);
		Path path5 = c(looper);
		// paint8 draws all eight lines, with colour, width and ROUND cap set again before each
		// one. Rows sit at y 61 and y 112, and the width drops from 6F to 5F for iconColors[11]
		// and iconColors[12].
		a(path5, 62F, 61F);
		c(path5, 100F, 61F);
		a(canvas, path5, paint8);
		b(paint8, iconColors[6]);
		a(paint8, 6F);
		a(paint8, Paint.Cap.ROUND);
		Path path6 = c(looper);
		a(path6, 48.8F, 61F);
		c(path6, 53.2F, 61F);
		a(canvas, path6, paint8);
		b(paint8, iconColors[7]);
		a(paint8, 6F);
		a(paint8, Paint.Cap.ROUND);
		Path path7 = c(looper);
		a(path7, 32F, 61F);
		c(path7, 40.3F, 61F);
		a(canvas, path7, paint8);
		b(paint8, iconColors[8]);
		a(paint8, 6F);
		a(paint8, Paint.Cap.ROUND);
		Path path8 = c(looper);
		a(path8, 102.5F, 112F);
		c(path8, 129F, 112F);
		a(canvas, path8, paint8);
		b(paint8, iconColors[9]);
		a(paint8, 6F);
		a(paint8, Paint.Cap.ROUND);
		Path path9 = c(looper);
		a(path9, 83.5F, 112F);
		c(path9, 91.3F, 112F);
		a(canvas, path9, paint8);
		b(paint8, iconColors[10]);
		a(paint8, 6F);
		a(paint8, Paint.Cap.ROUND);
		Path path10 = c(looper);
		a(path10, 2F, 112F);
		c(path10, 72F, 112F);
		a(canvas, path10, paint8);
		b(paint8, iconColors[11]);
		a(paint8, 5F);
		a(paint8, Paint.Cap.ROUND);
		Path path11 = c(looper);
		// The two 5F strokes cross at their midpoints. The horizontal one spans x 4 to 13, with
		// midpoint 8.5, and the vertical one spans y 9 to 0, with midpoint 4.5.
		a(path11, 4F, 4.5F);
		c(path11, 13F, 4.5F);
		a(canvas, path11, paint8);
		b(paint8, iconColors[12]);
		a(paint8, 5F);
		a(paint8, Paint.Cap.ROUND);
		Path path12 = c(looper);
		a(path12, 8.5F, 9F);
		c(path12, 8.5F, 0F);
		a(canvas, path12, paint8);
		Paint paint9 = a(looper, paint);
		b(paint9, iconColors[13]);
		Path path13 = c(looper);
		// The first group of pairs, within x 124.8 to 128.4 and y 17.4 to 20.5, lies inside the
		// second group's range of x 118.3 to 134.8 and y 10.2 to 24.5. Under EVEN_ODD an area
		// enclosed twice is left unfilled.
		a(path13, 125.4F, 20.5F);
		c(path13, 127.8F, 20.5F);
		a(path13, 128.1F, 20.5F, 128.4F, 20.1F, 128.2F, 19.8F);
		c(path13, 127F, 17.7F);
		a(path13, 126.8F, 17.4F, 126.3F, 17.4F, 126.2F, 17.7F);
		c(path13, 125F, 19.8F);
		a(path13, 124.8F, 20.1F, 125F, 20.5F, 125.4F, 20.5F);
		a(path13, 133F, 24.5F);
		c(path13, 120.1F, 24.5F);
		a(path13, 119F, 24.5F, 118.3F, 23.3F, 118.9F, 22.3F);
		c(path13, 125.3F, 11.2F);
		a(path13, 125.9F, 10.2F, 127.3F, 10.2F, 127.8F, 11.2F);
		c(path13, 134.3F, 22.3F);
		a(path13, 134.8F, 23.3F, 134.1F, 24.5F, 133F, 24.5F);
		a(path13, Path.FillType.EVEN_ODD);
		a(canvas, path13, paint9);
		b(canvas);
		b(canvas);
		b(canvas);
		b(canvas);
		b(canvas);
		e(looper);
	}
}
