/*
 * Callbacks for one load, each given the uri and view, plus the bitmap on completion or the reason
 * on failure.
 */
package com.alralix.export;

import android.graphics.Bitmap;
import android.view.View;

public interface NGImageLoadingListener {
	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, NGFailReason failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
