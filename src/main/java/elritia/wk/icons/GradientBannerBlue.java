/*
 * Draws a 720 by 224 banner onto a Canvas. A vertical gradient rectangle fills the whole area,
 * then two gradient polygons are painted over its left side. onPrepare builds the three shaders,
 * and onChange picks them by index: shaders[0] for the background, then shaders[1] and shaders[2]
 * for the overlays in that order. Every Paint and Path in onChange is obtained through the Looper
 * passed in, and resetPools is called on that same Looper at the end.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientBannerBlue extends SvgNode {

    /**
     * The background rectangle in onChange is hard-coded to 0..720 by 0..224, so these sizes and
     * those coordinates must change together.
     */
    public GradientBannerBlue() {
        alpha = 0;
        width = 720;
        height = 224;
        minSdkVersion = 0;
    }

    @Override
	protected final void onPrepare() {
        // Gradient 0 runs straight up at x 360, from y 222.3 to y 0.7. With CLAMP, rows below
        // 222.3 keep the first color and rows above 0.7 keep the last.
        shaders = new Shader[] {
                createLinearGradient(360.00f, 222.30f, 360.00f, 0.70f, new int[] {-14428759, -16737895}, 
    				new float[] {0, 1}, Shader.TileMode.CLAMP), 
                createLinearGradient(23.80f, -14.90f, 350.80f, 198.10f, new int[] {649396152, 11861944}, 
    				new float[] {0, 1}, Shader.TileMode.CLAMP), 
                createLinearGradient(-31.90f, 139.20f, 155.10f, 111.20f, new int[] {649396152, 11861944}, 
    				new float[] {0, 1}, Shader.TileMode.CLAMP)
         };
    }

	@Override
	public final void onChange(Object... param) {
    	// param must hold a Canvas and then a Looper; fewer entries or other types throw here.
    	Canvas canvas = (Canvas)param[0];
    	Looper looper = (Looper)param[1];
    	Paint paint = obtainPaint(looper);
    	paint.setFlags(389);
    	paint.setStyle(Paint.Style.FILL);
    	Paint fillPaint = obtainPaintCopy(looper, paint);
    	Path shapePath = obtainPath(looper);
    	moveTo(shapePath, 0.00f, 0.00f);
    	lineTo(shapePath, 720.00f, 0.00f);
    	lineTo(shapePath, 720.00f, 224.00f);
    	lineTo(shapePath, 0.00f, 224.00f);
    	lineTo(shapePath, 0.00f, 0.00f);
    	shapePath.close();
    	fillPaint.setShader(shaders[0]);
    	canvas.drawPath(shapePath, fillPaint);
    	// This is drawn after the background, so it lies on top. Its closing edge runs from
    	// (492.4, 224) back to (121, 0), which makes a diagonal band from the top-left corner.
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 121.00f, 0.00f);
    	lineTo(shapePath, 0.00f, 0.00f);
    	lineTo(shapePath, 0.00f, 35.80f);
    	lineTo(shapePath, 289.40f, 224.00f);
    	lineTo(shapePath, 492.40f, 224.00f);
    	shapePath.close();
    	shapePath.setFillType(Path.FillType.WINDING);
    	fillPaint.setShader(shaders[1]);
    	canvas.drawPath(shapePath, fillPaint);
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 0.00f, 0.30f);
    	lineTo(shapePath, 0.00f, 115.50f);
    	lineTo(shapePath, 153.40f, 215.30f);
    	lineTo(shapePath, 356.40f, 215.30f);
    	shapePath.close();
    	shapePath.setFillType(Path.FillType.WINDING);
    	fillPaint.setShader(shaders[2]);
    	canvas.drawPath(shapePath, fillPaint);
		resetPools(looper);
	}

}
