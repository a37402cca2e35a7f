package com.alralix.export;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A listener that ignores every event; subclasses override the ones they need.
 */
public class NGSimpleImageLoadingListener implements NGImageLoadingListener {
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, NGFailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
