/*
 * Paints a 720 by 196 skyline banner in three layers. First, a five-stop vertical gradient fills
 * the full rectangle. Then a solid silhouette in colors[0] traces a row of peaks across the width.
 * Last, nine small gradient shapes are drawn over single peaks. onPrepare must run first: it
 * builds the ten shaders that onChange uses by index, with shaders[0] for the background and
 * shaders[1] to shaders[9] for the overlays from right to left. Each call gets its paints and
 * paths from the given Looper and ends with resetPools on it.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class SkylineBanner extends SvgNode {

    public SkylineBanner() {
        alpha = 0;
        width = 720;
        height = 196;
        minSdkVersion = 0;
        // This single solid color is used only for the silhouette, which is drawn without a
        // shader.
        colors = new int[] {-489669};
    }

    @Override
	protected final void onPrepare() {
        // Gradient 0 spans 192 units, from y 1.8 to y 193.8. The stops at 0.1, 0.5 and 0.8
        // therefore fall at y 21.0, 97.8 and 155.4. All the other gradients share one color pair
        // and differ only in their endpoints.
        shaders = new Shader[] {
                createLinearGradient(360.00f, 1.80f, 360.00f, 193.80f, new int[] {-287924, -219048, -145034, -74104, -72305}, 
    				new float[] {0.00f, 0.10f, 0.50f, 0.80f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(635.60f, 9.50f, 667.60f, 153.50f, new int[] {-12657, 16764559}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(601.80f, 36.70f, 605.90f, 116.10f, new int[] {-12657, 16764559}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(543.80f, 64.90f, 554.50f, 108.10f, new int[] {-12657, 16764559}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(507.30f, 92.40f, 480.30f, 126.50f, new int[] {-12657, 16764559}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(352.70f, 42.00f, 274.00f, 137.00f, new int[] {-12657, 16764559}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(180.80f, 78.80f, 159.80f, 119.10f, new int[] {-12657, 16764559}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(99.50f, 42.70f, 85.30f, 92.70f, new int[] {-12657, 16764559}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(66.50f, 72.90f, 55.60f, 88.10f, new int[] {-12657, 16764559}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP), 
                createLinearGradient(12.70f, 23.20f, 27.70f, 169.20f, new int[] {-12657, 16764559}, 
    				new float[] {0.00f, 1.00f}, Shader.TileMode.CLAMP)             
         };
    }

	@Override
	public final void onChange(Object... param) {
    	// Needs a Canvas at param[0] and a Looper at param[1]; otherwise it throws before drawing
    	// anything.
    	Canvas canvas = (Canvas)param[0];
    	Looper looper = (Looper)param[1];
    	Paint paint = obtainPaint(looper);
    	// paint is configured before any copy is requested from it. Each later obtainPaintCopy
    	// call starts from this state rather than from the previous fill paint.
    	paint.setFlags(389);
    	paint.setStyle(Paint.Style.FILL);
    	Paint fillPaint = obtainPaintCopy(looper, paint);
    	Path shapePath = obtainPath(looper);
    	moveTo(shapePath, 0.00f, 0.00f);
    	lineTo(shapePath, 720.00f, 0.00f);
    	lineTo(shapePath, 720.00f, 196.00f);
    	lineTo(shapePath, 0.00f, 196.00f);
    	lineTo(shapePath, 0.00f, 0.00f);
    	shapePath.close();
    	fillPaint.setShader(shaders[0]);
    	canvas.drawPath(shapePath, fillPaint);
    	// A new copy is taken here, so the background shader set above is not carried into the
    	// silhouette.
    	fillPaint = obtainPaintCopy(looper, paint);
    	fillPaint.setColor(colors[0]);
    	shapePath = obtainPath(looper);
    	// The outline runs right over the peaks to (720, 59.1), down to the bottom-right corner,
    	// across to (0, 196) and back up the left peaks. It ends exactly at its start point, so no
    	// close() is needed for a fill.
    	moveTo(shapePath, 147.10f, 116.80f);
    	lineTo(shapePath, 181.20f, 74.00f);
    	lineTo(shapePath, 242.20f, 145.00f);
    	lineTo(shapePath, 355.20f, 28.00f);
    	lineTo(shapePath, 467.20f, 125.00f);
    	lineTo(shapePath, 511.20f, 77.00f);
    	lineTo(shapePath, 542.20f, 106.00f);
    	lineTo(shapePath, 560.20f, 55.00f);
    	// The first control point equals the current point (560.2, 55). The curve therefore leaves
    	// that peak heading toward the second control point.
    	cubicTo(shapePath, 560.20f, 55.00f, 582.70f, 102.50f, 582.20f, 100.00f);
    	cubicTo(shapePath, 581.70f, 97.50f, 609.20f, 38.00f, 609.20f, 38.00f);
    	lineTo(shapePath, 624.20f, 51.00f);
    	lineTo(shapePath, 660.20f, 116.00f);
    	cubicTo(shapePath, 660.20f, 116.00f, 680.20f, 39.00f, 675.20f, 2.00f);
    	cubicTo(shapePath, 675.20f, 2.00f, 687.70f, 18.00f, 690.20f, 25.00f);
    	lineTo(shapePath, 696.20f, 17.00f);
    	cubicTo(shapePath, 696.20f, 17.00f, 714.60f, 45.20f, 720.00f, 59.10f);
    	lineTo(shapePath, 720.00f, 196.00f);
    	lineTo(shapePath, 0.00f, 196.00f);
    	lineTo(shapePath, 0.20f, 79.00f);
    	lineTo(shapePath, 19.20f, 21.00f);
    	lineTo(shapePath, 31.20f, 1.70f);
    	lineTo(shapePath, 51.20f, 80.00f);
    	lineTo(shapePath, 69.20f, 55.00f);
    	lineTo(shapePath, 79.20f, 87.00f);
    	lineTo(shapePath, 101.20f, 34.00f);
    	lineTo(shapePath, 110.20f, 44.00f);
    	lineTo(shapePath, 147.10f, 116.80f);
    	shapePath.setFillType(Path.FillType.WINDING);
    	canvas.drawPath(shapePath, fillPaint);
    	// The overlays also start from a fresh copy, so colors[0] does not stay on them. Each
    	// shape begins within about one unit of a silhouette vertex. For example, (674, 1) sits by
    	// the peak at (675.2, 2), and (609.1, 37.8) by (609.2, 38). The same fillPaint is reused
    	// for all nine; each setShader replaces the previous gradient.
    	fillPaint = obtainPaintCopy(looper, paint);
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 720.00f, 196.00f);
    	cubicTo(shapePath, 706.70f, 134.20f, 674.00f, 1.00f, 674.00f, 1.00f);
    	cubicTo(shapePath, 674.00f, 1.00f, 642.70f, 159.70f, 634.00f, 196.00f);
    	lineTo(shapePath, 720.00f, 196.00f);
    	shapePath.close();
    	fillPaint.setShader(shaders[1]);
    	// The fill type is read when drawPath runs, so it only needs to be set before the draw
    	// call, not before the path is built.
    	shapePath.setFillType(Path.FillType.EVEN_ODD);
    	canvas.drawPath(shapePath, fillPaint);
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 609.10f, 37.80f);
    	// The shape goes from the apex at (609.1, 37.8) down to about (640, 122), then curves
    	// across to (572.1, 118.8).
    	cubicTo(shapePath, 609.10f, 37.80f, 638.60f, 118.80f, 640.10f, 121.80f);
    	cubicTo(shapePath, 641.60f, 124.80f, 572.10f, 118.80f, 572.10f, 118.80f);
    	lineTo(shapePath, 609.10f, 37.80f);
    	shapePath.close();
    	fillPaint.setShader(shaders[2]);
    	shapePath.setFillType(Path.FillType.EVEN_ODD);
    	canvas.drawPath(shapePath, fillPaint);
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 560.10f, 54.80f);
    	lineTo(shapePath, 559.10f, 76.80f);
    	lineTo(shapePath, 575.10f, 119.80f);
    	lineTo(shapePath, 538.10f, 117.80f);
    	lineTo(shapePath, 560.10f, 54.80f);
    	shapePath.close();
    	fillPaint.setShader(shaders[3]);
    	shapePath.setFillType(Path.FillType.EVEN_ODD);
    	canvas.drawPath(shapePath, fillPaint);
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 511.10f, 75.80f);
    	lineTo(shapePath, 514.10f, 100.80f);
    	lineTo(shapePath, 499.10f, 121.80f);
    	lineTo(shapePath, 504.10f, 98.80f);
    	lineTo(shapePath, 481.10f, 138.80f);
    	lineTo(shapePath, 465.10f, 126.80f);
    	lineTo(shapePath, 511.10f, 75.80f);
    	shapePath.close();
    	fillPaint.setShader(shaders[4]);
    	shapePath.setFillType(Path.FillType.EVEN_ODD);
    	canvas.drawPath(shapePath, fillPaint);
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 354.10f, 28.80f);
    	cubicTo(shapePath, 354.10f, 28.80f, 355.10f, 40.30f, 362.10f, 47.80f);
    	// This edge drops from (362.1, 47.8) to (280.1, 160.8). It makes this overlay much longer
    	// than the others, which matches the long endpoint span of shaders[5].
    	cubicTo(shapePath, 362.10f, 47.80f, 319.60f, 93.80f, 280.10f, 160.80f);
    	lineTo(shapePath, 240.10f, 146.80f);
    	lineTo(shapePath, 354.10f, 28.80f);
    	shapePath.close();
    	fillPaint.setShader(shaders[5]);
    	shapePath.setFillType(Path.FillType.EVEN_ODD);
    	canvas.drawPath(shapePath, fillPaint);
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 181.10f, 73.80f);
    	lineTo(shapePath, 178.10f, 92.80f);
    	lineTo(shapePath, 188.10f, 91.80f);
    	lineTo(shapePath, 173.10f, 124.80f);
    	lineTo(shapePath, 141.10f, 123.80f);
    	lineTo(shapePath, 181.10f, 73.80f);
    	shapePath.close();
    	fillPaint.setShader(shaders[6]);
    	shapePath.setFillType(Path.FillType.EVEN_ODD);
    	canvas.drawPath(shapePath, fillPaint);
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 101.10f, 33.80f);
    	lineTo(shapePath, 106.10f, 55.80f);
    	lineTo(shapePath, 92.10f, 102.80f);
    	lineTo(shapePath, 72.10f, 102.80f);
    	lineTo(shapePath, 101.10f, 33.80f);
    	shapePath.close();
    	fillPaint.setShader(shaders[7]);
    	shapePath.setFillType(Path.FillType.EVEN_ODD);
    	canvas.drawPath(shapePath, fillPaint);
    	shapePath = obtainPath(looper);
    	moveTo(shapePath, 49.10f, 82.80f);
    	lineTo(shapePath, 54.10f, 104.80f);
    	lineTo(shapePath, 67.10f, 72.80f);
    	lineTo(shapePath, 64.10f, 66.80f);
    	lineTo(shapePath, 69.10f, 54.80f);
    	lineTo(shapePath, 49.10f, 82.80f);
    	shapePath.close();
    	fillPaint.setShader(shaders[8]);
    	shapePath.setFillType(Path.FillType.EVEN_ODD);
    	canvas.drawPath(shapePath, fillPaint);
    	shapePath = obtainPath(looper);
    	// The last overlay is the only one that reaches the banner's bottom edge and left edge. It
    	// covers the corner from x 0 to 61 at y 196.
    	moveTo(shapePath, 18.10f, 23.80f);
    	lineTo(shapePath, 24.00f, 77.80f);
    	lineTo(shapePath, 32.00f, 59.80f);
    	lineTo(shapePath, 61.00f, 196.00f);
    	lineTo(shapePath, 0.00f, 196.00f);
    	lineTo(shapePath, 0.00f, 77.80f);
    	lineTo(shapePath, 18.10f, 23.80f);
    	shapePath.close();
    	fillPaint.setShader(shaders[9]);
    	shapePath.setFillType(Path.FillType.EVEN_ODD);
    	canvas.drawPath(shapePath, fillPaint);
		// This runs once, after the final drawPath, with the same Looper that every obtain call
		// above used.
		resetPools(looper);
	}

}
