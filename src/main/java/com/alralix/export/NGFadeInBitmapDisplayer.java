/*
 * Sets the bitmap on the target first. If the bitmap's source is one enabled at construction, it
 * then runs an alpha fade from transparent to opaque on the wrapped view for the given duration.
 * The one-argument constructor enables all three sources.
 */
package com.alralix.export;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

/**
 * Shows the bitmap and fades the view in, for the sources chosen at construction.
 */
public class NGFadeInBitmapDisplayer implements NGBitmapDisplayer {
	private final int durationMillis;
	private final boolean animateFromNetwork;
	private final boolean animateFromDisk;
	private final boolean animateFromMemory;

	public NGFadeInBitmapDisplayer(int durationMillis) {
		this(durationMillis, true, true, true);
	}

	public NGFadeInBitmapDisplayer(int durationMillis, boolean animateFromNetwork, boolean animateFromDisk,
			boolean animateFromMemory) {
		this.durationMillis = durationMillis;
		this.animateFromNetwork = animateFromNetwork;
		this.animateFromDisk = animateFromDisk;
		this.animateFromMemory = animateFromMemory;
	}

	@Override
	public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
		// A missing bitmap or target does nothing, and no fade runs.
		if (bitmap == null || imageAware == null) {
			return;
		}
		imageAware.setImageBitmap(bitmap);
		// Example: built with (300, true, false, false), a disk-cache load shows at once, while a
		// network load fades in over 300 ms.
		if ((animateFromNetwork && loadedFrom == NGLoadedFrom.NETWORK)
				|| (animateFromDisk && loadedFrom == NGLoadedFrom.DISC_CACHE)
				|| (animateFromMemory && loadedFrom == NGLoadedFrom.MEMORY_CACHE)) {
			animate(imageAware.getWrappedView(), durationMillis);
		}
	}

	public static void animate(View imageView, int durationMillis) {
		if (imageView != null) {
			AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
			fadeImage.setDuration(durationMillis);
			fadeImage.setInterpolator(new DecelerateInterpolator());
			imageView.startAnimation(fadeImage);
		}
	}
}
