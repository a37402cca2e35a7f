/*
 * Bundles the settings for one request as an immutable value. Builder starts from defaults: memory
 * and disk caching on, no placeholders, no delay, asynchronous loading, no post-processor and the
 * simple displayer. Chained setters change these, and build copies every field into the private
 * constructor. Placeholder getters turn a stored resource id into a drawable only when the id is
 * non-zero, so callers either test the should methods or handle null. cloneFrom copies another
 * options object into a builder field by field, so a variant can be made by changing a few
 * settings before build.
 */
package com.alralix.export;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * How one image is shown: placeholders, caching, post-processing and the displayer.
 * Built with {@link Builder}; a zero resource id means no placeholder.
 */
public final class NGDisplayImageOptions {
	private final int imageResOnLoading;
	private final int imageResForEmptyUri;
	private final int imageResOnFail;
	private final boolean resetViewBeforeLoading;
	private final boolean cacheInMemory;
	private final boolean cacheOnDisk;
	private final int delayBeforeLoading;
	private final NGBitmapProcessor postProcessor;
	private final boolean syncLoading;
	private final NGImageRequestOpt imageRequestOpt;
	private final NGBitmapDisplayer displayer;

	private NGDisplayImageOptions(Builder builder) {
		imageResOnLoading = builder.imageResOnLoading;
		imageResForEmptyUri = builder.imageResForEmptyUri;
		imageResOnFail = builder.imageResOnFail;
		resetViewBeforeLoading = builder.resetViewBeforeLoading;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		delayBeforeLoading = builder.delayBeforeLoading;
		postProcessor = builder.postProcessor;
		syncLoading = builder.syncLoading;
		imageRequestOpt = builder.imageRequestOpt;
		displayer = builder.displayer;
	}

	/**
	 * Zero is the only id treated as absent; any other id counts as set and is passed to
	 * getDrawable, which throws for an id the resources do not hold.
	 */
	public boolean shouldShowImageOnLoading() {
		return imageResOnLoading != 0;
	}

	public boolean shouldShowImageForEmptyUri() {
		return imageResForEmptyUri != 0;
	}

	public boolean shouldShowImageOnFail() {
		return imageResOnFail != 0;
	}

	public Drawable getDrawableOnLoading(Resources res) {
		// Loads a new drawable from res on each call and returns null for an id of zero.
		return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading) : null;
	}

	public Drawable getDrawableOnEmptyUri(Resources res) {
		return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri) : null;
	}

	public Drawable getDrawableOnFail(Resources res) {
		return imageResOnFail != 0 ? res.getDrawable(imageResOnFail) : null;
	}

	public boolean isResetViewBeforeLoading() {
		return resetViewBeforeLoading;
	}

	public boolean isCacheInMemory() {
		return cacheInMemory;
	}

	public boolean isCacheOnDisk() {
		return cacheOnDisk;
	}

	/**
	 * Milliseconds, as passed to delayBeforeLoading.
	 */
	public int getDelayBeforeLoading() {
		return delayBeforeLoading;
	}

	public boolean shouldPostProcess() {
		// A post-processor is used exactly when one was set, so shouldPostProcess and
		// getPostProcessor always agree.
		return postProcessor != null;
	}

	public NGBitmapProcessor getPostProcessor() {
		return postProcessor;
	}

	public boolean isSyncLoading() {
		return syncLoading;
	}

	public NGImageRequestOpt getImageRequestOpt() {
		// Null unless imageRequesetOpt was called on the builder.
		return imageRequestOpt;
	}

	public NGBitmapDisplayer getDisplayer() {
		return displayer;
	}

	/**
	 * Same as an untouched Builder, so it carries all the builder's defaults.
	 */
	public static NGDisplayImageOptions createSimple() {
		return new Builder().build();
	}

	public static class Builder {
		private int imageResOnLoading = 0;
		private int imageResForEmptyUri = 0;
		private int imageResOnFail = 0;
		private boolean resetViewBeforeLoading = false;
		private boolean cacheInMemory = true;
		private boolean cacheOnDisk = true;
		private int delayBeforeLoading = 0;
		private NGBitmapProcessor postProcessor = null;
		private boolean syncLoading = false;
		private NGImageRequestOpt imageRequestOpt = null;
		/**
		 * Each builder starts with its own new simple displayer.
		 */
		private NGBitmapDisplayer displayer = new NGSimpleBitmapDisplayer();

		public Builder showImageOnLoading(int imageRes) {
			imageResOnLoading = imageRes;
			return this;
		}

		public Builder showImageForEmptyUri(int imageRes) {
			imageResForEmptyUri = imageRes;
			return this;
		}

		public Builder showImageOnFail(int imageRes) {
			imageResOnFail = imageRes;
			return this;
		}

		public Builder resetViewBeforeLoading(boolean reset) {
			resetViewBeforeLoading = reset;
			return this;
		}

		public Builder cacheInMemory(boolean cache) {
			cacheInMemory = cache;
			return this;
		}

		public Builder cacheOnDisk(boolean cache) {
			cacheOnDisk = cache;
			return this;
		}

		public Builder delayBeforeLoading(int delayInMillis) {
			delayBeforeLoading = delayInMillis;
			return this;
		}

		public Builder postProcessor(NGBitmapProcessor processor) {
			postProcessor = processor;
			return this;
		}

		public Builder syncLoading(boolean sync) {
			syncLoading = sync;
			return this;
		}

		public Builder imageRequesetOpt(NGImageRequestOpt opt) {
			imageRequestOpt = opt;
			return this;
		}

		/**
		 * A null displayer keeps the simple one, so every options object can display.
		 */
		public Builder displayer(NGBitmapDisplayer bitmapDisplayer) {
			if (bitmapDisplayer != null) {
				displayer = bitmapDisplayer;
			}
			return this;
		}

		/**
		 * Copies references, so the post-processor, request option and displayer objects are
		 * shared with the source options; a null argument throws.
		 */
		public Builder cloneFrom(NGDisplayImageOptions options) {
			imageResOnLoading = options.imageResOnLoading;
			imageResForEmptyUri = options.imageResForEmptyUri;
			imageResOnFail = options.imageResOnFail;
			resetViewBeforeLoading = options.resetViewBeforeLoading;
			cacheInMemory = options.cacheInMemory;
			cacheOnDisk = options.cacheOnDisk;
			delayBeforeLoading = options.delayBeforeLoading;
			postProcessor = options.postProcessor;
			syncLoading = options.syncLoading;
			imageRequestOpt = options.imageRequestOpt;
			displayer = options.displayer;
			return this;
		}

		/**
		 * Later changes to this builder do not affect options already built, since every field is
		 * copied at construction.
		 */
		public NGDisplayImageOptions build() {
			return new NGDisplayImageOptions(this);
		}
	}
}
