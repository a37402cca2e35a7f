/*
 * Draws a 36 by 36 glyph in one flat color: a box joined to a wedge that widens to the right and
 * is hollowed out, plus two nested arcs beside it. All contours go into one path, which is filled
 * once with EVEN_ODD. The paint and the path come from the style argument, and the same argument
 * goes to resetPools after the draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class OutlineBagIcon extends SvgNode {
	public OutlineBagIcon() {
		// Every contour coordinate lies between 2 and 34 on both axes, so the shape sits inside
		// the 36 by 36 box set here with a 2-unit margin.
		alpha = 0;
		width = 36;
		height = 36;
		minSdkVersion = 0;
		colors = new int[]{0xff000000};
	}

	@Override
	public void onChange(Object... args) {
		// args must hold a Canvas at index 0 and a Looper at index 1. Other types make these casts
		// throw ClassCastException, and fewer than two entries throws
		// ArrayIndexOutOfBoundsException.
		Canvas canvas = (Canvas) args[0];
		Looper style = (Looper) args[1];
		Paint paint = obtainPaint(style);
		// setFlags replaces the paint's whole flag set; it does not add to the flags already
		// there.
		paint.setFlags(389);
		paint.setStyle(Paint.Style.FILL);
		Paint paintColor = obtainPaintCopy(style, paint);
		// The draw uses this second paint, and its color is set directly here rather than read
		// from the colors field.
		paintColor.setColor(0xffffffff);// 白色
		Path path = obtainPath(style);
		moveTo(path, 8f, 24.1f);
		cubicTo(path, 8.1f, 24.1f, 8.1f, 24.1f, 8.2f, 24.1f);
		lineTo(path, 9f, 24.1f);
		lineTo(path, 8f, 24.1f);
		path.close();
		// Outer body contour: a box from x 2 to 8 and y 11.1 to 26.1, whose right side fans out to
		// the wedge edge at x 20, which spans y 3 to 33.1.
		moveTo(path, 18.8f, 3f);
		cubicTo(path, 18.5f, 3f, 18.1f, 3.1f, 17.8f, 3.4f);
		lineTo(path, 8f, 11.1f);
		lineTo(path, 4f, 11.1f);
		cubicTo(path, 2.7f, 11.1f, 2f, 11.7f, 2f, 13f);
		lineTo(path, 2f, 23.9f);
		cubicTo(path, 2f, 25.2f, 2.7f, 26.1f, 4f, 26.1f);
		lineTo(path, 8f, 26.1f);
		lineTo(path, 17.8f, 32.7f);
		cubicTo(path, 18.1f, 32.9f, 18.7f, 33.1f, 19f, 33.1f);
		cubicTo(path, 19.4f, 33.1f, 20f, 32.6f, 20f, 32.1f);
		lineTo(path, 20f, 4.1f);
		cubicTo(path, 20f, 3.7f, 19.3f, 3f, 18.8f, 3f);
		path.close();
		// Inner contour, inset by 2 units to x 4 to 18. A ray from a point in here crosses both
		// body contours, an even count, so EVEN_ODD leaves it unfilled and the body reads as a
		// 2-unit outline.
		moveTo(path, 18f, 30.1f);
		lineTo(path, 9.8f, 24.4f);
		cubicTo(path, 9.4f, 24.1f, 8.7f, 24.1f, 8.2f, 24.1f);
		lineTo(path, 4f, 24.1f);
		lineTo(path, 4f, 13.1f);
		lineTo(path, 8f, 13.1f);
		cubicTo(path, 8.6f, 13.1f, 9.4f, 12.8f, 9.8f, 12.4f);
		lineTo(path, 18f, 6.1f);
		lineTo(path, 18f, 30.1f);
		path.close();
		// Smaller arc from x 23 to 28.3, around y 18.1. Its return curve runs along the inner edge
		// at 26.2, so the band is about 2 units thick.
		moveTo(path, 24.7f, 11.3f);
		cubicTo(path, 24.2f, 11f, 23.5f, 11.1f, 23.2f, 11.6f);
		cubicTo(path, 22.9f, 12.1f, 23f, 12.8f, 23.5f, 13.1f);
		cubicTo(path, 25.2f, 14.2f, 26.2f, 16.1f, 26.2f, 18.1f);
		cubicTo(path, 26.2f, 20f, 25.3f, 21.9f, 23.7f, 23f);
		cubicTo(path, 23.2f, 23.4f, 23.1f, 24f, 23.4f, 24.5f);
		cubicTo(path, 23.6f, 24.8f, 23.9f, 25f, 24.3f, 25f);
		cubicTo(path, 24.5f, 25f, 24.7f, 24.9f, 24.9f, 24.8f);
		cubicTo(path, 27f, 23.2f, 28.3f, 20.7f, 28.3f, 18.1f);
		cubicTo(path, 28.3f, 15.4f, 26.9f, 12.9f, 24.7f, 11.3f);
		path.close();
		// Larger arc from x 27.3 to 34. It lies wholly outside the smaller arc, so no area is
		// crossed twice and EVEN_ODD fills both arcs.
		moveTo(path, 29.2f, 7.3f);
		cubicTo(path, 28.8f, 6.9f, 28.1f, 6.9f, 27.7f, 7.4f);
		cubicTo(path, 27.3f, 7.9f, 27.3f, 8.5f, 27.8f, 8.9f);
		cubicTo(path, 30.4f, 11.3f, 31.9f, 14.6f, 31.9f, 18.1f);
		cubicTo(path, 31.9f, 21.5f, 30.6f, 24.7f, 28.1f, 27.1f);
		cubicTo(path, 27.7f, 27.5f, 27.7f, 28.2f, 28.1f, 28.6f);
		cubicTo(path, 28.3f, 28.8f, 28.6f, 28.9f, 28.9f, 28.9f);
		cubicTo(path, 29.2f, 28.9f, 29.4f, 28.8f, 29.6f, 28.6f);
		cubicTo(path, 32.4f, 26f, 34f, 22.2f, 34f, 18.2f);
		cubicTo(path, 34f, 14.1f, 32.3f, 10.1f, 29.2f, 7.3f);
		path.close();
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, paintColor);
		// Called only once drawPath has run, because the paint and path used above were obtained
		// through this same style argument.
		resetPools(style);
	}
}
