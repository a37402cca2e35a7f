/*
 * Wraps each bitmap in a RoundedDrawable and sets it on the target. The drawable paints the bitmap
 * through a clamped shader whose matrix is rebuilt on every bounds change. That matrix maps the
 * bitmap, inset by margin, onto the bounds, inset by margin, and draw paints one rounded rectangle
 * over that area. It reports the bitmap's size as its intrinsic size and skips drawing once the
 * bitmap is recycled.
 */
package com.alralix.export;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Shows the bitmap with all four corners rounded by one radius, inset by margin.
 */
public class NGRoundedBitmapDisplayer implements NGBitmapDisplayer {
	protected final int cornerRadius;
	protected final int margin;

	public NGRoundedBitmapDisplayer(int cornerRadiusPixels) {
		this(cornerRadiusPixels, 0);
	}

	public NGRoundedBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
		this.cornerRadius = cornerRadiusPixels;
		this.margin = marginPixels;
	}

	@Override
	public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
		if (bitmap == null || imageAware == null) {
			return;
		}
		imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
	}

	public static class RoundedDrawable extends Drawable implements NGBitmapChecker {
		protected final float cornerRadius;
		protected final int margin;
		protected final RectF mRect = new RectF();
		protected final RectF mBitmapRect;
		protected final BitmapShader bitmapShader;
		protected final Paint paint;
		private final Bitmap mBitmap;

		public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
			this.cornerRadius = cornerRadius;
			this.margin = margin;
			this.mBitmap = bitmap;
			bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// The source area is the bitmap inset by margin on each side, so with margin 4 a
			// 100x80 bitmap is sampled from (4,4) to (96,76).
			mBitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(bitmapShader);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// Example: bounds of 200x160 with margin 4 give a target from (4,4) to (196,156);
			// before the first bounds change mRect is empty, so draw paints nothing.
			mRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
			// The bitmap is stretched onto the inset bounds.
			Matrix shaderMatrix = new Matrix();
			shaderMatrix.setRectToRect(mBitmapRect, mRect, Matrix.ScaleToFit.FILL);
			bitmapShader.setLocalMatrix(shaderMatrix);
		}

		@Override
		public void draw(Canvas canvas) {
			// A recycled bitmap cannot be drawn, so nothing is painted.
			if (mBitmap.isRecycled()) {
				return;
			}
			canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
		}

		@Override
		public int getIntrinsicWidth() {
			return mBitmap.getWidth();
		}

		@Override
		public int getIntrinsicHeight() {
			return mBitmap.getHeight();
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// Always translucent, since the rounded corners leave pixels uncovered.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public boolean isRecycledBitmap() {
			return mBitmap != null && mBitmap.isRecycled();
		}

		@Override
		public Bitmap getBitmap() {
			return mBitmap;
		}
	}
}
