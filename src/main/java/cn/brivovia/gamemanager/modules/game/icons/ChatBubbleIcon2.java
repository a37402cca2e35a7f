/*
 * Fills a 32 by 32 chat-bubble outline with a smile as one path, in the single gray held in
 * colors. draw obtains six translation matrices, its paints and a path for the looper it is given.
 * It then nests six save-and-concat steps, fills the path and undoes every save before handing the
 * objects back.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ChatBubbleIcon2 extends SvgElement {

	public ChatBubbleIcon2() {
		this.flags = 0;
		this.width = 32;
		this.height = 32;
		this.minSdk = 0;
        this.colors = new int[]{0xFF919499, };
	}

	@Override
	public void draw(Object... args) {
		// args must hold a Canvas at index 0 and a Looper at index 1; otherwise the casts or the
		// index throw before anything is drawn.
		Canvas mCanvas = (Canvas)args[0];
		Looper mLooper = (Looper)args[1];
		Matrix originMatrix = obtainMatrix(mLooper);
		// The six translations sum to a net offset: x is -316 + 0 + 0 + 240 + 76 + 1 = 1 and y is
		// -603 + 32 + 547 + 0 + 24 + 2 = 2, so the path lands one unit right and two down.
		preTranslate(originMatrix, -316.0F, -603.0F);
		Matrix layerMatrix = obtainMatrix(mLooper);
		preTranslate(layerMatrix, 0.0F, 32.0F);
		Matrix sectionMatrix = obtainMatrix(mLooper);
		preTranslate(sectionMatrix, 0.0F, 547.0F);
		Matrix columnMatrix = obtainMatrix(mLooper);
		preTranslate(columnMatrix, 240.0F, 0.0F);
		Matrix groupMatrix = obtainMatrix(mLooper);
		preTranslate(groupMatrix, 76.0F, 24.0F);
		Matrix shapeMatrix = obtainMatrix(mLooper);
		preTranslate(shapeMatrix, 1.0F, 2.0F);
		Paint basePaint = obtainPaint(mLooper);
		setPaintFlags(basePaint, 389);
		setPaintStyle(basePaint, Paint.Style.FILL);
		// Each saveCanvas here pairs with one restoreCanvas at the end, so adding or removing a
		// concat step means changing both counts.
		saveCanvas(mCanvas);
		Paint fillPaint = copyPaint(mLooper, basePaint);
		setPaintColor(fillPaint, this.colors[0]);
		concatCanvas(mCanvas, originMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, layerMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, sectionMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, columnMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, groupMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, shapeMatrix);
		Paint shapePaint = copyPaint(mLooper, fillPaint);
		Path bubblePath = obtainPath(mLooper);
		// First contour, the outer bubble, runs along the top, down the right side, left along the
		// bottom with the tail dipping to y 28.4, and up the left side.
		moveTo(bubblePath, 25.0F, 0.8F);
		cubicTo(bubblePath, 27.3F, 0.8F, 29.3F, 2.7F, 29.3F, 5.0F);
        lineTo(bubblePath, 29.3F, 5.0F);
        lineTo(bubblePath, 29.3F, 20.0F);
        cubicTo(bubblePath, 29.3F, 22.3F, 27.3F, 24.3F, 25.0F, 24.3F);
        lineTo(bubblePath, 25.0F, 24.3F);
        lineTo(bubblePath, 20.5F, 24.3F);
        lineTo(bubblePath, 16.6F, 28.2F);
        cubicTo(bubblePath, 15.8F, 28.9F, 14.6F, 29.0F, 13.7F, 28.4F);
        lineTo(bubblePath, 13.7F, 28.4F);
        lineTo(bubblePath, 13.6F, 28.3F);
        lineTo(bubblePath, 13.4F, 28.2F);
        lineTo(bubblePath, 9.5F, 24.3F);
        lineTo(bubblePath, 5.0F, 24.3F);
        cubicTo(bubblePath, 2.7F, 24.3F, 0.9F, 22.5F, 0.8F, 20.2F);
        lineTo(bubblePath, 0.8F, 20.2F);
        lineTo(bubblePath, 0.8F, 20.0F);
        lineTo(bubblePath, 0.8F, 5.0F);
        cubicTo(bubblePath, 0.8F, 2.7F, 2.7F, 0.8F, 5.0F, 0.8F);
        lineTo(bubblePath, 5.0F, 0.8F);
        closePath(bubblePath);
        // Second contour runs the opposite way, so under nonzero winding its inside nets to zero
        // and becomes a hole, leaving a ring 2.5 units thick (3.3 - 0.8).
        moveTo(bubblePath, 25.0F, 3.3F);
        lineTo(bubblePath, 5.0F, 3.3F);
        cubicTo(bubblePath, 4.0F, 3.3F, 3.3F, 4.0F, 3.3F, 5.0F);
        lineTo(bubblePath, 3.3F, 5.0F);
        lineTo(bubblePath, 3.3F, 20.0F);
        cubicTo(bubblePath, 3.3F, 21.0F, 4.0F, 21.8F, 5.0F, 21.8F);
        lineTo(bubblePath, 5.0F, 21.8F);
        lineTo(bubblePath, 10.0F, 21.8F);
        cubicTo(bubblePath, 10.3F, 21.8F, 10.6F, 21.9F, 10.9F, 22.1F);
        lineTo(bubblePath, 10.9F, 22.1F);
        lineTo(bubblePath, 15.0F, 26.2F);
        lineTo(bubblePath, 19.1F, 22.1F);
        cubicTo(bubblePath, 19.3F, 21.9F, 19.6F, 21.8F, 19.9F, 21.8F);
        lineTo(bubblePath, 19.9F, 21.8F);
        lineTo(bubblePath, 20.0F, 21.8F);
        lineTo(bubblePath, 25.0F, 21.8F);
        cubicTo(bubblePath, 26.0F, 21.8F, 26.8F, 21.0F, 26.8F, 20.0F);
        lineTo(bubblePath, 26.8F, 20.0F);
        lineTo(bubblePath, 26.8F, 5.0F);
        cubicTo(bubblePath, 26.8F, 4.0F, 26.0F, 3.3F, 25.0F, 3.3F);
        lineTo(bubblePath, 25.0F, 3.3F);
        closePath(bubblePath);
        // The smile runs the same way as the outer contour, so inside the hole its winding is
        // nonzero again and it is filled.
        moveTo(bubblePath, 11.9F, 15.2F);
        cubicTo(bubblePath, 12.8F, 16.1F, 14.1F, 16.7F, 15.4F, 16.7F);
        cubicTo(bubblePath, 16.7F, 16.7F, 18.0F, 16.1F, 18.8F, 15.2F);
        cubicTo(bubblePath, 19.3F, 14.7F, 20.1F, 14.7F, 20.6F, 15.2F);
        cubicTo(bubblePath, 21.1F, 15.6F, 21.1F, 16.4F, 20.7F, 16.9F);
        cubicTo(bubblePath, 19.3F, 18.4F, 17.4F, 19.2F, 15.4F, 19.2F);
        cubicTo(bubblePath, 13.4F, 19.2F, 11.4F, 18.3F, 10.1F, 16.8F);
        cubicTo(bubblePath, 9.6F, 16.3F, 9.6F, 15.5F, 10.2F, 15.1F);
        cubicTo(bubblePath, 10.7F, 14.6F, 11.5F, 14.6F, 11.9F, 15.2F);
        closePath(bubblePath);
		// Nonzero winding makes the hole depend on contour direction; reversing the second contour
		// would fill the bubble solid.
		setFillType(bubblePath, Path.FillType.WINDING);
		drawPath(mCanvas, bubblePath, shapePaint);
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		// Comes after the last restore, once none of the matrices, paints or paths obtained for
		// this looper are used again.
		recycleForLooper(mLooper);
        return;
	}
}
