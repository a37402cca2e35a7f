/*
 * Draws a 580 by 750 ticket-shaped card in two colors. First comes the body, with rounded corners
 * and a semicircular notch cut into each side edge, filled with colors[0]. Then comes a row of
 * dashes between the notches, filled with colors[1]. The body is drawn first so the dashes paint
 * over it, and a single paint obtained from the style argument is recolored between the two draws.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

/**
 * 尺子 icon
 */

public final class RulerIcon extends SvgNode {
	/**
	 * 原始尺寸 (580 x 750)
	 */
	public RulerIcon() {
		alpha = 0;
		width = 580;
		height = 750;
		minSdkVersion = 0;
		// onChange reads index 0 for the body and index 1 for the dashes, so this array needs at
		// least two entries.
		colors = new int[]{0xffffffff, 0xffdbdbdb};// 下、上
	}

	@Override
	public void onChange(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper style = (Looper) args[1];
		Paint paint = obtainPaint(style);
		paint.setFlags(389);
		paint.setStyle(Paint.Style.FILL);
		Paint paintColor = obtainPaintCopy(style, paint);
		paintColor.setColor(colors[0]);
		Path path = obtainPath(style);
		// The corners have radius 8. For example, the curve from (580, 742) to (572, 750) puts its
		// control points 3.6 in from the corner, about 8 × 0.45, which is the usual cubic
		// approximation of a quarter circle.
		moveTo(path, 580f, 605.8f);
		lineTo(path, 580f, 742f);
		cubicTo(path, 580f, 746.4f, 576.4f, 750f, 572f, 750f);
		lineTo(path, 8f, 750f);
		cubicTo(path, 3.6f, 750f, 0f, 746.4f, 0f, 742f);
		lineTo(path, 0f, 605.8f);
		// Left notch: two curves bulge inward to x 25 around the center (0, 580.9), a radius of
		// about 25. Control offsets of 13.8 are 25 × 0.552, the cubic circle constant.
		cubicTo(path, 13.8f, 605.8f, 25f, 594.6f, 25f, 580.9f);
		cubicTo(path, 25f, 567.2f, 13.8f, 556f, 0f, 556f);
		lineTo(path, 0f, 8f);
		cubicTo(path, 0f, 3.6f, 3.6f, 0f, 8f, 0f);
		lineTo(path, 572f, 0f);
		cubicTo(path, 576.4f, 0f, 580f, 3.6f, 580f, 8f);
		lineTo(path, 580f, 556f);
		// The right notch mirrors the left one and reaches in to x 555.
		cubicTo(path, 566.2f, 556f, 555f, 567.2f, 555f, 580.9f);
		cubicTo(path, 555f, 594.6f, 566.2f, 605.8f, 580f, 605.8f);
		path.close();
		// A single contour that does not cross itself covers each interior point exactly once, so
		// EVEN_ODD and WINDING would fill it the same way.
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, paintColor);
		// The body draw has already been issued, so from here on only the dashes use colors[1].
		paintColor.setColor(colors[1]);
		path = obtainPath(style);
		// Each dash is a 14 by 2 rectangle at y 580 to 582, level with the notch centers at 580.9.
		// Dash starts run from 33 to 537 in steps of 24, giving 22 dashes with 10-unit gaps; they
		// are listed out of order, which does not change the fill. The row keeps 8 units clear of
		// the left notch at x 25 and 4 units clear of the right notch at x 555.
		moveTo(path, 33f, 580f);
		lineTo(path, 47f, 580f);
		lineTo(path, 47f, 582f);
		lineTo(path, 33f, 582f);
		lineTo(path, 33f, 580f);
		path.close();
		moveTo(path, 225f, 580f);
		lineTo(path, 239f, 580f);
		lineTo(path, 239f, 582f);
		lineTo(path, 225f, 582f);
		lineTo(path, 225f, 580f);
		path.close();
		moveTo(path, 393f, 580f);
		lineTo(path, 407f, 580f);
		lineTo(path, 407f, 582f);
		lineTo(path, 393f, 582f);
		lineTo(path, 393f, 580f);
		path.close();
		moveTo(path, 129f, 580f);
		lineTo(path, 143f, 580f);
		lineTo(path, 143f, 582f);
		lineTo(path, 129f, 582f);
		lineTo(path, 129f, 580f);
		path.close();
		moveTo(path, 321f, 580f);
		lineTo(path, 335f, 580f);
		lineTo(path, 335f, 582f);
		lineTo(path, 321f, 582f);
		lineTo(path, 321f, 580f);
		path.close();
		moveTo(path, 489f, 580f);
		lineTo(path, 503f, 580f);
		lineTo(path, 503f, 582f);
		lineTo(path, 489f, 582f);
		lineTo(path, 489f, 580f);
		path.close();
		moveTo(path, 81f, 580f);
		lineTo(path, 95f, 580f);
		lineTo(path, 95f, 582f);
		lineTo(path, 81f, 582f);
		lineTo(path, 81f, 580f);
		path.close();
		moveTo(path, 273f, 580f);
		lineTo(path, 287f, 580f);
		lineTo(path, 287f, 582f);
		lineTo(path, 273f, 582f);
		lineTo(path, 273f, 580f);
		path.close();
		moveTo(path, 441f, 580f);
		lineTo(path, 455f, 580f);
		lineTo(path, 455f, 582f);
		lineTo(path, 441f, 582f);
		lineTo(path, 441f, 580f);
		path.close();
		moveTo(path, 177f, 580f);
		lineTo(path, 191f, 580f);
		lineTo(path, 191f, 582f);
		lineTo(path, 177f, 582f);
		lineTo(path, 177f, 580f);
		path.close();
		moveTo(path, 369f, 580f);
		lineTo(path, 383f, 580f);
		lineTo(path, 383f, 582f);
		lineTo(path, 369f, 582f);
		lineTo(path, 369f, 580f);
		path.close();
		moveTo(path, 537f, 580f);
		lineTo(path, 551f, 580f);
		lineTo(path, 551f, 582f);
		lineTo(path, 537f, 582f);
		lineTo(path, 537f, 580f);
		path.close();
		moveTo(path, 57f, 580f);
		lineTo(path, 71f, 580f);
		lineTo(path, 71f, 582f);
		lineTo(path, 57f, 582f);
		lineTo(path, 57f, 580f);
		path.close();
		moveTo(path, 249f, 580f);
		lineTo(path, 263f, 580f);
		lineTo(path, 263f, 582f);
		lineTo(path, 249f, 582f);
		lineTo(path, 249f, 580f);
		path.close();
		moveTo(path, 417f, 580f);
		lineTo(path, 431f, 580f);
		lineTo(path, 431f, 582f);
		lineTo(path, 417f, 582f);
		lineTo(path, 417f, 580f);
		path.close();
		moveTo(path, 153f, 580f);
		lineTo(path, 167f, 580f);
		lineTo(path, 167f, 582f);
		lineTo(path, 153f, 582f);
		lineTo(path, 153f, 580f);
		path.close();
		moveTo(path, 345f, 580f);
		lineTo(path, 359f, 580f);
		lineTo(path, 359f, 582f);
		lineTo(path, 345f, 582f);
		lineTo(path, 345f, 580f);
		path.close();
		moveTo(path, 513f, 580f);
		lineTo(path, 527f, 580f);
		lineTo(path, 527f, 582f);
		lineTo(path, 513f, 582f);
		lineTo(path, 513f, 580f);
		path.close();
		moveTo(path, 105f, 580f);
		lineTo(path, 119f, 580f);
		lineTo(path, 119f, 582f);
		lineTo(path, 105f, 582f);
		lineTo(path, 105f, 580f);
		path.close();
		moveTo(path, 297f, 580f);
		lineTo(path, 311f, 580f);
		lineTo(path, 311f, 582f);
		lineTo(path, 297f, 582f);
		lineTo(path, 297f, 580f);
		path.close();
		moveTo(path, 465f, 580f);
		lineTo(path, 479f, 580f);
		lineTo(path, 479f, 582f);
		lineTo(path, 465f, 582f);
		lineTo(path, 465f, 580f);
		path.close();
		moveTo(path, 201f, 580f);
		lineTo(path, 215f, 580f);
		lineTo(path, 215f, 582f);
		lineTo(path, 201f, 582f);
		lineTo(path, 201f, 580f);
		path.close();
		// The dash rectangles do not overlap, so WINDING fills each one fully.
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paintColor);
		// Runs after both draws, since the paint and both paths were obtained through this style
		// argument.
		resetPools(style);
	}
}
