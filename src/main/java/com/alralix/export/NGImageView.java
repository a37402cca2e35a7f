/*
 * Shows an image by URL through a loader and keeps that bitmap locked in the loader while the view
 * is attached and visible. Window, visibility and temporary-detach callbacks all lead to
 * attachImage or detachImage, which flip mIsAttach and lock or unlock the current URL. onDraw and
 * setImageDrawable retry the lock while attached. setImageURL and forceLoadImage store the URL,
 * options and listeners, then loadImage asks the loader to display into this view. mHasLoadImage
 * records that a load was requested since the last detach, so re-attaching reloads only when
 * locking fails and nothing was requested.
 */
package com.alralix.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alralix.util.Logger;

public class NGImageView extends ImageView implements INGImageViewAdapter {

	protected String                         mURL;
	protected NGImageLoadingListener         mLoadingListener;
	protected NGImageLoadingProgressListener mProgressListener;
	protected NGDisplayImageOptions          mOptions;
	/**
	 * Set by loadImage and cleared by detachImage; volatile, so a write from one thread is seen by
	 * reads from other threads.
	 */
	protected volatile boolean               mHasLoadImage = false;
	protected boolean                        mIsAttach     = false;
	protected boolean                        mIsLockBitmap = false;
	/**
	 * Each view takes its loader from AlraLix.getInstance() when it is constructed.
	 */
	protected IImageLoader                   mImageLoader  = AlraLix.getInstance();

	public NGImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NGImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public NGImageView(Context context) {
		super(context);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Repeated show or hide events are harmless because attachImage and detachImage return
		// early when the attach state already matches.
		if (visibility == View.VISIBLE) {
			attachImage();
		} else {
			detachImage();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			attachImage();
		} else {
			detachImage();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attachImage();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detachImage();
	}

	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		detachImage();
	}

	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		attachImage();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Locks lazily while attached with a URL but not yet locked, for example after the lock
		// attempt in attachImage failed.
		if (mIsAttach && !mIsLockBitmap && !TextUtils.isEmpty(mURL)) {
			mIsLockBitmap = mImageLoader.lockBitmap(this, mURL);
			if (Logger.isDebugEnabled()) Logger.debug("%d lock=%s, url=%s", hashCode(), String.valueOf(mIsLockBitmap), mURL);
		}
		super.onDraw(canvas);// onDraw方法执行一定要放后面，否则锁住图片没有意义
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
	@Override
	@Deprecated
	public void setImageBitmap(Bitmap bm) {
		// Wrapping the bitmap sends it through setImageDrawable, so it gets the same lock check as
		// any other drawable.
		setImageDrawable(new NGBitmapDrawable(super.getResources(), bm));
	}

	@Override
	@Deprecated
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Only drawables implementing NGBitmapChecker trigger a lock attempt.
		if (mIsAttach && canLockDrawable(drawable) && !TextUtils.isEmpty(mURL)) {
			mIsLockBitmap = mImageLoader.lockBitmap(this, mURL);
			if (Logger.isDebugEnabled()) Logger.debug("%d lock=%s, url=%s", hashCode(), String.valueOf(mIsLockBitmap), mURL);
		}
	}

	protected boolean canLockDrawable(Drawable drawable) {
		return drawable instanceof NGBitmapChecker;
	}

	@Override
	@Deprecated
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

	@Override
	@Deprecated
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
	}

	@Override
	@Deprecated
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
	}
	
	protected void attachImage() {
		if (mIsAttach) {
			return;
		}

		mIsAttach = true;
		// mIsAttach is set before the URL check, so a later detach still runs its unlock even if
		// no URL was set at attach time.
		if (TextUtils.isEmpty(mURL)) {
			return;
		}
		mIsLockBitmap = mImageLoader.lockBitmap(this, mURL);
		// Reload only when the loader could not lock the bitmap and no load was requested since
		// the last detach.
		if (!mIsLockBitmap && !mHasLoadImage) {
			loadImage();
		}
		if (Logger.isDebugEnabled()) Logger.debug("%d lock=%s, url=%s", hashCode(), String.valueOf(mIsLockBitmap), mURL);
	}

	protected void detachImage() {
		if (!mIsAttach) {
			return;
		}
		mIsAttach = false;
		mImageLoader.unlockBitmap(this, mURL);
		mIsLockBitmap = false;
		// Clearing this makes the next attach reload the image if locking fails then.
		mHasLoadImage = false;
		if (Logger.isDebugEnabled()) Logger.debug("%d unlock url=%s", hashCode(), mURL);
	}

	public final void setImageURL(String URL) {
		setImageURL(URL, null);
	}

	public final void setImageURL(String URL, NGDisplayImageOptions options) {
		setImageURL(URL, options, null, null);
	}

	public final void setImageURL(String URL, NGDisplayImageOptions options, NGImageLoadingListener listener) {
		setImageURL(URL, options, listener, null);
	}

	public final void setImageURL(String URL, NGDisplayImageOptions options, NGImageLoadingListener listener, NGImageLoadingProgressListener progressListener) {
		// An empty URL counts as new: the previous URL is unlocked and loadImage still runs with
		// the empty URL. The same non-empty URL reloads only if no load was requested since the
		// last detach.
		boolean isURLNew = true;
		if (TextUtils.isEmpty(URL)) {
			mImageLoader.unlockBitmap(this, mURL);
		} else {
			isURLNew = !URL.equals(mURL);
		}
		mURL = URL;
		mOptions = options;
		mLoadingListener = listener;
		mProgressListener = progressListener;
		if (isURLNew || !mHasLoadImage) {
			loadImage();
		}
	}
	
	/**
	 * Unlike setImageURL, this always calls loadImage, even when the URL is unchanged.
	 */
	public final void forceLoadImage(String URL, NGDisplayImageOptions options, NGImageLoadingListener listener, NGImageLoadingProgressListener progressListener) {
		if (TextUtils.isEmpty(URL)) {
			mImageLoader.unlockBitmap(this, mURL);
		}
		mURL = URL;
		mOptions = options;
		mLoadingListener = listener;
		mProgressListener = progressListener;
		loadImage();
	}

	private final void loadImage() {
		Logger.debug("%d reload url=%s", hashCode(), mURL);
		// The lock is reset because the loader will display afresh; onDraw or setImageDrawable
		// re-acquire it once attached.
		mHasLoadImage = true;
		mIsLockBitmap = false;
		mImageLoader.displayImage(mURL, this, mOptions, mLoadingListener, mProgressListener);
	}

	public final boolean isURLEmpty() {
		return TextUtils.isEmpty(mURL);
	}

	public String getURL() {
		return mURL;
	}

	@Override
	public boolean isAttach() {
		return mIsAttach;
	}

	@Override
	public boolean isLockBitmap() {
		return mIsLockBitmap;
	}

	@Override
	public boolean isAnimatedImage() {
		return false;
	}
}
