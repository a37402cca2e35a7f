/*
 * Downloads an image from a URL on whatever thread runs this task, decodes it into a Bitmap and
 * posts the key and bitmap to the image view's result handler as message 1. An IOException ends
 * the run quietly, with nothing posted.
 */
package com.uc.apollo.media.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class BitmapLoadTask implements Runnable {
	final ImageViewEx imageView;
	final String url;
	final String key;
	
	BitmapLoadTask(ImageViewEx imageView, String url, String key) {
		this.imageView = imageView;
		this.url = url;
		this.key = key;
	}

	@Override
	public final void run() {
		Bitmap bitmap = null;
		try {
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			conn.connect();
			InputStream input = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(input);
			// decodeStream returns null for data it cannot decode, and that null is still posted
			// together with the key.
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
			input.close();

			imageView.mImageResultHandler.obtainMessage(1, new Object[] { key, bitmap }).sendToTarget();
		} catch (IOException e) {
		}
	}
}
