/*
 * Paints a 720 by 224 banner. A gradient rectangle first fills the full area, then two
 * translucent-looking gradient polygons are drawn over its left side. onPrepare must fill shaders
 * before onChange runs, because onChange reads entries 0, 1 and 2 by position: the background uses
 * 0 and the overlays use 1 and 2. All paints and paths come from the Looper in param[1], which
 * resetPools receives once drawing is complete.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class GradientBannerCoral extends SvgNode {

    /**
     * width and height match the rectangle coordinates in onChange, which do not read these
     * fields.
     */
    public GradientBannerCoral() {
        alpha = 0;
        width = 720;
        height = 224;
        minSdkVersion = 0;
    }

    @Override
	protected final void onPrepare() {
        // The first gradient's axis is vertical at x 360 and starts at y 222.3. So the bottom edge
        // takes the first color and the top edge, beyond y 0.7, takes the second.
        shaders = new Shader[] {
                createLinearGradient(360.00f, 222.30f, 360.00f, 0.70f, new int[] {-287924, -2664931}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(23.80f, -14.90f, 350.80f, 198.10f, new int[] {654306742, 16772534}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(-31.90f, 139.20f, 155.10f, 111.20f, new int[] {654306742, 16772534}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP)
         };
    }

	@Override
	public final void onChange(Object... param) {
    	// Expects param[0] to be a Canvas and param[1] a Looper; any other layout throws a cast or
    	// index exception.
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
    	shapePath = obtainPath(looper);
    	// The five points enclose a band starting at the top-left corner and widening to the
    	// bottom edge between x 289.4 and 492.4.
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
    	// The second overlay starts at y 0.3 and stops at y 215.3, so it stays 8.7 units short of
    	// the bottom edge.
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
