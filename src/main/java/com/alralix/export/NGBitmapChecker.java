package com.alralix.export;

import android.graphics.Bitmap;

/**
 * A drawable that holds one bitmap, so the loader can tell whether it was recycled.
 */
public interface NGBitmapChecker {
	boolean isRecycledBitmap();

	Bitmap getBitmap();
}
