/*
 * Fills a 32 by 32 bag shape with a diagonal two-color linear gradient, mirrored top to bottom.
 * prepare builds the gradient shader into shaders, and draw reads shaders[0], so draw depends on
 * prepare having run. draw offsets the canvas, flips it and fills one two-contour path, balancing
 * three saves with three restores.
 */
package cn.brivovia.gamemanager.modules.game.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;
import cn.elravo.svg.SvgElement;

public class GradientBagIcon extends SvgElement {

	public GradientBagIcon() {
		this.flags = 0;
		this.width = 32;
		this.height = 32;
		this.minSdk = 0;
	}

	@Override
	public void draw(Object... args) {
		Canvas mCanvas = (Canvas)args[0];
		Looper mLooper = (Looper)args[1];
		Matrix originMatrix = obtainMatrix(mLooper);
		// The origin and layer translations cancel (-93 + 93 = 0, -369 + 369 = 0), so only the
		// flip moves the path.
		preTranslate(originMatrix, -93.0F, -369.0F);
        Matrix layerMatrix = obtainMatrix(mLooper);
        preTranslate(layerMatrix, 93.0F, 369.0F);
        // Mirror vertically around the icon centre.
        Matrix flipMatrix = obtainMatrix(mLooper);
        // With the translate, scale, translate order, a point's y becomes 31.8 - y; the bottom
        // edge at y 30.3 ends up at 1.5.
        preTranslate(flipMatrix, 16.2F, 15.9F);
        preScale(flipMatrix, 1.0F, -1.0F);
        preTranslate(flipMatrix, -16.2F, -15.9F);
        Paint mPaint = obtainPaint(mLooper);
        setPaintFlags(mPaint, 389);
        setPaintStyle(mPaint, Paint.Style.FILL);
        saveCanvas(mCanvas);
        concatCanvas(mCanvas, originMatrix);
        saveCanvas(mCanvas);
        concatCanvas(mCanvas, layerMatrix);
        saveCanvas(mCanvas);
        Paint gradientPaint = copyPaint(mLooper, mPaint);
        concatCanvas(mCanvas, flipMatrix);
        Path path = obtainPath(mLooper);
        // First contour is a solid strip from x 2.5 to 7; the second starts at x 10, so the two
        // pieces fill separately with a 3-unit gap between them.
        moveTo(path, 7.0F, 9.6F);
        lineTo(path, 7.0F, 30.3F);
        lineTo(path, 6.8F, 30.3F);
        cubicTo(path, 4.5F, 30.3F, 2.6F, 28.4F, 2.5F, 26.0F);
        lineTo(path, 2.5F, 25.8F);
        lineTo(path, 2.5F, 14.0F);
        cubicTo(path, 2.5F, 11.6F, 4.4F, 9.6F, 6.8F, 9.6F);
        lineTo(path, 6.8F, 9.6F);
        lineTo(path, 7.0F, 9.6F);
        closePath(path);
        moveTo(path, 15.2F, 2.7F);
        cubicTo(path, 16.6F, 1.2F, 18.8F, 1.1F, 20.4F, 2.3F);
        cubicTo(path, 21.6F, 3.3F, 22.1F, 4.7F, 21.7F, 6.5F);
        cubicTo(path, 21.7F, 6.7F, 21.6F, 6.9F, 21.6F, 7.2F);
        cubicTo(path, 21.4F, 7.8F, 21.1F, 8.6F, 20.7F, 9.5F);
        lineTo(path, 20.7F, 9.5F);
        lineTo(path, 20.7F, 9.6F);
        lineTo(path, 24.9F, 9.6F);
        cubicTo(path, 27.6F, 9.6F, 29.8F, 11.8F, 29.9F, 14.5F);
        lineTo(path, 29.9F, 14.5F);
        lineTo(path, 29.9F, 14.8F);
        cubicTo(path, 29.9F, 15.1F, 29.9F, 15.5F, 29.8F, 15.9F);
        lineTo(path, 29.8F, 15.9F);
        lineTo(path, 27.1F, 26.1F);
        cubicTo(path, 26.6F, 28.5F, 24.5F, 30.3F, 22.1F, 30.3F);
        lineTo(path, 22.1F, 30.3F);
        lineTo(path, 10.0F, 30.3F);
        lineTo(path, 10.0F, 8.1F);
        closePath(path);
        // Stretch the unit gradient over the shape's bounds.
        Matrix matrix = obtainMatrix(mLooper);
        // Maps the gradient's unit line from (0,0) to (1,1) onto (2,1) to (30,31) in path
        // coordinates, so the color change runs corner to corner across the shape; CLAMP keeps the
        // end colors beyond those points.
        preTranslate(matrix, 2.0F, 1.0F);
        preScale(matrix, 28.0F, 30.0F);
        setShaderMatrix(this.shaders[0], matrix);
        setPaintShader(gradientPaint, this.shaders[0]);
        setFillType(path, Path.FillType.WINDING);
        drawPath(mCanvas, path, gradientPaint);
        restoreCanvas(mCanvas);
        restoreCanvas(mCanvas);
        restoreCanvas(mCanvas);
        recycleForLooper(mLooper);
	}

	@Override
	protected void prepare() {
		this.shaders = new Shader[] { createLinearGradient(0.0F, 0.0F, 1.0F, 1.0F, new int[] { 0xFFFF7F2A, 0xFFFF5244 }, new float[] { 0.0F, 1.0F }, Shader.TileMode.CLAMP) };
        return;
	}
}
