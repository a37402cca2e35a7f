/*
 * Holds the loader's start-up settings, fixed once built. Builder collects values with chainable
 * setters, and build hands the builder to the private constructor, which fills in defaults from
 * the context's display metrics. Width and height limits that are unset fall back to the screen
 * size, and processing order defaults to FIFO. The default display options are always the simple
 * ones, since Builder has no setter for them.
 */
package com.alralix.export;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.uc.downloadlib.parameter.IURLConnectionCreator;

/**
 * Settings the loader is initialised with. Built with {@link Builder}.
 */
public final class AlraLixConfiguration {
	public final Context context;
	public final Resources resources;
	public final int maxImageWidthForMemoryCache;
	public final int maxImageHeightForMemoryCache;
	public final boolean denyCacheImageMultipleSizesInMemory;
	public final NGQueueProcessingType tasksProcessingType;
	/** Opens http connections through the app's own network path; null uses the platform's. */
	public final IURLConnectionCreator urlConnectionCreator;
	public final NGDisplayImageOptions defaultDisplayImageOptions;

	private AlraLixConfiguration(Builder builder) {
		context = builder.context;
		resources = builder.context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Any value of zero or less counts as unset: on a 1080x1920 screen,
		// memoryCacheExtraOptions(0, 800) gives a 1080 by 800 limit.
		maxImageWidthForMemoryCache = builder.maxImageWidth > 0 ? builder.maxImageWidth : metrics.widthPixels;
		maxImageHeightForMemoryCache = builder.maxImageHeight > 0 ? builder.maxImageHeight : metrics.heightPixels;
		denyCacheImageMultipleSizesInMemory = builder.denyMultipleSizes;
		tasksProcessingType = builder.tasksProcessingType;
		urlConnectionCreator = builder.urlConnectionCreator;
		defaultDisplayImageOptions = NGDisplayImageOptions.createSimple();
	}

	public NGImageSize getMaxImageSize() {
		return new NGImageSize(maxImageWidthForMemoryCache, maxImageHeightForMemoryCache);
	}

	public static class Builder {
		private final Context context;
		private int maxImageWidth = 0;
		private int maxImageHeight = 0;
		private boolean denyMultipleSizes = false;
		private NGQueueProcessingType tasksProcessingType = NGQueueProcessingType.FIFO;
		/**
		 * Stays null unless urlConnectionCreator is called.
		 */
		private IURLConnectionCreator urlConnectionCreator;

		public Builder(Context context) {
			// Keeps the application context when the given context has one, so the configuration
			// does not hold on to an activity; a null context throws here.
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public Builder denyCacheImageMultipleSizesInMemory() {
			denyMultipleSizes = true;
			return this;
		}

		public Builder tasksProcessingOrder(NGQueueProcessingType type) {
			tasksProcessingType = type;
			return this;
		}

		public Builder memoryCacheExtraOptions(int maxImageWidth, int maxImageHeight) {
			this.maxImageWidth = maxImageWidth;
			this.maxImageHeight = maxImageHeight;
			return this;
		}

		public Builder urlConnectionCreator(IURLConnectionCreator creator) {
			urlConnectionCreator = creator;
			return this;
		}

		public AlraLixConfiguration build() {
			return new AlraLixConfiguration(this);
		}
	}
}
