/*
 * Draws a 412 by 412 scene: a filled background, then a scatter of small lines, circles,
 * triangles, squares, a hexagon and a seven-point polygon, each with its own entry of colors.
 * onChange builds two transforms first, then draws in a fixed order in which later shapes paint
 * over earlier ones. Two squares are drawn under a transform applied with canvas.concat between
 * save and restore. Paints are copies of a fill base and a stroke base, and one copy often serves
 * several shapes, so state set on it carries forward until a new copy is taken.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SceneIcon extends SvgNode {

	public SceneIcon() {
		this.alpha = 0;
		this.width = 412;
		this.height = 412;
		this.minSdkVersion = 0;
		// There are twenty-six entries, each read once by index 0 to 25 in onChange. Entries 2 to
		// 25 share one value, so any one shape can be recoloured without touching the others.
		this.colors = new int[] {
				-14477291, -19373, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260,
				-1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260, -1336260,
				-1336260, -1336260, -1336260, -1336260, -1336260, -1336260
		};
	}

	@Override
	public final void onChange(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper looper = (Looper) args[1];
		Paint paint;
		Path path;
		Matrix matrix;
		Matrix matrix2;

		// matrix is combined with matrix2 here and is used only for the 12 by 12 square drawn
		// inside the first save and restore.
		matrix = this.obtainMatrix(looper);
		matrix2 = this.obtainMatrix(looper);
		// The nine values are laid out as the rows of a 3x3 affine matrix, with the last row 0, 0,
		// 1. The 2x2 block 0.5, -0.9, 0.9, 0.5 is close to a turn of about 60 degrees, and 80.1,
		// 13.5 is the shift.
		this.applyScaledValues(matrix2, new float[] {
				0.5f, -0.9f, 80.1f, 0.9f, 0.5f, 13.5f, 0.0f, 0.0f, 1.0f
		});
		matrix.preConcat(matrix2);
		Matrix matrix3 = this.obtainMatrix(looper);
		matrix2 = this.obtainMatrix(looper);
		// This is the transform for the 7 by 7 square only. The block 1, -0.2, 0.2, 1 is a turn of
		// about 11 degrees with a scale near 1.02, plus a shift of 51.2, -36.4.
		this.applyScaledValues(matrix2, new float[] {
				1.0f, -0.2f, 51.2f, 0.2f, 1.0f, -36.4f, 0.0f, 0.0f, 1.0f
		});
		matrix3.preConcat(matrix2);
		Paint paint2 = this.obtainPaint(looper);
		paint2.setFlags(389);
		paint2.setStyle(Paint.Style.FILL);
		Paint paint3 = this.obtainPaint(looper);
		paint3.setFlags(389);
		paint3.setStyle(Paint.Style.STROKE);
		paint = this.obtainPaintCopy(looper, paint3);
		paint.setColor(this.colors[0]);
		path = this.obtainPath(looper);
		this.moveTo(path, 68.5f, 8.0f);
		this.lineTo(path, 68.5f, 20.5f);
		canvas.drawPath(path, paint);
		paint = this.obtainPaintCopy(looper, paint2);
		paint.setColor(this.colors[1]);
		// The background covers the whole viewport, and everything drawn after it lands on top in
		// call order.
		path = this.obtainPath(looper);
		this.moveTo(path, 0.0f, 0.0f);
		this.lineTo(path, 412.0f, 0.0f);
		this.lineTo(path, 412.0f, 412.0f);
		this.lineTo(path, 0.0f, 412.0f);
		this.lineTo(path, 0.0f, 0.0f);
		path.close();
		canvas.drawPath(path, paint);
		paint = this.obtainPaintCopy(looper, paint3);
		paint.setColor(this.colors[2]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 68.5f, 9.0f);
		this.lineTo(path, 68.5f, 18.0f);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[3]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 135.9f, 20.1f);
		this.cubicTo(path, 140.9f, 20.1f, 144.9f, 24.1f, 144.9f, 29.1f);
		this.cubicTo(path, 144.9f, 34.1f, 140.9f, 38.1f, 135.9f, 38.1f);
		this.cubicTo(path, 130.9f, 38.1f, 126.9f, 34.1f, 126.9f, 29.1f);
		this.cubicTo(path, 126.9f, 24.1f, 130.9f, 20.1f, 135.9f, 20.1f);
		path.close();
		canvas.drawPath(path, paint);
		// A new copy is taken so that the round cap and join set here apply only to the open arc
		// below.
		paint = this.obtainPaintCopy(looper, paint3);
		paint.setColor(this.colors[4]);
		this.applyStrokeWidth(paint, 2.0f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		path = this.obtainPath(looper);
		// The arc runs from (375.1, 183.1) over to (393.8, 176) and is not closed, so the round
		// caps show at both ends.
		this.moveTo(path, 375.1f, 183.1f);
		this.cubicTo(path, 373.1f, 177.9f, 375.8f, 172.1f, 380.9f, 170.2f);
		this.cubicTo(path, 386.0f, 168.3f, 391.9f, 170.9f, 393.8f, 176.0f);
		canvas.drawPath(path, paint);
		// save comes before concat so that restore drops the transform and later shapes draw in
		// plain viewport coordinates again.
		canvas.save();
		// This fresh copy of the stroke base does not get the round cap and join set above. It
		// stays in use through the stroked circle at (361.9, 367.1).
		paint = this.obtainPaintCopy(looper, paint3);
		paint.setColor(this.colors[5]);
		this.applyStrokeWidth(paint, 2.0f);
		// concat multiplies the current canvas matrix by matrix, so the square's corners (22.4,
		// 70.1) to (34.4, 82.1) are mapped through it before drawing.
		canvas.concat(matrix);
		path = this.obtainPath(looper);
		this.moveTo(path, 22.4f, 70.1f);
		this.lineTo(path, 34.4f, 70.1f);
		this.lineTo(path, 34.4f, 82.1f);
		this.lineTo(path, 22.4f, 82.1f);
		this.lineTo(path, 22.4f, 70.1f);
		path.close();
		canvas.drawPath(path, paint);
		canvas.restore();
		// restore affects only the canvas, not the paint, which goes on to the next shapes with
		// its colour and width set again from colors[6].
		paint.setColor(this.colors[6]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 219.8f, 50.3f);
		this.lineTo(path, 234.8f, 60.3f);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[7]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 8.8f, 138.3f);
		this.lineTo(path, 18.8f, 138.3f);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[8]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 351.3f, 27.7f);
		this.lineTo(path, 351.3f, 48.7f);
		this.lineTo(path, 339.0f, 48.7f);
		path.close();
		// Fill type only matters when a path is filled; with this stroke paint it leaves the
		// outline unchanged.
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[9]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 328.7f, 109.3f);
		this.lineTo(path, 331.7f, 127.3f);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[10]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 237.3f, 149.0f);
		this.lineTo(path, 227.5f, 137.3f);
		this.lineTo(path, 234.4f, 123.4f);
		this.lineTo(path, 245.1f, 136.1f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[11]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 91.3f, 163.8f);
		this.lineTo(path, 76.3f, 178.0f);
		this.lineTo(path, 77.0f, 156.9f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[12]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 327.7f, 324.3f);
		this.lineTo(path, 341.7f, 337.3f);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[13]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 111.7f, 236.3f);
		this.lineTo(path, 97.7f, 248.3f);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[14]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 56.0f, 302.5f);
		this.lineTo(path, 48.0f, 302.5f);
		this.lineTo(path, 45.0f, 280.3f);
		this.lineTo(path, 53.0f, 280.3f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[15]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 361.9f, 360.6f);
		this.cubicTo(path, 365.5f, 360.6f, 368.4f, 363.5f, 368.4f, 367.1f);
		this.cubicTo(path, 368.4f, 370.7f, 365.5f, 373.6f, 361.9f, 373.6f);
		this.cubicTo(path, 358.3f, 373.6f, 355.4f, 370.7f, 355.4f, 367.1f);
		this.cubicTo(path, 355.4f, 363.5f, 358.3f, 360.6f, 361.9f, 360.6f);
		path.close();
		canvas.drawPath(path, paint);
		// This switches to a fill copy for the dot of radius 4 at (149.9, 103.1) and the small
		// triangle after it.
		paint = this.obtainPaintCopy(looper, paint2);
		paint.setColor(this.colors[16]);
		path = this.obtainPath(looper);
		this.moveTo(path, 149.9f, 99.1f);
		this.cubicTo(path, 152.1f, 99.1f, 153.9f, 100.9f, 153.9f, 103.1f);
		this.cubicTo(path, 153.9f, 105.3f, 152.1f, 107.1f, 149.9f, 107.1f);
		this.cubicTo(path, 147.7f, 107.1f, 145.9f, 105.3f, 145.9f, 103.1f);
		this.cubicTo(path, 145.9f, 100.9f, 147.7f, 99.1f, 149.9f, 99.1f);
		path.close();
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[17]);
		path = this.obtainPath(looper);
		this.moveTo(path, 300.6f, 185.1f);
		this.lineTo(path, 297.8f, 191.9f);
		this.lineTo(path, 292.5f, 186.7f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		// This is the same save, concat and restore bracket as above, now with matrix3, for the 7
		// by 7 square at (172.9, 190.6).
		canvas.save();
		paint.setColor(this.colors[18]);
		canvas.concat(matrix3);
		path = this.obtainPath(looper);
		this.moveTo(path, 172.9f, 190.6f);
		this.lineTo(path, 179.9f, 190.6f);
		this.lineTo(path, 179.9f, 197.6f);
		this.lineTo(path, 172.9f, 197.6f);
		this.lineTo(path, 172.9f, 190.6f);
		path.close();
		canvas.drawPath(path, paint);
		canvas.restore();
		paint = this.obtainPaintCopy(looper, paint3);
		paint.setColor(this.colors[19]);
		this.applyStrokeWidth(paint, 2.0f);
		// The bevel join cuts off the corner at (191, 271.3) where the vertical and horizontal
		// strokes meet. The path is left open, so no third edge is drawn.
		paint.setStrokeJoin(Paint.Join.BEVEL);
		path = this.obtainPath(looper);
		this.moveTo(path, 191.0f, 253.7f);
		this.lineTo(path, 191.0f, 271.3f);
		this.lineTo(path, 172.7f, 271.3f);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		// From here a new copy is taken at each switch between fill and stroke, while consecutive
		// shapes of the same kind share one copy.
		paint = this.obtainPaintCopy(looper, paint2);
		paint.setColor(this.colors[20]);
		path = this.obtainPath(looper);
		this.moveTo(path, 248.2f, 299.8f);
		this.lineTo(path, 244.3f, 294.8f);
		this.lineTo(path, 243.2f, 300.5f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint = this.obtainPaintCopy(looper, paint3);
		paint.setColor(this.colors[21]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		this.moveTo(path, 242.3f, 361.8f);
		this.lineTo(path, 236.3f, 372.0f);
		this.lineTo(path, 228.0f, 362.9f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint = this.obtainPaintCopy(looper, paint2);
		paint.setColor(this.colors[22]);
		path = this.obtainPath(looper);
		// This is a filled dot of radius 3 centred at (20.9, 377.1). The same fill paint then
		// draws the slanted quadrilateral below in colors[23].
		this.moveTo(path, 20.9f, 374.1f);
		this.cubicTo(path, 22.6f, 374.1f, 23.9f, 375.4f, 23.9f, 377.1f);
		this.cubicTo(path, 23.9f, 378.8f, 22.6f, 380.1f, 20.9f, 380.1f);
		this.cubicTo(path, 19.2f, 380.1f, 17.9f, 378.8f, 17.9f, 377.1f);
		this.cubicTo(path, 17.9f, 375.4f, 19.2f, 374.1f, 20.9f, 374.1f);
		path.close();
		canvas.drawPath(path, paint);
		paint.setColor(this.colors[23]);
		path = this.obtainPath(looper);
		this.moveTo(path, 139.0f, 345.5f);
		this.lineTo(path, 131.0f, 345.5f);
		this.lineTo(path, 128.0f, 338.3f);
		this.lineTo(path, 136.0f, 338.3f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint = this.obtainPaintCopy(looper, paint3);
		paint.setColor(this.colors[24]);
		this.applyStrokeWidth(paint, 2.0f);
		path = this.obtainPath(looper);
		// A closed six-point outline, stroked, with neighbouring vertices about 10.4 units apart.
		this.moveTo(path, 302.4f, 247.1f);
		this.lineTo(path, 310.0f, 254.2f);
		this.lineTo(path, 307.6f, 264.4f);
		this.lineTo(path, 297.6f, 267.4f);
		this.lineTo(path, 290.0f, 260.3f);
		this.lineTo(path, 292.4f, 250.1f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		paint = this.obtainPaintCopy(looper, paint2);
		paint.setColor(this.colors[25]);
		path = this.obtainPath(looper);
		// A filled seven-point polygon spanning y 255.3 to 278.5, closed back to (379.5, 258).
		this.moveTo(path, 379.5f, 258.0f);
		this.lineTo(path, 385.3f, 255.3f);
		this.lineTo(path, 384.0f, 264.0f);
		this.lineTo(path, 387.0f, 263.0f);
		this.lineTo(path, 382.3f, 278.5f);
		this.lineTo(path, 382.8f, 267.0f);
		this.lineTo(path, 379.3f, 267.0f);
		path.close();
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paint);
		// This runs after the last draw, with the same looper that every obtain call in this
		// method used.
		this.resetPools(looper);
	}
}
