/*
 * Loads images for views, or as bare bitmaps, through one process-wide instance; init must run
 * first, since most public calls check the configuration and otherwise log and return. A load
 * builds a memory key from the uri and target size, binds it to the view, and shows a memory-cache
 * hit at once. On a miss, a task on a three-thread pool (or inline for sync options) waits out any
 * pause, decodes from the disk cache, the network or a local source, and may store the raw bitmap
 * in memory. deliver then shows the result on the main thread, or drops it as cancelled when the
 * view's bound key has changed.
 */
package com.alralix.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.alralix.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The loader behind {@link IImageLoader}: http, https, file, content, assets and drawable uris
 * are decoded to the requested size, kept in a memory cache (LRU, an eighth of the heap), and
 * http images are also kept in a disk cache under the app's cache folder. Http goes through the
 * configuration's connection creator, the app's own network path.
 */
public final class AlraLix implements IImageLoader {
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built object.
	 */
	private static volatile AlraLix instance;

	/**
	 * Null until init and again after uninit; isInitialized tests this field alone.
	 */
	private AlraLixConfiguration configuration;
	private LruCache<String, Bitmap> memoryCache;
	private File diskCacheDir;
	private ExecutorService executor;
	/**
	 * Lets pool threads post their deliveries onto the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The cache key each view waits for; a result for another key is dropped. */
	private final Map<ImageView, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/** Bitmaps pinned by lockBitmap, kept out of eviction's reach until unlocked. */
	private final Map<Object, Bitmap> locked = Collections.synchronizedMap(new IdentityHashMap<Object, Bitmap>());
	/**
	 * Read in a loop by waitIfPaused; pauseLock is the monitor that resume notifies.
	 */
	private final AtomicBoolean paused = new AtomicBoolean(false);
	private final Object pauseLock = new Object();
	/**
	 * These counters feed getStatData and are never reset, not even by uninit.
	 */
	private final AtomicLong requestCount = new AtomicLong();
	private final AtomicLong memoryHitCount = new AtomicLong();
	private final AtomicLong diskHitCount = new AtomicLong();
	private final AtomicLong networkCount = new AtomicLong();
	private final AtomicLong failCount = new AtomicLong();


	/**
	 * Double-checked locking: the class lock is taken only while no instance exists yet.
	 */
	public static AlraLix getInstance() {
		if (instance == null) {
			synchronized (AlraLix.class) {
				if (instance == null) {
					instance = new AlraLix();
				}
			}
		}
		return instance;
	}

	private AlraLix() {
	}

	@Override
	public void setLogSwitch(boolean enable) {
		Logger.setLogEnabled(enable);
		Logger.setDebugEnabled(enable);
	}

	@Override
	public synchronized void init(Context context, AlraLixConfiguration configuration) {
		// The context argument is only null-checked; the cache folder comes from
		// configuration.context.
		if (context == null || configuration == null) {
			throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
		}
		// A second init without uninit throws, because only uninit clears configuration.
		if (this.configuration != null) {
			throw new IllegalArgumentException("Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.uninit() at first.");
		}
		// The budget is in bytes, to match sizeOf below: a 256 MB heap limit gives a 32 MB cache.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entries are weighed by their pixel bytes, so a 100x100 ARGB_8888 bitmap uses
				// 40000 of the budget.
				return value.getByteCount();
			}
		};
		diskCacheDir = new File(configuration.context.getCacheDir(), "alralix");
		// The result of mkdirs is ignored; a folder that already exists keeps its files.
		diskCacheDir.mkdirs();
		this.configuration = configuration;
	}

	@Override
	public synchronized void uninit() {
		// stop runs first, so queued tasks are dropped and running ones are interrupted before the
		// cache is emptied.
		stop();
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
		// Clearing configuration is what allows init to run again.
		configuration = null;
	}

	/** The load pool, created on first use and again after {@link #stop()}. */
	private synchronized ExecutorService executor() {
		if (executor == null) {
			// Queue order follows tasksProcessingType; with LIFO, the most recently requested
			// image is decoded first.
			LinkedBlockingDeque<Runnable> queue = configuration.tasksProcessingType == NGQueueProcessingType.LIFO
					? new LifoDeque() : new LinkedBlockingDeque<Runnable>();
			// Core and maximum size are both three and the queue is unbounded, so the pool never
			// grows past three threads and extra tasks wait.
			executor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, queue);
		}
		return executor;
	}

	private boolean isInitialized() {
		if (configuration == null) {
			Logger.error("ImageLoader must be init with configuration before using");
			return false;
		}
		return true;
	}

	@Override
	public void displayImage(final String uri, ImageView imageView, NGDisplayImageOptions options,
			NGImageLoadingListener loadingListener, NGImageLoadingProgressListener progressListener) {
		if (!isInitialized() || imageView == null) {
			return;
		}
		// Size is left null so that load derives it from the view's measured size.
		load(uri, new ViewAware(imageView), null, options, loadingListener, progressListener);
	}

	@Override
	public void loadBitmap(String uri, NGImageSize targetSize, NGDisplayImageOptions options,
			NGImageLoadingListener loadingListener, NGImageLoadingProgressListener progressListener) {
		if (!isInitialized()) {
			return;
		}
		// A missing size falls back to the configured maximum, which also becomes the size of the
		// SizedAware.
		if (targetSize == null) {
			targetSize = configuration.getMaxImageSize();
		}
		load(uri, new SizedAware(targetSize), targetSize, options, loadingListener, progressListener);
	}

	@Override
	public Bitmap loadBitmapSync(String uri, NGImageSize targetSize, NGDisplayImageOptions options) {
		if (!isInitialized()) {
			return null;
		}
		if (options == null) {
			options = configuration.defaultDisplayImageOptions;
		}
		// With sync options, load runs the task inline and deliver runs the display inline, so
		// result[0] is set before loadBitmap returns; it stays null on failure.
		options = new NGDisplayImageOptions.Builder().cloneFrom(options).syncLoading(true).build();
		final Bitmap[] result = new Bitmap[1];
		loadBitmap(uri, targetSize, options, new NGSimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				result[0] = loadedImage;
			}
		}, null);
		return result[0];
	}

	/**
	 * Shows the memory-cached bitmap at once; otherwise shows the loading placeholder and decodes
	 * on the pool (or inline for sync options), then displays on the main thread if the target
	 * still waits for this key.
	 */
	private void load(final String uri, final NGImageAware aware, NGImageSize size, NGDisplayImageOptions opts,
			NGImageLoadingListener listener, final NGImageLoadingProgressListener progressListener) {
		// A null listener becomes a no-op listener and null options become the configured
		// defaults, so the steps below never test for null.
		final NGImageLoadingListener l = listener != null ? listener : new NGSimpleImageLoadingListener();
		final NGDisplayImageOptions options = opts != null ? opts : configuration.defaultDisplayImageOptions;
		final View view = aware.getWrappedView();
		// Counted for every request, including empty uris and memory hits.
		requestCount.incrementAndGet();
		if (TextUtils.isEmpty(uri)) {
			// Unbinding the view makes any earlier pending load for it deliver as cancelled.
			bind(aware, null);
			l.onLoadingStarted(uri, view);
			aware.setImageDrawable(options.getDrawableOnEmptyUri(configuration.resources));
			l.onLoadingComplete(uri, view, null);
			return;
		}
		// The key includes the size, so a 300x200 view and a 600x400 view cache the same uri as
		// two entries.
		final NGImageSize targetSize = size != null ? size : resolveSize(aware);
		final String key = memoryKey(uri, targetSize);
		// The key is bound before the work starts, so deliver can later tell whether this view
		// still wants it.
		bind(aware, key);
		l.onLoadingStarted(uri, view);

		Bitmap cached = options.isCacheInMemory() ? memoryCache.get(key) : null;
		if (cached != null && !cached.isRecycled()) {
			memoryHitCount.incrementAndGet();
			// The post-processor runs on every hit against the cached raw bitmap; the cache keeps
			// the unprocessed decode.
			if (options.shouldPostProcess()) {
				cached = options.getPostProcessor().process(cached);
			}
			options.getDisplayer().display(cached, aware, NGLoadedFrom.MEMORY_CACHE);
			l.onLoadingComplete(uri, view, cached);
			return;
		}
		// The loading placeholder takes precedence over the reset; with neither, the previous
		// image stays until delivery.
		if (options.shouldShowImageOnLoading()) {
			aware.setImageDrawable(options.getDrawableOnLoading(configuration.resources));
		} else if (options.isResetViewBeforeLoading()) {
			aware.setImageDrawable(null);
		}

		Runnable task = new Runnable() {
			@Override
			public void run() {
				// Sync loads skip the delay; an interrupt during the sleep ends the task with no
				// listener callback.
				if (options.getDelayBeforeLoading() > 0 && !options.isSyncLoading()) {
					try {
						Thread.sleep(options.getDelayBeforeLoading());
					} catch (InterruptedException e) {
						return;
					}
				}
				// Blocks while paused, before any disk or network work starts.
				waitIfPaused();
				Bitmap bitmap = null;
				NGFailReason failReason = null;
				NGLoadedFrom from = NGLoadedFrom.DISC_CACHE;
				try {
					// The source is decided before decoding, because decode's download creates the
					// disk file; checking afterwards would always report the disk cache.
					boolean remote = isHttp(uri);
					if (remote && !getDiskFile(uri).exists()) {
						from = NGLoadedFrom.NETWORK;
					}
					bitmap = decode(uri, targetSize, options, view, progressListener);
					if (bitmap == null) {
						failReason = new NGFailReason(NGFailReason.FailType.DECODING_ERROR, null);
					} else {
						if (from == NGLoadedFrom.DISC_CACHE && remote) {
							diskHitCount.incrementAndGet();
						}
						// Cached before post-processing, so that a memory hit can process the raw
						// bitmap again with its own options.
						if (options.isCacheInMemory()) {
							putMemory(uri, key, bitmap);
						}
						if (options.shouldPostProcess()) {
							bitmap = options.getPostProcessor().process(bitmap);
						}
					}
				} catch (IOException e) {
					failReason = new NGFailReason(NGFailReason.FailType.IO_ERROR, e);
				} catch (OutOfMemoryError e) {
					// OutOfMemoryError is caught, so an oversized image fails only this load and
					// the pool thread carries on.
					failReason = new NGFailReason(NGFailReason.FailType.OUT_OF_MEMORY, e);
				} catch (RuntimeException e) {
					failReason = new NGFailReason(NGFailReason.FailType.UNKNOWN, e);
				}
				if (failReason != null) {
					failCount.incrementAndGet();
					Logger.debug("load failed %s: %s", uri, String.valueOf(failReason.getCause()));
				}
				// Failures also go through deliver, so the fail drawable and the listener run on
				// the main thread.
				deliver(uri, key, aware, options, l, bitmap, from, failReason);
			}
		};
		if (options.isSyncLoading()) {
			task.run();
		} else {
			executor().execute(task);
		}
	}

	private void deliver(final String uri, final String key, final NGImageAware aware,
			final NGDisplayImageOptions options, final NGImageLoadingListener l, final Bitmap bitmap,
			final NGLoadedFrom from, final NGFailReason failReason) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				View view = aware.getWrappedView();
				// Only view targets are checked; a SizedAware always receives its result.
				if (aware instanceof ViewAware && !key.equals(((ViewAware) aware).boundKey())) {
					// The view was reused for another uri while this one loaded.
					l.onLoadingCancelled(uri, view);
					return;
				}
				// The fail drawable is optional; the listener is told in either case.
				if (failReason != null) {
					if (options.shouldShowImageOnFail()) {
						aware.setImageDrawable(options.getDrawableOnFail(configuration.resources));
					}
					l.onLoadingFailed(uri, view, failReason);
				} else {
					options.getDisplayer().display(bitmap, aware, from);
					l.onLoadingComplete(uri, view, bitmap);
				}
			}
		};
		// Runs inline when loading is sync or when already on the main thread; otherwise it is
		// posted through mainHandler.
		if (options.isSyncLoading() || Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			mainHandler.post(show);
		}
	}

	@Override
	public void downloadImage(final String uri, NGImageSize maxImageSize, final NGImageDownloadListener downloadListener) {
		if (!isInitialized()) {
			return;
		}
		// Uses the same pool as display loads, so downloads obey pause and the queue order.
		executor().execute(new Runnable() {
			@Override
			public void run() {
				waitIfPaused();
				try {
					File file = isHttp(uri) ? fetch(uri, 0, 0, null, null, downloadListener) : localFile(uri);
					if (file == null || !file.exists()) {
						throw new IOException("no file for " + uri);
					}
					if (downloadListener != null) {
						downloadListener.onDownloadComplete("file://" + file.getAbsolutePath());
					}
				} catch (IOException e) {
					failCount.incrementAndGet();
					if (downloadListener != null) {
						downloadListener.onDownloadFailed(uri, new NGFailReason(NGFailReason.FailType.IO_ERROR, e));
					}
				}
			}
		});
	}

	@Override
	public void removeMemoryCache(String uri, NGImageSize imageSize) {
		if (isInitialized()) {
			// Removes only the entry for this exact size.
			memoryCache.remove(memoryKey(uri, imageSize));
		}
	}

	@Override
	public void clearMemoryCache() {
		if (isInitialized()) {
			memoryCache.evictAll();
		}
	}

	@Override
	public boolean isCacheInMemory(String uri, NGImageSize imageSize) {
		if (!isInitialized() || TextUtils.isEmpty(uri)) {
			return false;
		}
		// Without a usable size, a cached bitmap of the uri at any size counts.
		if (imageSize == null || imageSize.getWidth() <= 0 || imageSize.getHeight() <= 0) {
			return !getMatchingCachedBitmaps(uri).isEmpty();
		}
		return memoryCache.get(memoryKey(uri, imageSize)) != null;
	}

	@Override
	public boolean isCacheInDisk(String uri) {
		return isInitialized() && !TextUtils.isEmpty(uri) && getDiskFile(uri).exists();
	}

	@Override
	public File getDiskCacheFile(String uri) {
		if (!isInitialized() || TextUtils.isEmpty(uri)) {
			return null;
		}
		// A local uri maps to the file itself, not to a cache entry.
		File file = isHttp(uri) ? getDiskFile(uri) : localFile(uri);
		return file != null && file.exists() ? file : null;
	}

	@Override
	public void clearDiskCache() {
		if (!isInitialized()) {
			return;
		}
		// Deletes the files directly inside the cache folder; listFiles returns null when the
		// folder is missing or unreadable.
		File[] files = diskCacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/**
	 * Copies the file at filePath into the disk cache as the entry of imageUri.
	 */
	@Override
	public boolean save2DiskCache(String imageUri, String filePath) {
		if (!isInitialized() || TextUtils.isEmpty(imageUri) || TextUtils.isEmpty(filePath)) {
			return false;
		}
		File src = new File(filePath.startsWith("file://") ? filePath.substring(7) : filePath);
		if (!src.exists()) {
			return false;
		}
		try {
			InputStream in = new FileInputStream(src);
			try {
				// Goes through writeToDisk, so the entry appears only once the copy is complete;
				// total is 0 and there are no sinks, since nothing tracks this progress.
				writeToDisk(getDiskFile(imageUri), in, 0, null, null);
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public List<Bitmap> getMatchingCachedBitmaps(String uri) {
		List<Bitmap> result = new ArrayList<Bitmap>();
		if (!isInitialized() || uri == null) {
			return result;
		}
		String prefix = uri + "_";
		// snapshot is a copy, so loads that change the cache meanwhile do not disturb the
		// iteration.
		for (Map.Entry<String, Bitmap> e : memoryCache.snapshot().entrySet()) {
			if (e.getKey().startsWith(prefix)) {
				result.add(e.getValue());
			}
		}
		return result;
	}

	/**
	 * Fills outData with the counts of requests, memory and disk hits, network loads and failures.
	 */
	@Override
	public boolean getStatData(Map outData) {
		if (!isInitialized() || outData == null) {
			return false;
		}
		// Each value is stored as a decimal string.
		outData.put("request", String.valueOf(requestCount.get()));
		outData.put("memory_hit", String.valueOf(memoryHitCount.get()));
		outData.put("disk_hit", String.valueOf(diskHitCount.get()));
		outData.put("network", String.valueOf(networkCount.get()));
		outData.put("fail", String.valueOf(failCount.get()));
		return true;
	}

	@Override
	public void cancelDisplayTask(ImageView imageView) {
		// Only unbinds the view: its load keeps running and still fills the caches, but the
		// delivery is treated as cancelled.
		viewKeys.remove(imageView);
	}

	@Override
	public boolean isRunning() {
		return isInitialized() && !paused.get();
	}

	@Override
	public void pause() {
		// Affects only tasks that have not yet reached waitIfPaused.
		paused.set(true);
	}

	@Override
	public void resume() {
		// The flag is cleared before notifyAll, so woken tasks see it false and leave their wait
		// loop.
		paused.set(false);
		synchronized (pauseLock) {
			pauseLock.notifyAll();
		}
	}

	@Override
	public synchronized void stop() {
		if (executor != null) {
			// Interrupts running tasks; the next load builds a fresh pool through executor().
			executor.shutdownNow();
			executor = null;
		}
		// With the keys cleared, loads still in flight deliver as cancelled.
		viewKeys.clear();
	}

	/**
	 * Pins the bitmap the view shows when it is the loaded image of uri; false tells the view to
	 * load it again.
	 */
	@Override
	public boolean lockBitmap(ImageView imageView, String uri) {
		if (imageView == null || TextUtils.isEmpty(uri)) {
			return false;
		}
		// The view counts as showing uri only if its bound key starts with uri and an underscore,
		// as memoryKey builds it, and its drawable holds a bitmap that is not recycled.
		String key = viewKeys.get(imageView);
		Bitmap bitmap = bitmapOf(imageView.getDrawable());
		if (key == null || !key.startsWith(uri + "_") || bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		// Keyed by the view's identity, so one view holds at most one pin.
		locked.put(imageView, bitmap);
		return true;
	}

	@Override
	public void unlockBitmap(ImageView imageView, String uri) {
		if (imageView != null) {
			// The uri is not consulted; the view's pin is removed whatever bitmap it holds.
			locked.remove(imageView);
		}
	}

	@Override
	public boolean lockBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		// The bitmap is its own key, so locking it twice still leaves one entry.
		locked.put(bitmap, bitmap);
		return true;
	}

	@Override
	public void unlockBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			locked.remove(bitmap);
		}
	}

	private static Bitmap bitmapOf(Drawable drawable) {
		// NGBitmapChecker is tested first, so its getBitmap is used even for a drawable that is
		// also a BitmapDrawable.
		if (drawable instanceof NGBitmapChecker) {
			return ((NGBitmapChecker) drawable).getBitmap();
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		return null;
	}

	private void bind(NGImageAware aware, String key) {
		if (aware instanceof ViewAware) {
			// A view that has been collected has nothing to bind or unbind.
			ImageView v = ((ViewAware) aware).viewRef.get();
			if (v != null) {
				if (key == null) {
					viewKeys.remove(v);
				} else {
					viewKeys.put(v, key);
				}
			}
		}
	}

	private void putMemory(String uri, String key, Bitmap bitmap) {
		// With this option, the other sizes of the same uri are evicted, so only the newest size
		// stays in memory.
		if (configuration.denyCacheImageMultipleSizesInMemory) {
			String prefix = uri + "_";
			for (String k : memoryCache.snapshot().keySet()) {
				if (k.startsWith(prefix) && !k.equals(key)) {
					memoryCache.remove(k);
				}
			}
		}
		memoryCache.put(key, bitmap);
	}

	private void waitIfPaused() {
		synchronized (pauseLock) {
			// Loops because wait can return spuriously; an interrupt ends the wait even while
			// still paused.
			while (paused.get()) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private NGImageSize resolveSize(NGImageAware aware) {
		NGImageSize max = configuration.getMaxImageSize();
		// Each side is the view's measured size capped by the maximum, or the maximum when the
		// view has no size yet: 300x0 with a 1080x1920 maximum gives 300x1920.
		int w = aware.getWidth() > 0 ? Math.min(aware.getWidth(), max.getWidth()) : max.getWidth();
		int h = aware.getHeight() > 0 ? Math.min(aware.getHeight(), max.getHeight()) : max.getHeight();
		return new NGImageSize(w, h);
	}

	private static String memoryKey(String uri, NGImageSize size) {
		// A null size is keyed as 0x0.
		return uri + "_" + (size != null ? size.toString() : "0x0");
	}

	private static boolean isHttp(String uri) {
		return uri.startsWith("http://") || uri.startsWith("https://");
	}

	private File getDiskFile(String uri) {
		// The hash is widened to an unsigned value and joined with the uri's length: for "ab" the
		// hash is 97*31+98 = 3105, so the file is named 3105_2. The name ignores size, so all
		// sizes of one uri share one disk file.
		return new File(diskCacheDir, String.valueOf(uri.hashCode() & 0xffffffffL) + "_" + uri.length());
	}

	private static File localFile(String uri) {
		if (uri.startsWith("file://")) {
			return new File(Uri.parse(uri).getPath());
		}
		if (uri.startsWith("/")) {
			return new File(uri);
		}
		return null;
	}

	/**
	 * Decodes uri with the largest power-of-two sample size that keeps it at least targetSize.
	 */
	private Bitmap decode(String uri, NGImageSize targetSize, NGDisplayImageOptions options, View view,
			NGImageLoadingProgressListener progressListener) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// The first pass reads only the dimensions and consumes the stream, so the pixels need a
		// second open.
		bounds.inJustDecodeBounds = true;
		InputStream in = open(uri, targetSize, options, view, progressListener);
		try {
			BitmapFactory.decodeStream(in, null, bounds);
		} finally {
			in.close();
		}
		BitmapFactory.Options decoding = new BitmapFactory.Options();
		int sample = 1;
		if (targetSize != null && targetSize.getWidth() > 0 && targetSize.getHeight() > 0) {
			// Doubles the sample while both halved sides still reach the target: 4000x3000 for a
			// 1000x700 target goes to 2 (2000x1500), then to 4 (1000x750), and stops before 8
			// (500x375), so it decodes at 1000x750.
			while (bounds.outWidth / (sample * 2) >= targetSize.getWidth()
					&& bounds.outHeight / (sample * 2) >= targetSize.getHeight()) {
				sample *= 2;
			}
		}
		// Only the first open gets the view and the progress listener, so progress is reported
		// only when that open downloads.
		decoding.inSampleSize = sample;
		in = open(uri, targetSize, options, null, null);
		try {
			return BitmapFactory.decodeStream(in, null, decoding);
		} finally {
			in.close();
		}
	}

	private InputStream open(String uri, NGImageSize targetSize, NGDisplayImageOptions options, View view,
			NGImageLoadingProgressListener progressListener) throws IOException {
		Context context = configuration.context;
		if (isHttp(uri)) {
			int w = targetSize != null ? targetSize.getWidth() : 0;
			int h = targetSize != null ? targetSize.getHeight() : 0;
			File file = getDiskFile(uri);
			// With disk caching off the image is downloaded again, and fetch still writes it to
			// the cache file before it is read.
			if (!file.exists() || !options.isCacheOnDisk()) {
				file = fetch(uri, w, h, options, view, progressListener, null);
			}
			return new FileInputStream(file);
		}
		if (uri.startsWith("assets://")) {
			return context.getAssets().open(uri.substring("assets://".length()));
		}
		if (uri.startsWith("drawable://")) {
			return context.getResources().openRawResource(Integer.parseInt(uri.substring("drawable://".length())));
		}
		if (uri.startsWith("content://")) {
			InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
			if (in == null) {
				throw new IOException("no content for " + uri);
			}
			return in;
		}
		File file = localFile(uri);
		if (file == null) {
			throw new IOException("unsupported uri " + uri);
		}
		return new FileInputStream(file);
	}

	/**
	 * Downloads uri (rewritten by the request option for the size) into the disk cache.
	 */
	private File fetch(String uri, int width, int height, NGDisplayImageOptions options, View view,
			NGImageLoadingProgressListener progressListener, NGImageDownloadListener downloadListener)
			throws IOException {
		String requestUrl = uri;
		if (options != null && options.getImageRequestOpt() != null) {
			// The request option may rewrite the URL for the target size, while the cache file
			// stays keyed by the original uri.
			String opt = options.getImageRequestOpt().optHttpRequestUrl(uri, width, height);
			if (!TextUtils.isEmpty(opt)) {
				requestUrl = opt;
			}
		}
		URL url = new URL(requestUrl);
		// When a connection creator is configured it opens the connection in place of
		// URL.openConnection.
		URLConnection connection = configuration.urlConnectionCreator != null
				? configuration.urlConnectionCreator.URLConnectionCreator(url) : url.openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		networkCount.incrementAndGet();
		try {
			if (connection instanceof HttpURLConnection) {
				int code = ((HttpURLConnection) connection).getResponseCode();
				// Integer division keeps only the status class, so 200 to 299 pass while 304 or
				// 404 throw.
				if (code / 100 != 2) {
					throw new IOException("http " + code + " for " + requestUrl);
				}
			}
			InputStream in = connection.getInputStream();
			try {
				File file = getDiskFile(uri);
				// getContentLength is -1 when the server sends no length, and that value is passed
				// on as total.
				writeToDisk(file, in, connection.getContentLength(),
						progressListener != null ? new ProgressSink(uri, view, progressListener, null) : null,
						downloadListener != null ? new ProgressSink(uri, null, null, downloadListener) : null);
				return file;
			} finally {
				in.close();
			}
		} finally {
			// Disconnects in finally, so error paths release the connection too.
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
		}
	}

	private File fetch(String uri, int width, int height, NGDisplayImageOptions options, View view,
			NGImageDownloadListener downloadListener) throws IOException {
		// Overload for downloads, which have no progress listener.
		return fetch(uri, width, height, options, view, null, downloadListener);
	}

	/**
	 * Writes to a temporary file first, so a broken download never leaves a partial cache entry.
	 */
	private static void writeToDisk(File file, InputStream in, int total, ProgressSink a, ProgressSink b)
			throws IOException {
		// The temporary file sits inside the cache folder, so renameTo only moves it within one
		// directory.
		File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
		OutputStream out = new FileOutputStream(tmp);
		boolean complete = false;
		try {
			byte[] buffer = new byte[8192];
			int done = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (a != null) {
					a.report(done, total);
				}
				if (b != null) {
					b.report(done, total);
				}
			}
			complete = true;
		} finally {
			out.close();
			// On a read or write error the partial temporary file is deleted and the exception
			// propagates.
			if (!complete) {
				tmp.delete();
			}
		}
		if (!tmp.renameTo(file)) {
			tmp.delete();
			throw new IOException("cannot write " + file);
		}
	}

	/**
	 * Forwards byte progress to whichever of its two listeners is set; fetch builds one sink per
	 * listener.
	 */
	private static final class ProgressSink {
		final String uri;
		final View view;
		final NGImageLoadingProgressListener progressListener;
		final NGImageDownloadListener downloadListener;

		ProgressSink(String uri, View view, NGImageLoadingProgressListener p, NGImageDownloadListener d) {
			this.uri = uri;
			this.view = view;
			this.progressListener = p;
			this.downloadListener = d;
		}

		void report(int done, int total) {
			if (progressListener != null) {
				progressListener.onProgressUpdate(uri, view, done, total);
			}
			if (downloadListener != null) {
				downloadListener.onProgressUpdate(uri, done, total);
			}
		}
	}

	/** A queue that hands out the newest task first. */
	private static final class LifoDeque extends LinkedBlockingDeque<Runnable> {
		@Override
		public boolean offer(Runnable r) {
			// ThreadPoolExecutor queues tasks through offer, so putting each one at the head makes
			// the workers take the newest first.
			return super.offerFirst(r);
		}
	}

	/** Displays into an ImageView held weakly, so a pending load does not keep a screen alive. */
	private final class ViewAware implements NGImageAware {
		final WeakReference<ImageView> viewRef;

		ViewAware(ImageView view) {
			viewRef = new WeakReference<ImageView>(view);
		}

		String boundKey() {
			ImageView v = viewRef.get();
			// The key this view currently waits for, or null once the view is collected or
			// unbound.
			return v != null ? viewKeys.get(v) : null;
		}

		@Override
		public int getWidth() {
			ImageView v = viewRef.get();
			// Zero before layout or after collection, which makes resolveSize fall back to the
			// maximum.
			return v != null ? v.getWidth() : 0;
		}

		@Override
		public int getHeight() {
			ImageView v = viewRef.get();
			return v != null ? v.getHeight() : 0;
		}

		@Override
		public View getWrappedView() {
			return viewRef.get();
		}

		@Override
		public boolean setImageDrawable(Drawable drawable) {
			ImageView v = viewRef.get();
			if (v == null) {
				return false;
			}
			v.setImageDrawable(drawable);
			return true;
		}

		@Override
		public boolean setImageBitmap(Bitmap bitmap) {
			ImageView v = viewRef.get();
			if (v == null) {
				return false;
			}
			v.setImageDrawable(new NGBitmapDrawable(v.getResources(), bitmap));
			return true;
		}
	}

	/** A target with a size and no view, for plain bitmap loads. */
	private static final class SizedAware implements NGImageAware {
		/**
		 * Never null when built by loadBitmap, which fills in the maximum size first.
		 */
		final NGImageSize size;

		SizedAware(NGImageSize size) {
			this.size = size;
		}

		@Override
		public int getWidth() {
			return size.getWidth();
		}

		@Override
		public int getHeight() {
			return size.getHeight();
		}

		@Override
		public View getWrappedView() {
			return null;
		}

		@Override
		public boolean setImageDrawable(Drawable drawable) {
			// Nothing is drawn here; callers get the bitmap only through the listener.
			return false;
		}

		@Override
		public boolean setImageBitmap(Bitmap bitmap) {
			return false;
		}
	}
}
