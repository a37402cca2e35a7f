package com.alralix.export;

import android.graphics.Bitmap;

/**
 * Post-processes a decoded bitmap before it is displayed.
 */
public interface NGBitmapProcessor {
	Bitmap process(Bitmap bitmap);
}
