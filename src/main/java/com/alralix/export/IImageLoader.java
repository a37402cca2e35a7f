/*
 * Declares the loader's public operations. It covers setup and teardown with a configuration,
 * asynchronous display into views, and bitmap loads reported through listeners. It also has a
 * blocking load, a plain download, memory and disk cache control, pausing and stopping work, and
 * bitmap locking by view and uri or by bitmap.
 */
package com.alralix.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The image loader's API: loads file, asset, resource and http images, with a memory and a
 * disk cache, into views or as bitmaps.
 */
public interface IImageLoader {
	void setLogSwitch(boolean enable);

	void init(Context context, AlraLixConfiguration configuration);

	void uninit();

	void displayImage(String uri, ImageView imageView, NGDisplayImageOptions options,
			NGImageLoadingListener loadingListener, NGImageLoadingProgressListener progressListener);

	void loadBitmap(String uri, NGImageSize targetSize, NGDisplayImageOptions options,
			NGImageLoadingListener loadingListener, NGImageLoadingProgressListener progressListener);

	Bitmap loadBitmapSync(String uri, NGImageSize targetSize, NGDisplayImageOptions options);

	void downloadImage(String uri, NGImageSize maxImageSize, NGImageDownloadListener downloadListener);

	/**
	 * Memory-cache calls take a size as well as the uri, while the disk-cache calls below take
	 * only the uri.
	 */
	void removeMemoryCache(String uri, NGImageSize imageSize);

	void clearMemoryCache();

	boolean isCacheInMemory(String uri, NGImageSize imageSize);

	boolean isCacheInDisk(String uri);

	File getDiskCacheFile(String uri);

	void clearDiskCache();

	boolean save2DiskCache(String imageUri, String filePath);

	/**
	 * Returns a list, so one uri can match several cached bitmaps.
	 */
	List<Bitmap> getMatchingCachedBitmaps(String uri);

	boolean getStatData(Map outData);

	void cancelDisplayTask(ImageView imageView);

	boolean isRunning();

	void pause();

	void resume();

	void stop();

	boolean lockBitmap(ImageView imageView, String uri);

	void unlockBitmap(ImageView imageView, String uri);

	boolean lockBitmap(Bitmap bitmap);

	void unlockBitmap(Bitmap bitmap);
}
