/*
 * Fills a 32 by 32 bag outline in one gray, drawn upside down through a flip about the icon's
 * centre. draw builds three nested transforms with three saves and fills a single three-contour
 * path whose holes come from contour direction. It then restores three times before handing its
 * objects back.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class ShoppingBagIcon2 extends SvgElement {

	public ShoppingBagIcon2() {
		this.flags = 0;
		this.width = 32;
		this.height = 32;
		this.minSdk = 0;
		this.colors = new int[]{0xFF919499};
	}

	@Override
	public void draw(Object... args) {
		Canvas mCanvas = (Canvas)args[0];
		Looper mLooper = (Looper)args[1];
		Matrix originMatrix = obtainMatrix(mLooper);
		// -33 + 33 and -369 + 369 cancel, so the flip is the only transform that moves the path.
		preTranslate(originMatrix, -33.0F, -369.0F);
		Matrix layerMatrix = obtainMatrix(mLooper);
		preTranslate(layerMatrix, 33.0F, 369.0F);
		// Mirror vertically around the icon centre.
		Matrix flipMatrix = obtainMatrix(mLooper);
		// Translate, scale, translate sends y to 32 - y; the bottom edge at y 30.0 ends up at 2.0.
		preTranslate(flipMatrix, 16.0F, 16.0F);
		preScale(flipMatrix, 1.0F, -1.0F);
		preTranslate(flipMatrix, -16.0F, -16.0F);
		Paint basePaint = obtainPaint(mLooper);
		setPaintFlags(basePaint, 389);
		setPaintStyle(basePaint, Paint.Style.FILL);
		saveCanvas(mCanvas);
		Paint fillPaint = copyPaint(mLooper, basePaint);
		setPaintColor(fillPaint, this.colors[0]);
		concatCanvas(mCanvas, originMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, layerMatrix);
		saveCanvas(mCanvas);
		concatCanvas(mCanvas, flipMatrix);
		Paint shapePaint = copyPaint(mLooper, fillPaint);
		Path iconPath = obtainPath(mLooper);
        // First contour, the outer outline, runs along the top, down the right side, left along
        // the bottom and up the left side.
        moveTo(iconPath, 15.4F, 2.8F);
        cubicTo(iconPath, 16.6F, 1.5F, 18.8F, 1.4F, 20.2F, 2.5F);
        cubicTo(iconPath, 21.4F, 3.4F, 21.8F, 4.8F, 21.5F, 6.4F);
        cubicTo(iconPath, 21.4F, 6.6F, 21.4F, 6.9F, 21.3F, 7.1F);
        cubicTo(iconPath, 21.1F, 7.8F, 20.8F, 8.7F, 20.3F, 9.8F);
        lineTo(iconPath, 20.3F, 9.8F);
        lineTo(iconPath, 20.3F, 9.8F);
        lineTo(iconPath, 24.9F, 9.8F);
        cubicTo(iconPath, 27.5F, 9.8F, 29.5F, 11.9F, 29.7F, 14.5F);
        lineTo(iconPath, 29.7F, 14.5F);
        lineTo(iconPath, 29.7F, 14.8F);
        cubicTo(iconPath, 29.7F, 15.1F, 29.6F, 15.4F, 29.5F, 15.9F);
        lineTo(iconPath, 29.5F, 15.9F);
        lineTo(iconPath, 26.8F, 26.1F);
        cubicTo(iconPath, 26.4F, 28.4F, 24.4F, 30.0F, 22.1F, 30.0F);
        lineTo(iconPath, 22.1F, 30.0F);
        lineTo(iconPath, 6.8F, 30.0F);
        cubicTo(iconPath, 4.6F, 30.0F, 2.8F, 28.1F, 2.8F, 25.8F);
        lineTo(iconPath, 2.8F, 25.8F);
        lineTo(iconPath, 2.8F, 14.0F);
        cubicTo(iconPath, 2.8F, 11.7F, 4.6F, 9.8F, 6.8F, 9.8F);
        lineTo(iconPath, 6.8F, 9.8F);
        lineTo(iconPath, 8.8F, 9.8F);
        closePath(iconPath);
        // Second contour runs the other way, so under nonzero winding it cuts a hole from x 5.3 to
        // 7.4 and y 12.3 to 27.5.
        moveTo(iconPath, 7.4F, 12.3F);
        lineTo(iconPath, 6.8F, 12.3F);
        cubicTo(iconPath, 6.0F, 12.3F, 5.3F, 13.1F, 5.3F, 14.0F);
        lineTo(iconPath, 5.3F, 14.0F);
        lineTo(iconPath, 5.3F, 25.8F);
        cubicTo(iconPath, 5.3F, 26.8F, 6.0F, 27.5F, 6.8F, 27.5F);
        lineTo(iconPath, 6.8F, 27.5F);
        lineTo(iconPath, 7.4F, 27.5F);
        lineTo(iconPath, 7.4F, 12.3F);
        closePath(iconPath);
        // Third contour also runs opposite to the outer one and cuts the larger hole from x 9.9
        // rightwards; the band from 7.4 to 9.9 between the two holes stays filled.
        moveTo(iconPath, 18.6F, 4.4F);
        cubicTo(iconPath, 18.1F, 4.2F, 17.5F, 4.2F, 17.2F, 4.6F);
        lineTo(iconPath, 17.2F, 4.6F);
        lineTo(iconPath, 9.9F, 12.2F);
        lineTo(iconPath, 9.9F, 27.5F);
        lineTo(iconPath, 22.1F, 27.5F);
        cubicTo(iconPath, 23.1F, 27.5F, 24.0F, 26.8F, 24.3F, 25.7F);
        lineTo(iconPath, 24.4F, 25.5F);
        lineTo(iconPath, 27.1F, 15.3F);
        cubicTo(iconPath, 27.1F, 15.1F, 27.2F, 14.9F, 27.2F, 14.8F);
        cubicTo(iconPath, 27.2F, 13.4F, 26.1F, 12.3F, 24.9F, 12.3F);
        lineTo(iconPath, 24.9F, 12.3F);
        lineTo(iconPath, 19.2F, 12.3F);
        cubicTo(iconPath, 19.0F, 12.3F, 18.7F, 12.3F, 18.5F, 12.2F);
        cubicTo(iconPath, 17.6F, 11.8F, 17.2F, 10.8F, 17.6F, 9.9F);
        cubicTo(iconPath, 18.2F, 8.4F, 18.7F, 7.2F, 18.9F, 6.4F);
        cubicTo(iconPath, 19.0F, 6.2F, 19.0F, 6.1F, 19.0F, 5.9F);
        cubicTo(iconPath, 19.2F, 5.2F, 19.1F, 4.8F, 18.7F, 4.5F);
        lineTo(iconPath, 18.7F, 4.5F);
        closePath(iconPath);
        // Nonzero winding makes the holes depend on contour direction; reversing the second or
        // third contour would fill it in.
        setFillType(iconPath, Path.FillType.WINDING);
        drawPath(mCanvas, iconPath, shapePaint);
		// Three restores match the three saves made before drawing; keep the counts equal.
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		restoreCanvas(mCanvas);
		// Follows the final restore, after the last use of the objects obtained for this looper.
		recycleForLooper(mLooper);
	}
}
