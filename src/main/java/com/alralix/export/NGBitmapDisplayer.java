/*
 * Puts a loaded bitmap into its target, told where it came from.
 */
package com.alralix.export;

import android.graphics.Bitmap;

public interface NGBitmapDisplayer {
	void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom);
}
