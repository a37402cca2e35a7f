/*
 * Draws a 90 by 90 icon: a disc in colors[0] that fills the whole square, with a stroked
 * eight-lobed outline and an open inner ring in colors[1] and colors[2] centred on it. Three
 * matrices are pushed onto the canvas with save and concat. The three restore calls at the end pop
 * them again, returning the canvas to the transform the caller passed in.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SunIcon extends SvgNode {

	public SunIcon() {
		alpha = 0;
		width = 90;
		height = 90;
		minSdkVersion = 0;
		colors = new int[] {
			 0xe6111111,
			 0xffededed,
			 0xffededed,
		};
	}
	
	@Override
	public final void onChange(Object... objects) {

		Canvas canvas = (Canvas) objects[0];
		Looper looper = (Looper) objects[1];
		Matrix matrix,matrix_mask,matrix_glyph;
		matrix = obtainMatrix(looper);
		// The translation by (-20, -30) here and the one by (20, 30) in matrix_mask cancel once
		// both are concatenated, so the disc is drawn at its own coordinates.
		translateMatrix(matrix,-20,-30);
		matrix_mask = obtainMatrix(looper);
		translateMatrix(matrix_mask,20,30);
		matrix_glyph = obtainMatrix(looper);
		translateMatrix(matrix_glyph,25,25);
		Paint paint,paint_fill,paint_stroke,paint_with_color;
		paint = obtainPaint(looper);
		paint.setFlags(389);
		paint.setStyle(Paint.Style.FILL);
		paint_fill = obtainPaint(looper);
		paint_fill.setFlags(389);
		paint_fill.setStyle(Paint.Style.STROKE);
		paint_stroke = obtainPaintCopy(looper,paint_fill);
		applyStrokeWidth(paint_stroke,1);
		// Each save is paired with one of the restores at the end. Returning between them would
		// leave the caller's canvas shifted.
		canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix_mask);
		paint_with_color = obtainPaintCopy(looper,paint);
		paint_with_color.setColor(colors[0]);
		Path path = obtainPath(looper);
		// Four cubics through (45, 0), (90, 45), (45, 90) and (0, 45) approximate a circle of
		// radius 45 that fills the 90 by 90 square.
		moveTo(path,45.0f, 0.0f);
		cubicTo(path,69.9f, 0.0f, 90.0f, 20.1f, 90.0f, 45.0f);
		cubicTo(path,90.0f, 69.9f, 69.9f, 90.0f, 45.0f, 90.0f);
		cubicTo(path,20.1f, 90.0f, 0.0f, 69.9f, 0.0f, 45.0f);
		cubicTo(path,0.0f, 20.1f, 20.1f, 0.0f, 45.0f, 0.0f);
		path.close();
		canvas.drawPath(path, paint_with_color);
		canvas.save();
        // The glyph spans about 2 to 38 on each axis and is centred near (20, 20). Shifted by (25,
        // 25), its centre lands at (45, 45), which is the disc's centre.
        canvas.concat(matrix_glyph);
		// Copying from paint_stroke keeps the STROKE style, and the width of 1 is replaced by 3.
		paint_with_color = obtainPaintCopy(looper,paint_stroke);
		paint_with_color.setColor(colors[1]);
		applyStrokeWidth(paint_with_color,3);
		paint_with_color.setStrokeCap(Paint.Cap.ROUND);
		paint_with_color.setStrokeJoin(Paint.Join.ROUND);
		Path path_1 = obtainPath(looper);
		// One closed outline with eight rounded lobes: at the top (20, 2), right (38, 19.8),
		// bottom (20, 38) and left (2, 19.7), plus the four diagonals. The lobes are joined by
		// short inward curves.
		moveTo(path_1,34.5f, 16.0f);
		cubicTo(path_1,34.3f, 16.0f, 34.1f, 16.0f, 33.9f, 16.1f);
		cubicTo(path_1,33.6f, 14.8f, 33.1f, 13.7f, 32.4f, 12.6f);
		cubicTo(path_1,32.6f, 12.5f, 32.6f, 12.4f, 32.8f, 12.2f);
		cubicTo(path_1,34.3f, 10.8f, 34.3f, 8.4f, 32.8f, 7.1f);
		cubicTo(path_1,31.4f, 5.6f, 29.0f, 5.6f, 27.6f, 7.1f);
		cubicTo(path_1,27.5f, 7.2f, 27.4f, 7.3f, 27.3f, 7.5f);
		cubicTo(path_1,26.3f, 6.9f, 25.0f, 6.4f, 23.8f, 6.1f);
		lineTo(path_1,23.8f, 5.8f);
		cubicTo(path_1,23.8f, 3.8f, 22.2f, 2.0f, 20.1f, 2.0f);
		cubicTo(path_1,18.1f, 2.0f, 16.4f, 3.7f, 16.4f, 5.8f);
		lineTo(path_1,16.4f, 6.1f);
		cubicTo(path_1,15.1f, 6.4f, 13.9f, 7.0f, 12.8f, 7.6f);
		cubicTo(path_1,12.7f, 7.4f, 12.5f, 7.2f, 12.4f, 7.1f);
		cubicTo(path_1,10.9f, 5.6f, 8.6f, 5.6f, 7.2f, 7.1f);
		cubicTo(path_1,5.7f, 8.5f, 5.7f, 10.8f, 7.2f, 12.2f);
		cubicTo(path_1,7.4f, 12.4f, 7.5f, 12.6f, 7.7f, 12.7f);
		cubicTo(path_1,7.1f, 13.7f, 6.6f, 14.9f, 6.2f, 16.1f);
		cubicTo(path_1,6.1f, 16.1f, 5.9f, 16.0f, 5.7f, 16.0f);
		cubicTo(path_1,3.7f, 16.0f, 2.0f, 17.7f, 2.0f, 19.7f);
		cubicTo(path_1,2.0f, 21.7f, 3.6f, 23.4f, 5.7f, 23.4f);
		cubicTo(path_1,5.9f, 23.4f, 6.0f, 23.4f, 6.1f, 23.3f);
		cubicTo(path_1,6.5f, 24.6f, 6.9f, 25.7f, 7.5f, 26.8f);
		cubicTo(path_1,7.4f, 26.9f, 7.3f, 27.0f, 7.1f, 27.2f);
		cubicTo(path_1,5.6f, 28.6f, 5.6f, 31.0f, 7.1f, 32.3f);
		cubicTo(path_1,8.6f, 33.8f, 10.9f, 33.8f, 12.3f, 32.3f);
		cubicTo(path_1,12.4f, 32.3f, 12.4f, 32.2f, 12.5f, 32.1f);
		cubicTo(path_1,13.7f, 32.8f, 14.9f, 33.4f, 16.3f, 33.7f);
		cubicTo(path_1,16.3f, 33.9f, 16.2f, 34.1f, 16.2f, 34.2f);
		cubicTo(path_1,16.2f, 36.2f, 17.9f, 38.0f, 20.0f, 38.0f);
		cubicTo(path_1,21.9f, 38.0f, 23.7f, 36.3f, 23.7f, 34.2f);
		cubicTo(path_1,23.7f, 34.1f, 23.7f, 33.9f, 23.6f, 33.7f);
		cubicTo(path_1,24.9f, 33.4f, 26.2f, 32.9f, 27.3f, 32.2f);
		cubicTo(path_1,27.4f, 32.3f, 27.4f, 32.3f, 27.5f, 32.3f);
		cubicTo(path_1,28.9f, 33.8f, 31.3f, 33.8f, 32.6f, 32.3f);
		cubicTo(path_1,34.1f, 30.9f, 34.1f, 28.5f, 32.6f, 27.2f);
		cubicTo(path_1,32.6f, 27.1f, 32.5f, 27.0f, 32.4f, 27.0f);
		cubicTo(path_1,33.0f, 25.9f, 33.5f, 24.7f, 33.9f, 23.4f);
		cubicTo(path_1,34.0f, 23.4f, 34.1f, 23.5f, 34.3f, 23.5f);
		cubicTo(path_1,36.3f, 23.5f, 38.0f, 21.8f, 38.0f, 19.8f);
		cubicTo(path_1,38.1f, 17.7f, 36.4f, 16.0f, 34.5f, 16.0f);
		path_1.close();
		canvas.drawPath(path_1, paint_with_color);
		paint_with_color.setColor(colors[2]);
		applyStrokeWidth(paint_with_color,3);
		paint_with_color.setStrokeCap(Paint.Cap.ROUND);
		paint_with_color.setStrokeJoin(Paint.Join.ROUND);
		Path path_2 = obtainPath(looper);
		// The arc circles the point (20.1, 19.7) at a radius of about 7.6 and stops at (24.9,
		// 25.7) without close. That leaves a gap before the start point (20.1, 27.3), and the
		// round cap set above shapes both open ends.
		moveTo(path_2,20.1f, 27.3f);
		cubicTo(path_2,16.0f, 27.3f, 12.5f, 24.0f, 12.5f, 19.7f);
		cubicTo(path_2,12.5f, 15.5f, 15.9f, 12.1f, 20.1f, 12.1f);
		cubicTo(path_2,24.4f, 12.1f, 27.7f, 15.5f, 27.7f, 19.7f);
		cubicTo(path_2,27.7f, 22.2f, 26.6f, 24.3f, 24.9f, 25.7f);
		canvas.drawPath(path_2, paint_with_color);
		canvas.restore();
        canvas.restore();
        canvas.restore();
		
		resetPools(looper);
	
	}
}
