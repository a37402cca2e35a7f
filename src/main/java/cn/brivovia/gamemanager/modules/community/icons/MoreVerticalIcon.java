/*
 * Holds the size and single colour of a 28 by 28 icon, and replays the calls that draw it on the
 * Canvas passed to drawIcon. Four matrices are paired with four a(canvas) calls, which are matched
 * by four b(canvas) calls at the end. Between them, one filled path of three separate shapes is
 * drawn with iconColors[0].
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

/** Vector icon drawn from recorded path commands. */
public class MoreVerticalIcon extends cn.elravo.svg.e {
	/**
	 * iconColors has one entry because the three dots are one path drawn with a single colour.
	 */
	public MoreVerticalIcon() {
		iconFlags = 0;
		iconWidth = 28;
		iconHeight = 28;
		iconMinSdk = 0;
		iconColors = new int[] {
			0xffc2c5cc,
		};
	}
	
	@Override
	public void drawIcon(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Matrix matrix = d(looper);
		// The pairs for the four matrices add up to zero on each axis: -664 + 0 + 644 + 20 on x
		// and -56 + 32 + 4 + 20 on y.
		a(matrix, -664F, -56F);
		Matrix matrix1 = d(looper);
		a(matrix1, 0F, 32F);
		Matrix matrix2 = d(looper);
		a(matrix2, 644F, 4F);
		Matrix matrix3 = d(looper);
		a(matrix3, 20F, 20F);
		Paint paint = b(looper);
		a(paint, 389);
		a(paint, Paint.Style.FILL);
		
		a(canvas);
		a(canvas, matrix);
		a(canvas);
		a(canvas, matrix1);
		a(canvas);
		a(canvas, matrix2);
		a(canvas);
		a(canvas, matrix3);
		Paint paint1 = a(looper, paint);
		b(paint1, iconColors[0]);
		Path path = c(looper);
		// The three shapes are centred on x 14, half of the 28 width, and each spans x 11 to 17.
		// They sit at y 21 to 27, 11 to 17 and 1 to 7, so they share no area and EVEN_ODD leaves
		// all three filled.
		a(path, 14F, 21F);
		a(path, 15.7F, 21F, 17F, 22.3F, 17F, 24F);
		a(path, 17F, 25.7F, 15.7F, 27F, 14F, 27F);
		a(path, 12.3F, 27F, 11F, 25.7F, 11F, 24F);
		a(path, 11F, 22.3F, 12.3F, 21F, 14F, 21F);
		a(path);
		a(path, 14F, 11F);
		a(path, 15.7F, 11F, 17F, 12.3F, 17F, 14F);
		a(path, 17F, 15.7F, 15.7F, 17F, 14F, 17F);
		a(path, 12.3F, 17F, 11F, 15.7F, 11F, 14F);
		a(path, 11F, 12.3F, 12.3F, 11F, 14F, 11F);
		a(path);
		a(path, 14F, 1F);
		a(path, 15.7F, 1F, 17F, 2.3F, 17F, 4F);
		a(path, 17F, 5.7F, 15.7F, 7F, 14F, 7F);
		a(path, 12.3F, 7F, 11F, 5.7F, 11F, 4F);
		a(path, 11F, 2.3F, 12.3F, 1F, 14F, 1F);
		a(path);
		a(path, Path.FillType.EVEN_ODD);
		a(canvas, path, paint1);
		b(canvas);
		b(canvas);
		b(canvas);
		b(canvas);
		e(looper);
	}
}
