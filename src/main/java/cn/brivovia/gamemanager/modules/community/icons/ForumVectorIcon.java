/*
 * Draws a fixed 32 by 32 icon as one filled path in the single grey colour from colors[0]. draw
 * expects a Canvas in args[0] and a Looper in args[1]. The Looper is used to obtain matrices,
 * paints and paths from SvgElement, and to release them through recycleForLooper once drawing
 * ends.
 */
package cn.brivovia.gamemanager.modules.community.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgElement;

public class ForumVectorIcon extends SvgElement{

	public ForumVectorIcon(){
		flags = 0;
		width = 32;
		height = 32;
		minSdk = 0;
		colors = new int[]{
			0xff919499, 
		};
	}

	@Override
	public void draw(Object... args){
		// Both casts fail unless the arguments are a Canvas and a Looper, in that order.
		Canvas canvas = (Canvas)args[0];
		Looper l = (Looper)args[1];
		Paint pa = null;

		// The five translations sum to zero: x is -556 + 0 + 0 + 480 + 76 = 0 and y is -603 + 32 +
		// 547 + 0 + 24 = 0, so path coordinates land unchanged in the 32 by 32 box.
		Matrix ma = obtainMatrix(l);
		preTranslate(ma, -556f, -603f);

		Matrix ma1 = obtainMatrix(l);
		preTranslate(ma1, 0f, 32f);

		Matrix ma2 = obtainMatrix(l);
		preTranslate(ma2, 0f, 547f);

		Matrix ma3 = obtainMatrix(l);
		preTranslate(ma3, 480f, 0f);

		Matrix ma4 = obtainMatrix(l);
		preTranslate(ma4, 76f, 24f);

		pa = obtainPaint(l);
		setPaintFlags(pa, 389);
		setPaintStyle(pa, Paint.Style.FILL);

		saveCanvas(canvas);
		pa = copyPaint(l, pa);
		setPaintColor(pa, colors[0]);//0xff919499

		// 逐层保存画布并叠加各层的平移变换
		concatCanvas(canvas, ma);

		saveCanvas(canvas);
		concatCanvas(canvas, ma1);

		saveCanvas(canvas);
		concatCanvas(canvas, ma2);

		saveCanvas(canvas);
		concatCanvas(canvas, ma3);

		saveCanvas(canvas);
		concatCanvas(canvas, ma4);

		pa = copyPaint(l, pa);
		Path p = obtainPath(l);
		moveTo(p, 15.4f, 2.8f);
		cubicTo(p, 16.6f, 1.5f, 18.8f, 1.4f, 20.2f, 2.5f);
		cubicTo(p, 21.4f, 3.4f, 21.8f, 4.8f, 21.5f, 6.4f);
		cubicTo(p, 21.4f, 6.6f, 21.4f, 6.9f, 21.3f, 7.1f);
		cubicTo(p, 21.1f, 7.8f, 20.8f, 8.7f, 20.3f, 9.8f);
		lineTo(p, 20.3f, 9.8f);
		lineTo(p, 20.3f, 9.8f);
		lineTo(p, 24.9f, 9.8f);
		cubicTo(p, 27.5f, 9.8f, 29.5f, 11.9f, 29.7f, 14.5f);
		lineTo(p, 29.7f, 14.5f);
		lineTo(p, 29.7f, 14.8f);
		cubicTo(p, 29.7f, 15.1f, 29.6f, 15.4f, 29.5f, 15.9f);
		lineTo(p, 29.5f, 15.9f);
		lineTo(p, 26.8f, 26.1f);
		cubicTo(p, 26.4f, 28.4f, 24.4f, 30.0f, 22.1f, 30.0f);
		lineTo(p, 22.1f, 30.0f);
		lineTo(p, 6.8f, 30.0f);
		cubicTo(p, 4.6f, 30.0f, 2.8f, 28.1f, 2.8f, 25.8f);
		lineTo(p, 2.8f, 25.8f);
		lineTo(p, 2.8f, 14.0f);
		cubicTo(p, 2.8f, 11.7f, 4.6f, 9.8f, 6.8f, 9.8f);
		lineTo(p, 6.8f, 9.8f);
		lineTo(p, 8.8f, 9.8f);
		closePath(p);
		// The second contour runs counter-clockwise on screen, opposite to the clockwise outer
		// one, so under WINDING its inside sums to winding number 0 and stays unfilled.
		moveTo(p, 7.4f, 12.3f);
		lineTo(p, 6.8f, 12.3f);
		cubicTo(p, 6.0f, 12.3f, 5.3f, 13.1f, 5.3f, 14.0f);
		lineTo(p, 5.3f, 14.0f);
		lineTo(p, 5.3f, 25.8f);
		cubicTo(p, 5.3f, 26.8f, 6.0f, 27.5f, 6.8f, 27.5f);
		lineTo(p, 6.8f, 27.5f);
		lineTo(p, 7.4f, 27.5f);
		lineTo(p, 7.4f, 12.3f);
		closePath(p);
		// The third contour is also traced opposite to the outer one, so it too leaves an unfilled
		// region inside the outline.
		moveTo(p, 18.6f, 4.4f);
		cubicTo(p, 18.1f, 4.2f, 17.5f, 4.2f, 17.2f, 4.6f);
		lineTo(p, 17.2f, 4.6f);
		lineTo(p, 9.9f, 12.2f);
		lineTo(p, 9.9f, 27.5f);
		lineTo(p, 22.1f, 27.5f);
		cubicTo(p, 23.1f, 27.5f, 24.0f, 26.8f, 24.3f, 25.7f);
		lineTo(p, 24.4f, 25.5f);
		lineTo(p, 27.1f, 15.3f);
		cubicTo(p, 27.1f, 15.1f, 27.2f, 14.9f, 27.2f, 14.8f);
		cubicTo(p, 27.2f, 13.4f, 26.1f, 12.3f, 24.9f, 12.3f);
		lineTo(p, 24.9f, 12.3f);
		lineTo(p, 19.2f, 12.3f);
		cubicTo(p, 19.0f, 12.3f, 18.7f, 12.3f, 18.5f, 12.2f);
		cubicTo(p, 17.6f, 11.8f, 17.2f, 10.8f, 17.6f, 9.9f);
		cubicTo(p, 18.2f, 8.4f, 18.7f, 7.2f, 18.9f, 6.4f);
		cubicTo(p, 19.0f, 6.2f, 19.0f, 6.1f, 19.0f, 5.9f);
		cubicTo(p, 19.2f, 5.2f, 19.1f, 4.8f, 18.7f, 4.5f);
		lineTo(p, 18.7f, 4.5f);
		closePath(p);
		setFillType(p, Path.FillType.WINDING);
		drawPath(canvas, p, pa);
		// Five restores match the five saveCanvas calls and return the canvas to its state before
		// draw.
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
		restoreCanvas(canvas);
	
		recycleForLooper(l);
	}
}
