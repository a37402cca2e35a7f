/*
 * Draws a ring with a pointed base on a 24 by 24 grid, plus a vertical and a horizontal rounded
 * bar inside the ring. onChange reads a Canvas at args[0] and a Looper at args[1]. It reuses one
 * Paint copy for three drawPath calls, recoloring it from colors[0], colors[1] and colors[2]
 * before each call. It calls resetPools only after the last draw.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class MicIcon2 extends SvgNode{
	public MicIcon2() {
		this.alpha = 0;
		this.width = 24;
		this.height = 24;
		this.minSdkVersion = 0;
		this.colors = new int[]{0xfff67b29,0xfff67b29,0xfff67b29};
	}
	

	@Override
	public final void onChange(Object... args) {
		Canvas canvas = (Canvas) args[0]; 
		Looper looper = (Looper) args[1];;
		Paint paint = obtainPaint(looper);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setStyle(Paint.Style.FILL);
		Paint paint2 = obtainPaintCopy(looper, paint);
		paint2.setColor(colors[0]);
		Path path= obtainPath(looper);
		/*圆环内圈*/
		moveTo(path, 12,17.7f);
		cubicTo(path, 7.8f, 17.7f, 4.3f, 14.3f, 4.3f, 10f);
		cubicTo(path, 4.3f, 5.8f, 7.8f, 2.4f, 12, 2.4f);
		cubicTo(path, 16.3f, 2.4f, 19.7f, 5.8f, 19.7f, 10);
		cubicTo(path, 19.7f, 14.3f, 16.3f, 17.7f, 12, 17.7f);

		/*圆环外圈*/
		moveTo(path, 21.8f, 10);
		cubicTo(path, 21.8f, 4.7f, 17.4f, 0.3f, 12, 0.3f);
		cubicTo(path, 6.6f, 0.3f, 2.2f, 4.7f, 2.2f, 10);
		cubicTo(path, 2.2f, 12.9f, 3.5f, 15.5f, 5.4f, 17.2f);
		lineTo(path, 5.4f, 17.2f);
		lineTo(path, 11.1f, 22.9f);
		cubicTo(path, 11.6f, 23.4f, 12.4f, 23.4f, 12.9f, 22.9f);
		lineTo(path, 18.6f, 17.2f);
		lineTo(path, 18.6f, 17.2f);
		cubicTo(path, 20.5f, 15.5f, 21.8f, 12.9f, 21.8f, 10);

		// Even-odd makes the inner circle a hole inside the outer contour. The inner radius is 12
		// - 4.3 = 7.7 and the outer is 12 - 2.2 = 9.8, which leaves a ring about 2.1 units thick
		// above the pointed base.
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, paint2);
		
		/*杆子*/
		
		paint2.setColor(colors[1]);
		path= obtainPath(looper);
		moveTo(path, 12, 11);
		lineTo(path, 12, 11);
		cubicTo(path, 11.4f, 11, 11,10.6f, 11,10);
		lineTo(path, 11,6);
		cubicTo(path, 11,5.4f, 11.4f,5,12,5);
		lineTo(path, 12,5);
		cubicTo(path, 12.6f,5, 13,5.4f, 13,6);
		lineTo(path, 13,10);
		cubicTo(path, 13,10.6f, 12.6f,11, 12,11);
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, paint2);			
		
		
		/*小横*/
		paint2.setColor(colors[2]);
		// This bar spans x 11 to 16 and overlaps the vertical bar at x 11 to 13, y 9 to 11. Fill
		// type works per path, so the overlap is painted twice rather than cut out.
		path= obtainPath(looper);
		moveTo(path, 11,10);
		lineTo(path, 11,10);
		cubicTo(path, 11,9.4f, 11.4f,9, 12,9);
		lineTo(path, 15,9);
		cubicTo(path, 15.6f,9, 16,9.4f, 16,10);
		lineTo(path, 16,10);
		cubicTo(path, 16,10.6f, 15.6f,11, 15,11);
		lineTo(path, 12,11);
		cubicTo(path, 11.4f,11, 11,10.6f, 11,10);
		path.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(path, paint2);
		
		resetPools(looper);
	}
}
