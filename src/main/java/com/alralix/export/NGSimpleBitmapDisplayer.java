/*
 * Sets the bitmap directly on the target, and does nothing if the bitmap or the target is null.
 */
package com.alralix.export;

import android.graphics.Bitmap;

public final class NGSimpleBitmapDisplayer implements NGBitmapDisplayer {
	@Override
	public final void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
		if (bitmap == null) {
			return;
		}
		if (imageAware == null) {
			return;
		}
		imageAware.setImageBitmap(bitmap);
	}
}
