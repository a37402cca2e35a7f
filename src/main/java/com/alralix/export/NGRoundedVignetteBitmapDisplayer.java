/*
 * Displays a bitmap as a rounded-corner drawable with a dark radial vignette on top. It reuses the
 * parent's rounded drawable and adds the gradient to its paint shader whenever the bounds change.
 */
package com.alralix.export;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class NGRoundedVignetteBitmapDisplayer extends NGRoundedBitmapDisplayer {

	public NGRoundedVignetteBitmapDisplayer(int cornerRadius, int margin) {
		super(cornerRadius, margin);
	}

	@Override
	public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
		// A null bitmap or a null target leaves the target unchanged.
		if (bitmap == null || imageAware == null) {
			return;
		}
		imageAware.setImageDrawable(new RoundedVignetteDrawable(bitmap, cornerRadius, margin));
	}

	public static class RoundedVignetteDrawable extends NGRoundedBitmapDisplayer.RoundedDrawable {

		RoundedVignetteDrawable(Bitmap bitmap, int cornerRadius, int margin) {
			super(bitmap, cornerRadius, margin);
		}
		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// Transparent out to 70% of the radius, then darkening to semi-transparent black at
			// the edge. The centre y is divided by 0.7 here and scaled back by 0.7 in the local
			// matrix, so centerY 70 becomes 100 and returns to 70, turning the circle into a
			// flattened oval.
			RadialGradient vignette = new RadialGradient(
			mRect.centerX(), mRect.centerY() * 1f/0.7f, mRect.centerX() * 1.3f,
			new int[]{0, 0, 0x7f000000}, new float[]{0, 0.7f, 1},
			Shader.TileMode.CLAMP);
			Matrix oval = new Matrix();
			oval.setScale(1f, 0.7f);
			vignette.setLocalMatrix(oval);

			// SRC_OVER draws the vignette over the bitmap shader's pixels.
			paint.setShader(new ComposeShader(bitmapShader, vignette, PorterDuff.Mode.SRC_OVER));
		}
	}
}
