/*
 * Draws a fixed, layered vector picture into a Canvas each time onChange runs. The constructor
 * sets a 300 by 300 box and a 31-entry color table, and onPrepare builds the one dash effect the
 * final stroke uses. onChange takes a Canvas and a Looper from its arguments and gets its
 * matrices, paints and paths through the inherited obtain helpers, all with that looper. It then
 * draws back to front: a flat ellipse base, an upper and a lower rounded half separated by banded
 * ellipses, a central disc with rings, small tilted shapes to the right, short lines and a dashed
 * curve. Last, it hands the looper to resetPools.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * The fields this class assigns (alpha, width, height, minSdkVersion, colors, pathEffects) are
 * inherited from SvgNode. Every draw coordinate below is in the 300 by 300 space set in the
 * constructor.
 */
public final class FaceIconDrawable extends SvgNode {
	/**
	 * Only fields are set here; every path, paint and matrix is built afresh inside onChange on
	 * each call.
	 */
	public FaceIconDrawable() {
		alpha = 0;
		// The untransformed coordinates in onChange run from about 39 to 289 across and from 36 to
		// 264 down, so they fit inside this 300 by 300 box.
		width = 300;
		height = 300;
		minSdkVersion = 0;
		// onChange reads entries by index, up to 30, the last of the 31. Inserting or removing an
		// entry shifts every later color. Several draws use literal colors instead, such as
		// 0xffefeaea, which equals entry 8 but won't follow it if entry 8 changes.
		colors = new int[] { 0xffe5e3e3, 0xfff34d48, 0xff333333, 0xffe23737,
				0xff000000, 0xff333333, 0xffffffff, 0xff333333, 0xffefeaea,
				0xff000000, 0xff333333, 0xff000000, 0xff000000, 0xff333333,
				0xff333333, 0xff000000, 0xff333333, 0xff000000, 0xff000000,
				0xff000000, 0xff333333, 0xff5ea8fa, 0xff333333, 0xff5ea8fa,
				0xff333333, 0xff333333, 0xff333333, 0xff333333, 0xff333333,
				0xff333333, 0xffc1c1c1, };
	}

	@Override
	public final void onChange(Object... args) {
		// args must hold at least two items, a Canvas first and a Looper second. Fewer items
		// throws ArrayIndexOutOfBoundsException, and wrong types throw ClassCastException.
		final Canvas canvas = (Canvas) args[0];
		// This same looper is passed to every obtain call below and to resetPools at the end.
		final Looper looper = (Looper) args[1];
		// Transforms for the four small tilted shapes drawn on the right
		final Matrix ellipseMatrix = obtainMatrix(looper);
		{
			final Matrix ellipseRotation = obtainMatrix(looper);
			// The array is laid out as a row-major 3x3 affine matrix: the first two entries of the
			// first two rows form the linear part, the third entries are the x and y shifts, and
			// the 0, 0, 1 row keeps it affine. Here the linear part [0.3, 0.9; -0.9, 0.3] turns
			// and shrinks slightly, since 0.3² + 0.9² is 0.9, not 1.
			final float[] ellipseRotationValues = new float[] { 0.3f, 0.9f, 84.9f, -0.9f,
					0.3f, 331.9f, 0f, 0f, 1};
			applyScaledValues(ellipseRotation, ellipseRotationValues);
			// preConcat puts the rotation on the right, so points pass through it before anything
			// ellipseMatrix already holds.
			ellipseMatrix.preConcat(ellipseRotation);
		}
		final Matrix secondEllipseMatrix = obtainMatrix(looper);
		{
			final Matrix secondEllipseRotation = obtainMatrix(looper);
			// The linear part [0.8, 0.6; -0.6, 0.8] has 0.64 + 0.36 = 1, a pure rotation of about
			// 37 degrees, with shift (-11.1, 198.1).
			final float[] secondEllipseRotationValues = new float[] { 0.8f, 0.6f, -11.1f, -0.6f,
					0.8f, 198.1f, 0f, 0f, 1};
			applyScaledValues(secondEllipseRotation, secondEllipseRotationValues);
			secondEllipseMatrix.preConcat(secondEllipseRotation);
		}
		final Matrix dotMatrix = obtainMatrix(looper);
		{
			final Matrix dotRotation = obtainMatrix(looper);
			// 0.6 and 0.8 also give a unit-length rotation, about 53 degrees.
			final float[] dotRotationValues = new float[] { 0.6f, 0.8f, 35.4f, -0.8f,
					0.6f, 271.5f, 0f, 0f, 1};
			applyScaledValues(dotRotation, dotRotationValues);
			dotMatrix.preConcat(dotRotation);
		}
		final Matrix secondDotMatrix = obtainMatrix(looper);
		{
			final Matrix secondDotRotation = obtainMatrix(looper);
			// Same linear part as dotRotationValues; only the shift differs, (34.7, 278.2) against
			// (35.4, 271.5).
			final float[] secondDotRotationValues = new float[] { 0.6f, 0.8f, 34.7f, -0.8f,
					0.6f, 278.2f, 0f, 0f, 1};
			applyScaledValues(secondDotRotation, secondDotRotationValues);
			secondDotMatrix.preConcat(secondDotRotation);
		}
		// fillPaint and strokePaint are the bases. Each later paint is obtained with one of these
		// two, or with centerFill, as the second argument, and then gets its own color, width and
		// caps.
		final Paint fillPaint = obtainPaint(looper);
		fillPaint.setFlags(389);
		fillPaint.setStyle(Paint.Style.FILL);
		final Paint strokePaint = obtainPaint(looper);
		strokePaint.setFlags(389);
		strokePaint.setStyle(Paint.Style.STROKE);
		final Paint shapeFill = obtainPaintCopy(looper, fillPaint);
		shapeFill.setColor(colors[0]);
		// Four cubics approximate an ellipse centred at (150, 254.4) with half-axes 60.2 and 9.1.
		// Each control point sits 0.55 of the half-axis from its end point, for example 183.2 -
		// 150 = 33.2 ≈ 0.55 × 60.2, the usual factor for a quarter ellipse.
		final Path shadowPath = obtainPath(looper);
		moveTo(shadowPath, 150f, 245.3f);
		cubicTo(shadowPath, 183.2f, 245.3f, 210.2f, 249.4f, 210.2f, 254.4f);
		cubicTo(shadowPath, 210.2f, 259.4f, 183.2f, 263.5f, 150f, 263.5f);
		cubicTo(shadowPath, 116.8f, 263.5f, 89.8f, 259.4f, 89.8f, 254.4f);
		cubicTo(shadowPath, 89.8f, 249.4f, 116.8f, 245.3f, 150f, 245.3f);
		shadowPath.close();
		// This is drawn first, so every later shape lies over it.
		canvas.drawPath(shadowPath, shapeFill);
		final Paint upperOutline = obtainPaintCopy(looper, strokePaint);
		// shapeFill is reused for the next fill. Its color changes only after the shadow has been
		// drawn, so the shadow keeps entry 0.
		shapeFill.setColor(colors[1]);
		upperOutline.setColor(colors[2]);
		applyStrokeWidth(upperOutline, 2f);
		upperOutline.setStrokeCap(Paint.Cap.ROUND);
		// This contour is left open: it starts at (64, 94.3) and ends at (67.6, 85.8). The fill
		// closes it implicitly, but the round-capped stroke leaves an opening there, near which
		// the short line at y 85.5 is drawn later.
		final Path upperPath = obtainPath(looper);
		moveTo(upperPath, 64f, 94.3f);
		cubicTo(upperPath, 60.8f, 103f, 58.8f, 112.3f, 58.4f, 121.9f);
		lineTo(upperPath, 241.4f, 121.9f);
		cubicTo(upperPath, 239.4f, 73.6f, 199.2f, 36.4f, 149.9f, 36.4f);
		cubicTo(upperPath, 113.8f, 36.4f, 82.5f, 55.7f, 67.6f, 85.8f);
		upperPath.setFillType(Path.FillType.WINDING);
		// Fill goes first and stroke second, so the 2-unit outline stays on top of the fill's
		// edge.
		canvas.drawPath(upperPath, shapeFill);
		canvas.drawPath(upperPath, upperOutline);
		final Paint upperFill = obtainPaintCopy(looper, fillPaint);
		upperFill.setColor(colors[3]);
		// A crescent along the right inside of the dome, from the top at (152.8, 37.6) down to y
		// 120.9, filled over the dome with entry 3.
		final Path upperAccentPath = obtainPath(looper);
		moveTo(upperAccentPath, 152.8f, 37.6f);
		cubicTo(upperAccentPath, 188f, 50.5f, 213.5f, 81.7f, 215.7f, 120.9f);
		lineTo(upperAccentPath, 240.5f, 120.9f);
		cubicTo(upperAccentPath, 237.9f, 74.3f, 199.9f, 39.1f, 152.8f, 37.6f);
		upperAccentPath.close();
		upperAccentPath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(upperAccentPath, upperFill);
		upperFill.setColor(0xffffffff);
		// An ellipse centred near (150, 122.5) with half-width 91.5 and half-height about 31,
		// filled white. It straddles the dome's open bottom edge at y 121.9.
		final Path upperBandPath = obtainPath(looper);
		moveTo(upperBandPath, 150f, 153.5f);
		cubicTo(upperBandPath, 98.7f, 153.5f, 58.5f, 139.9f, 58.5f, 122.6f);
		cubicTo(upperBandPath, 58.5f, 105.3f, 98.7f, 91.6f, 150f, 91.6f);
		cubicTo(upperBandPath, 201.3f, 91.6f, 241.5f, 105.2f, 241.5f, 122.5f);
		cubicTo(upperBandPath, 241.5f, 139.8f, 201.3f, 153.5f, 150f, 153.5f);
		upperBandPath.close();
		upperBandPath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(upperBandPath, upperFill);
		upperFill.setColor(colors[5]);
		final Path upperBandOutlinePath = obtainPath(looper);
		// The first of two contours. This one runs top, right, bottom, left, with half-width 240.5
		// - 150 = 90.5.
		moveTo(upperBandOutlinePath, 150f, 92.6f);
		cubicTo(upperBandOutlinePath, 200f, 92.6f, 240.5f, 106f, 240.5f, 122.5f);
		cubicTo(upperBandOutlinePath, 240.5f, 139f, 200f, 152.4f, 150f, 152.4f);
		cubicTo(upperBandOutlinePath, 100f, 152.4f, 59.5f, 139f, 59.5f, 122.5f);
		cubicTo(upperBandOutlinePath, 59.5f, 106f, 100f, 92.6f, 150f, 92.6f);
		// The second contour is 1 unit larger each way (half-width 92.5) and runs top, left,
		// bottom, right. Under WINDING the opposite turns cancel inside the inner contour, so only
		// a 2-unit ring between them is filled, which reads like a stroke.
		moveTo(upperBandOutlinePath, 150f, 90.6f);
		cubicTo(upperBandOutlinePath, 125.6f, 90.6f, 102.7f, 93.8f, 85.4f, 99.5f);
		cubicTo(upperBandOutlinePath, 67.4f, 105.4f, 57.5f, 113.6f, 57.5f, 122.6f);
		cubicTo(upperBandOutlinePath, 57.5f, 131.6f, 67.4f, 139.7f, 85.4f, 145.7f);
		cubicTo(upperBandOutlinePath, 102.7f, 151.4f, 125.6f, 154.6f, 150f, 154.6f);
		cubicTo(upperBandOutlinePath, 174.4f, 154.6f, 197.3f, 151.4f, 214.6f, 145.7f);
		cubicTo(upperBandOutlinePath, 232.6f, 139.8f, 242.5f, 131.6f, 242.5f, 122.6f);
		cubicTo(upperBandOutlinePath, 242.5f, 113.6f, 232.6f, 105.5f, 214.6f, 99.5f);
		cubicTo(upperBandOutlinePath, 197.3f, 93.8f, 174.4f, 90.6f, 150f, 90.6f);
		lineTo(upperBandOutlinePath, 150f, 90.6f);
		upperBandOutlinePath.close();
		upperBandOutlinePath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(upperBandOutlinePath, upperFill);
		final Paint lowerOutline = obtainPaintCopy(looper, strokePaint);
		// upperFill goes on to fill the lower half with entry 6, while lowerOutline strokes it
		// with entry 7.
		upperFill.setColor(colors[6]);
		lowerOutline.setColor(colors[7]);
		applyStrokeWidth(lowerOutline, 2f);
		lowerOutline.setStrokeCap(Paint.Cap.ROUND);
		// Like the dome, this contour has no close(): it starts at (217.8, 224.7) and ends at
		// (222.7, 218.8). That leaves an opening in the stroke near the lines drawn later at y
		// 211.5 and 219.5.
		final Path lowerPath = obtainPath(looper);
		moveTo(lowerPath, 217.8f, 224.7f);
		cubicTo(lowerPath, 201f, 243.2f, 176.8f, 254.8f, 149.9f, 254.8f);
		cubicTo(lowerPath, 100.6f, 254.8f, 60.4f, 215.8f, 58.4f, 167f);
		lineTo(lowerPath, 241.4f, 167f);
		cubicTo(lowerPath, 240.8f, 182.3f, 236.4f, 196.6f, 229.2f, 209.1f);
		cubicTo(lowerPath, 228.4f, 210.5f, 227.5f, 211.9f, 226.6f, 213.3f);
		cubicTo(lowerPath, 225.4f, 215.2f, 224.1f, 217f, 222.7f, 218.8f);
		lowerPath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(lowerPath, upperFill);
		canvas.drawPath(lowerPath, lowerOutline);
		final Paint lowerFill = obtainPaintCopy(looper, fillPaint);
		lowerFill.setColor(colors[8]);
		// The lower counterpart of the upper crescent, running from (152.8, 253.5) up to y 167.9.
		final Path lowerAccentPath = obtainPath(looper);
		moveTo(lowerAccentPath, 152.8f, 253.5f);
		cubicTo(lowerAccentPath, 188f, 240.4f, 213.5f, 207.5f, 215.7f, 167.9f);
		lineTo(lowerAccentPath, 240.5f, 167.9f);
		cubicTo(lowerAccentPath, 237.9f, 215.1f, 199.9f, 252f, 152.8f, 253.5f);
		lowerAccentPath.close();
		lowerAccentPath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(lowerAccentPath, lowerFill);
		lowerFill.setColor(0xffffffff);
		// An ellipse centred at (150, 166.2), half-width 91.5 and half-height (179.8 - 152.6) / 2
		// = 13.6, built from eight cubics instead of four.
		final Path lowerBandPath = obtainPath(looper);
		moveTo(lowerBandPath, 150f, 179.8f);
		cubicTo(lowerBandPath, 125.8f, 179.8f, 103f, 178.5f, 85.9f, 176.1f);
		cubicTo(lowerBandPath, 67.7f, 173.6f, 58.5f, 170.2f, 58.5f, 166.2f);
		cubicTo(lowerBandPath, 58.5f, 162.2f, 67.7f, 158.8f, 85.9f, 156.3f);
		cubicTo(lowerBandPath, 103f, 153.9f, 125.8f, 152.6f, 150f, 152.6f);
		cubicTo(lowerBandPath, 174.2f, 152.6f, 197f, 153.9f, 214.1f, 156.3f);
		cubicTo(lowerBandPath, 232.3f, 158.8f, 241.5f, 162.2f, 241.5f, 166.2f);
		cubicTo(lowerBandPath, 241.5f, 170.3f, 232.3f, 173.6f, 214.1f, 176.1f);
		cubicTo(lowerBandPath, 197f, 178.5f, 174.2f, 179.8f, 150f, 179.8f);
		lowerBandPath.close();
		lowerBandPath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(lowerBandPath, lowerFill);
		lowerFill.setColor(colors[10]);
		final Path lowerBandOutlinePath = obtainPath(looper);
		// The same ring trick as the upper band: the inner contour has half-height 12.6 and the
		// outer 14.6, with opposite turning directions, so WINDING fills only the 2-unit band
		// between them.
		moveTo(lowerBandOutlinePath, 150f, 153.5f);
		cubicTo(lowerBandOutlinePath, 200f, 153.5f, 240.5f, 159.2f, 240.5f, 166.1f);
		cubicTo(lowerBandOutlinePath, 240.5f, 173.1f, 200f, 178.7f, 150f, 178.7f);
		cubicTo(lowerBandOutlinePath, 100f, 178.7f, 59.5f, 173f, 59.5f, 166.1f);
		cubicTo(lowerBandOutlinePath, 59.5f, 159.2f, 100f, 153.5f, 150f, 153.5f);
		moveTo(lowerBandOutlinePath, 150f, 151.5f);
		cubicTo(lowerBandOutlinePath, 125.7f, 151.5f, 102.9f, 152.8f, 85.7f, 155.2f);
		cubicTo(lowerBandOutlinePath, 77.3f, 156.4f, 70.6f, 157.8f, 66f, 159.3f);
		cubicTo(lowerBandOutlinePath, 62.4f, 160.5f, 57.5f, 162.5f, 57.5f, 166.1f);
		cubicTo(lowerBandOutlinePath, 57.5f, 169.7f, 62.3f, 171.7f, 66f, 172.9f);
		cubicTo(lowerBandOutlinePath, 70.7f, 174.4f, 77.3f, 175.8f, 85.7f, 177f);
		cubicTo(lowerBandOutlinePath, 102.9f, 179.4f, 125.7f, 180.7f, 150f, 180.7f);
		cubicTo(lowerBandOutlinePath, 174.3f, 180.7f, 197.1f, 179.4f, 214.3f, 177f);
		cubicTo(lowerBandOutlinePath, 222.7f, 175.8f, 229.4f, 174.4f, 234f, 172.9f);
		cubicTo(lowerBandOutlinePath, 237.6f, 171.7f, 242.5f, 169.7f, 242.5f, 166.1f);
		cubicTo(lowerBandOutlinePath, 242.5f, 162.5f, 237.7f, 160.5f, 234f, 159.3f);
		cubicTo(lowerBandOutlinePath, 229.3f, 157.8f, 222.7f, 156.4f, 214.3f, 155.2f);
		cubicTo(lowerBandOutlinePath, 197.1f, 152.8f, 174.2f, 151.5f, 150f, 151.5f);
		lineTo(lowerBandOutlinePath, 150f, 151.5f);
		lowerBandOutlinePath.close();
		lowerBandOutlinePath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(lowerBandOutlinePath, lowerFill);
		lowerFill.setColor(0xffefeaea);
		// A light patch over the lower part of the band, from y 159.9 to 178.4, narrower than the
		// band at 64.2 to 235.8.
		final Path lowerBandInnerPath = obtainPath(looper);
		moveTo(lowerBandInnerPath, 150f, 159.9f);
		cubicTo(lowerBandInnerPath, 102.6f, 159.9f, 64.2f, 164.1f, 64.2f, 169.2f);
		cubicTo(lowerBandInnerPath, 64.2f, 169.7f, 64.5f, 170.1f, 65.1f, 170.5f);
		cubicTo(lowerBandInnerPath, 72.6f, 173.3f, 87.2f, 175.7f, 105.8f, 177.1f);
		cubicTo(lowerBandInnerPath, 118.7f, 177.9f, 133.8f, 178.4f, 150f, 178.4f);
		cubicTo(lowerBandInnerPath, 166.2f, 178.4f, 181.3f, 177.9f, 194.2f, 177.1f);
		cubicTo(lowerBandInnerPath, 212.8f, 175.6f, 227.4f, 173.3f, 234.9f, 170.5f);
		cubicTo(lowerBandInnerPath, 235.5f, 170.1f, 235.8f, 169.6f, 235.8f, 169.2f);
		cubicTo(lowerBandInnerPath, 235.7f, 164.1f, 197.3f, 159.9f, 150f, 159.9f);
		lowerBandInnerPath.close();
		lowerBandInnerPath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(lowerBandInnerPath, lowerFill);
		lowerFill.setColor(0xffefeaea);
		// A circle centred at (150, 186.4) with radius 173.3 - 150 = 23.3. Its control offset is
		// 12.9 ≈ 0.55 × 23.3.
		final Path lowerKnobPath = obtainPath(looper);
		moveTo(lowerKnobPath, 150f, 163.1f);
		cubicTo(lowerKnobPath, 162.9f, 163.1f, 173.3f, 173.5f, 173.3f, 186.4f);
		cubicTo(lowerKnobPath, 173.3f, 199.3f, 162.9f, 209.7f, 150f, 209.7f);
		cubicTo(lowerKnobPath, 137.1f, 209.7f, 126.7f, 199.3f, 126.7f, 186.4f);
		cubicTo(lowerKnobPath, 126.7f, 173.5f, 137.1f, 163.1f, 150f, 163.1f);
		lowerKnobPath.close();
		canvas.drawPath(lowerKnobPath, lowerFill);
		// A 14-unit horizontal segment at y 85.5 with round caps. The next segment reuses this
		// paint.
		final Paint leftLineStroke = obtainPaintCopy(looper, strokePaint);
		leftLineStroke.setColor(colors[13]);
		applyStrokeWidth(leftLineStroke, 2f);
		leftLineStroke.setStrokeCap(Paint.Cap.ROUND);
		leftLineStroke.setStrokeJoin(Paint.Join.ROUND);
		final Path leftLinePath = obtainPath(looper);
		moveTo(leftLinePath, 56.2f, 85.5f);
		lineTo(leftLinePath, 70.2f, 85.5f);
		canvas.drawPath(leftLinePath, leftLineStroke);
		// The paint's settings are applied again for the next segment. That segment spans only 2
		// units, 52.2 to 50.2, so with round caps it shows as a short rounded mark.
		leftLineStroke.setColor(colors[14]);
		applyStrokeWidth(leftLineStroke, 2f);
		leftLineStroke.setStrokeCap(Paint.Cap.ROUND);
		leftLineStroke.setStrokeJoin(Paint.Join.ROUND);
		final Path leftDotPath = obtainPath(looper);
		moveTo(leftDotPath, 52.2f, 85.5f);
		lineTo(leftDotPath, 50.2f, 85.5f);
		canvas.drawPath(leftDotPath, leftLineStroke);
		final Paint centerFill = obtainPaintCopy(looper, fillPaint);
		centerFill.setColor(0xffffffff);
		// A disc centred at (150, 180.4) with radius 22. It is drawn after the knob, whose centre
		// is 6 units lower, so only a rim of the knob stays visible, mostly below y 202.4.
		final Path buttonPath = obtainPath(looper);
		moveTo(buttonPath, 150f, 202.4f);
		cubicTo(buttonPath, 137.9f, 202.4f, 128f, 192.5f, 128f, 180.4f);
		cubicTo(buttonPath, 128f, 168.3f, 137.9f, 158.4f, 150f, 158.4f);
		cubicTo(buttonPath, 162.1f, 158.4f, 172f, 168.3f, 172f, 180.4f);
		cubicTo(buttonPath, 172f, 192.5f, 162.1f, 202.4f, 150f, 202.4f);
		buttonPath.close();
		buttonPath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(buttonPath, centerFill);
		centerFill.setColor(colors[16]);
		final Path buttonOutlinePath = obtainPath(looper);
		// A ring from radius 21 (inner contour, clockwise on screen) to radius 23 (outer contour,
		// the other way). It is filled as 2 units wide by the same winding rule as the bands.
		moveTo(buttonOutlinePath, 150f, 159.4f);
		cubicTo(buttonOutlinePath, 161.6f, 159.4f, 171f, 168.8f, 171f, 180.4f);
		cubicTo(buttonOutlinePath, 171f, 192f, 161.6f, 201.4f, 150f, 201.4f);
		cubicTo(buttonOutlinePath, 138.4f, 201.4f, 129f, 192f, 129f, 180.4f);
		cubicTo(buttonOutlinePath, 129f, 168.8f, 138.4f, 159.4f, 150f, 159.4f);
		moveTo(buttonOutlinePath, 150f, 157.4f);
		cubicTo(buttonOutlinePath, 137.3f, 157.4f, 127f, 167.7f, 127f, 180.4f);
		cubicTo(buttonOutlinePath, 127f, 193.1f, 137.3f, 203.4f, 150f, 203.4f);
		cubicTo(buttonOutlinePath, 162.7f, 203.4f, 173f, 193.1f, 173f, 180.4f);
		cubicTo(buttonOutlinePath, 173f, 167.7f, 162.7f, 157.4f, 150f, 157.4f);
		lineTo(buttonOutlinePath, 150f, 157.4f);
		buttonOutlinePath.close();
		buttonOutlinePath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(buttonOutlinePath, centerFill);
		// The literal matches entries 2, 5 and 7 but doesn't follow them. This fills the centre
		// dot of radius 8.
		centerFill.setColor(0xff333333);
		final Path buttonCenterPath = obtainPath(looper);
		moveTo(buttonCenterPath, 150f, 172.4f);
		cubicTo(buttonCenterPath, 154.4f, 172.4f, 158f, 176f, 158f, 180.4f);
		cubicTo(buttonCenterPath, 158f, 184.8f, 154.4f, 188.4f, 150f, 188.4f);
		cubicTo(buttonCenterPath, 145.6f, 188.4f, 142f, 184.8f, 142f, 180.4f);
		cubicTo(buttonCenterPath, 142f, 176f, 145.6f, 172.4f, 150f, 172.4f);
		buttonCenterPath.close();
		canvas.drawPath(buttonCenterPath, centerFill);
		centerFill.setColor(0xffefeaea);
		// A light patch inside the upper band, from the ring's inner top at y 92.6 down to 138.3.
		final Path upperInnerPath = obtainPath(looper);
		moveTo(upperInnerPath, 64.5f, 112.7f);
		cubicTo(upperInnerPath, 64.3f, 113.4f, 64.1f, 114.1f, 64.1f, 114.9f);
		cubicTo(upperInnerPath, 64.1f, 127.8f, 102.5f, 138.3f, 149.9f, 138.3f);
		cubicTo(upperInnerPath, 197.3f, 138.3f, 235.7f, 127.8f, 235.7f, 114.9f);
		cubicTo(upperInnerPath, 235.7f, 114.2f, 235.6f, 113.4f, 235.3f, 112.7f);
		cubicTo(upperInnerPath, 223.1f, 101f, 189.5f, 92.6f, 150f, 92.6f);
		cubicTo(upperInnerPath, 110.5f, 92.6f, 76.9f, 101f, 64.5f, 112.7f);
		upperInnerPath.close();
		upperInnerPath.setFillType(Path.FillType.WINDING);
		canvas.drawPath(upperInnerPath, centerFill);
		// The literal equals entry 1 but doesn't follow it. This circle is centred at (273.9,
		// 116.2) with radius 8.9.
		centerFill.setColor(0xfff34d48);
		final Path circlePath = obtainPath(looper);
		moveTo(circlePath, 273.9f, 107.3f);
		cubicTo(circlePath, 278.8f, 107.3f, 282.8f, 111.3f, 282.8f, 116.2f);
		cubicTo(circlePath, 282.8f, 121.1f, 278.8f, 125.1f, 273.9f, 125.1f);
		cubicTo(circlePath, 269f, 125.1f, 265f, 121.1f, 265f, 116.2f);
		cubicTo(circlePath, 265f, 111.3f, 269f, 107.3f, 273.9f, 107.3f);
		circlePath.close();
		canvas.drawPath(circlePath, centerFill);
		final Paint circleOutline = obtainPaintCopy(looper, strokePaint);
		circleOutline.setColor(colors[20]);
		applyStrokeWidth(circleOutline, 2f);
		circleOutline.setStrokeCap(Paint.Cap.ROUND);
		// The same geometry as circlePath, built a second time for the stroke. Both must be edited
		// together to keep the outline on the fill.
		final Path circleOutlinePath = obtainPath(looper);
		moveTo(circleOutlinePath, 273.9f, 107.3f);
		cubicTo(circleOutlinePath, 278.8f, 107.3f, 282.8f, 111.3f, 282.8f, 116.2f);
		cubicTo(circleOutlinePath, 282.8f, 121.1f, 278.8f, 125.1f, 273.9f, 125.1f);
		cubicTo(circleOutlinePath, 269f, 125.1f, 265f, 121.1f, 265f, 116.2f);
		cubicTo(circleOutlinePath, 265f, 111.3f, 269f, 107.3f, 273.9f, 107.3f);
		circleOutlinePath.close();
		canvas.drawPath(circleOutlinePath, circleOutline);
		// Each of the four tilted shapes is drawn between save and restore, so the matrix
		// concatenated for it is undone before the next. Without restore, the transforms would
		// stack up and also move every later draw.
		canvas.save();
		// This paint is obtained with centerFill, not fillPaint, as its second argument, and then
		// gets its own color from entry 21.
		final Paint ellipseFill = obtainPaintCopy(looper, centerFill);
		final Paint ellipseOutline = obtainPaintCopy(looper, strokePaint);
		ellipseFill.setColor(colors[21]);
		ellipseOutline.setColor(colors[22]);
		applyStrokeWidth(ellipseOutline, 2f);
		ellipseOutline.setStrokeCap(Paint.Cap.ROUND);
		canvas.concat(ellipseMatrix);
		// An ellipse given in pre-matrix coordinates, centred at (272.2, 107.2) with half-width
		// 3.7 and half-height 7.3.
		final Path ellipsePath = obtainPath(looper);
		moveTo(ellipsePath, 272.2f, 99.9f);
		cubicTo(ellipsePath, 274.2f, 99.9f, 275.9f, 103.2f, 275.9f, 107.2f);
		cubicTo(ellipsePath, 275.9f, 111.2f, 274.2f, 114.5f, 272.2f, 114.5f);
		cubicTo(ellipsePath, 270.2f, 114.5f, 268.5f, 111.2f, 268.5f, 107.2f);
		cubicTo(ellipsePath, 268.5f, 103.2f, 270.2f, 99.9f, 272.2f, 99.9f);
		ellipsePath.close();
		canvas.drawPath(ellipsePath, ellipseFill);
		canvas.drawPath(ellipsePath, ellipseOutline);
		canvas.restore();
		canvas.save();
		final Paint secondEllipseFill = obtainPaintCopy(looper, centerFill);
		final Paint secondEllipseOutline = obtainPaintCopy(looper, strokePaint);
		secondEllipseFill.setColor(colors[23]);
		secondEllipseOutline.setColor(colors[24]);
		applyStrokeWidth(secondEllipseOutline, 2f);
		secondEllipseOutline.setStrokeCap(Paint.Cap.ROUND);
		canvas.concat(secondEllipseMatrix);
		final Path secondEllipsePath = obtainPath(looper);
		moveTo(secondEllipsePath, 283.7f, 108f);
		cubicTo(secondEllipsePath, 285.7f, 108f, 287.4f, 111.3f, 287.4f, 115.3f);
		cubicTo(secondEllipsePath, 287.4f, 119.3f, 285.7f, 122.6f, 283.7f, 122.6f);
		cubicTo(secondEllipsePath, 281.7f, 122.6f, 280f, 119.3f, 280f, 115.3f);
		cubicTo(secondEllipsePath, 280f, 111.3f, 281.7f, 108f, 283.7f, 108f);
		secondEllipsePath.close();
		canvas.drawPath(secondEllipsePath, secondEllipseFill);
		canvas.drawPath(secondEllipsePath, secondEllipseOutline);
		canvas.restore();
		canvas.save();
		final Paint dotFill = obtainPaintCopy(looper, centerFill);
		dotFill.setColor(colors[25]);
		canvas.concat(dotMatrix);
		// A circle of radius 2.7 centred at (279.9, 101.5) before the matrix.
		final Path dotPath = obtainPath(looper);
		moveTo(dotPath, 279.9f, 98.8f);
		cubicTo(dotPath, 281.4f, 98.8f, 282.6f, 100f, 282.6f, 101.5f);
		cubicTo(dotPath, 282.6f, 103f, 281.4f, 104.2f, 279.9f, 104.2f);
		cubicTo(dotPath, 278.4f, 104.2f, 277.2f, 103f, 277.2f, 101.5f);
		cubicTo(dotPath, 277.2f, 100f, 278.4f, 98.8f, 279.9f, 98.8f);
		dotPath.close();
		canvas.drawPath(dotPath, dotFill);
		canvas.restore();
		canvas.save();
		// dotFill is reused after restore; the color is the only setting changed for the second
		// dot.
		dotFill.setColor(colors[26]);
		canvas.concat(secondDotMatrix);
		final Path secondDotPath = obtainPath(looper);
		moveTo(secondDotPath, 286f, 102.9f);
		cubicTo(secondDotPath, 287.5f, 102.9f, 288.7f, 104.1f, 288.7f, 105.6f);
		cubicTo(secondDotPath, 288.7f, 107.1f, 287.5f, 108.3f, 286f, 108.3f);
		cubicTo(secondDotPath, 284.5f, 108.3f, 283.3f, 107.1f, 283.3f, 105.6f);
		cubicTo(secondDotPath, 283.3f, 104.1f, 284.5f, 102.9f, 286f, 102.9f);
		secondDotPath.close();
		canvas.drawPath(secondDotPath, dotFill);
		canvas.restore();
		// Three horizontal segments below share this paint, which is recolored before each.
		final Paint rightLineStroke = obtainPaintCopy(looper, strokePaint);
		rightLineStroke.setColor(colors[27]);
		applyStrokeWidth(rightLineStroke, 2f);
		rightLineStroke.setStrokeCap(Paint.Cap.ROUND);
		rightLineStroke.setStrokeJoin(Paint.Join.ROUND);
		final Path rightLinePath = obtainPath(looper);
		// A segment at y 219.5 from 215.8 to 242.8, near where the lower half's stroke is left
		// open.
		moveTo(rightLinePath, 215.8f, 219.5f);
		lineTo(rightLinePath, 242.8f, 219.5f);
		canvas.drawPath(rightLinePath, rightLineStroke);
		rightLineStroke.setColor(colors[28]);
		applyStrokeWidth(rightLineStroke, 2f);
		rightLineStroke.setStrokeCap(Paint.Cap.ROUND);
		rightLineStroke.setStrokeJoin(Paint.Join.ROUND);
		final Path rightDotPath = obtainPath(looper);
		// Only 3 units long, so with round caps it shows as a short mark a little right of the
		// longer segment.
		moveTo(rightDotPath, 248.2f, 219.5f);
		lineTo(rightDotPath, 251.2f, 219.5f);
		canvas.drawPath(rightDotPath, rightLineStroke);
		rightLineStroke.setColor(colors[29]);
		applyStrokeWidth(rightLineStroke, 2f);
		rightLineStroke.setStrokeCap(Paint.Cap.ROUND);
		rightLineStroke.setStrokeJoin(Paint.Join.ROUND);
		final Path shortLinePath = obtainPath(looper);
		// A segment 8 units higher, at y 211.5, from 224.8 to 236.2.
		moveTo(shortLinePath, 224.8f, 211.5f);
		lineTo(shortLinePath, 236.2f, 211.5f);
		canvas.drawPath(shortLinePath, rightLineStroke);
		final Paint dashedStroke = obtainPaintCopy(looper, strokePaint);
		dashedStroke.setColor(colors[30]);
		applyStrokeWidth(dashedStroke, 2f);
		dashedStroke.setStrokeCap(Paint.Cap.ROUND);
		// This relies on onPrepare having filled pathEffects before onChange runs; otherwise this
		// read fails.
		dashedStroke.setPathEffect(pathEffects[0]);
		final Path dashedPath = obtainPath(looper);
		// The curve starts at (263.1, 126.8), just below the small circle whose bottom is at y
		// 125.1. It sweeps down and left to end at (53.7, 209.9).
		moveTo(dashedPath, 263.1f, 126.8f);
		cubicTo(dashedPath, 246.9f, 145.9f, 213.6f, 171.5f, 172.6f, 195.2f);
		cubicTo(dashedPath, 108.9f, 231.9f, 50.6f, 250.1f, 42.4f, 235.8f);
		cubicTo(dashedPath, 39.3f, 230.4f, 43.7f, 221.2f, 53.7f, 209.9f);
		canvas.drawPath(dashedPath, dashedStroke);
		// This runs last, after every draw. Every matrix, paint and path above was obtained with
		// this same looper, and none of them is used after this call.
		resetPools(looper);
	}

	@Override
	protected final void onPrepare() {
		pathEffects = new PathEffect[] { createDashPathEffect(
				new float[] { 3.3f, 4.5f }, 0f) };
	}

}
