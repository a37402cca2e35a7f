package com.alralix.export;

/**
 * State an image view reports to the loader.
 */
public interface INGImageViewAdapter {
	boolean isAttach();

	boolean isLockBitmap();

	boolean isAnimatedImage();
}
