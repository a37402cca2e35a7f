/*
 * Defines the display a video container drives, with two implementations: one over a TextureView
 * and one over a SurfaceView. Both extend BaseVideoDisplay. It keeps a listener collection and
 * registers the display as the platform callback when a listener is added to an empty collection.
 * It unregisters the display when the last listener is removed. Each surface created, changed or
 * destroyed event is relayed to every SurfaceListener. The base class also implements shrink and
 * show by saving and restoring the view's layout parameters. Size, scaling, options and the info
 * listener are no-ops there.
 */
package com.uc.apollo.media.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

public interface VideoDisplay {
	void setVideoSize(int x, int y);

	void setVideoScalingMode(int mode);

	boolean invokeOption(int key, int arg0, int arg1, Object data);

	View getView();

	void addSurfaceListener(SurfaceListener l);

	void removeSurfaceListener(SurfaceListener l);

	void addListener(Object l);

	void removeListener(Object l);

	void start();

	void show();

	void hide();

	void shrink();

	void reset();

	void setOnInfoListener(VideoInfoListener l);

	/**
	 * Receives (what, message) info pairs. VideoContainer sends code 120 with 1 or 0 for whether a
	 * VR display is attached.
	 */
	public interface VideoInfoListener {
		void onInfo(int what, int message);
	}

	static abstract class BaseVideoDisplay implements VideoDisplay {
		protected DepthPathCollector listeners = new DepthPathCollector();

		@Override
		public final void addSurfaceListener(SurfaceListener l) {
			// attachListeners runs before the add, so it sees an empty collection and registers
			// the platform callback only for the first listener.
			attachListeners();
			listeners.add(l);
		}

		@Override
		public final void removeSurfaceListener(SurfaceListener l) {
			// Removing first lets detachListeners find the collection empty after the last
			// listener leaves, and then unregister the callback.
			listeners.remove(l);
			detachListeners();
		}

		@Override
		public final void addListener(Object l) {
			attachListeners();
			listeners.addListener(l);
		}

		@Override
		public final void removeListener(Object l) {
			listeners.removeListener(l);
			detachListeners();
		}

		@Override
		public final void start() {
			// Starting just means showing, which also restores any shrunk layout.
			show();
		}

		@Override
		public final void hide() {
			getView().setVisibility(View.INVISIBLE);
		}

		/**
		 * These fields hold the layout saved by the last shrink. show reads them only after shrink
		 * has filled them.
		 */
		private int savedWidth = -1, savedHeight = -1, savedLeftMargin = 0, savedGravity = Gravity.CENTER;
		/**
		 * False between a shrink and the next show. This stops a second shrink from overwriting
		 * the saved layout with the shrunk one.
		 */
		private boolean layoutRestored = true;

		// Moves the view into a 2x2 box just off the left edge, remembering the old layout.
		@Override
		public void shrink() {
			// Nothing happens until the view has layout parameters. Shrinking a display that has
			// none is skipped, and show then has nothing to restore.
			if (getView() != null && getView().getLayoutParams() != null) {
				if (layoutRestored) {
					layoutRestored = false;
					ViewGroup.LayoutParams lp = getView().getLayoutParams();
					savedWidth = lp.width;
					savedHeight = lp.height;
					lp.width = 2;
					lp.height = 2;
					if (lp instanceof FrameLayout.LayoutParams) {
						FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
						savedLeftMargin = flp.leftMargin;
						savedGravity = flp.gravity;
						// A -4 left margin with top-left gravity places the 2x2 view past the
						// parent's left edge while it stays attached.
						flp.leftMargin = -4;
						flp.gravity = Gravity.TOP | Gravity.LEFT;
					}
					// The layout parameters were changed in place, so the parent must lay out
					// again for them to take effect.
					if (getView().getParent() != null) {
						getView().getParent().requestLayout();
					}
				}
			}
		}

		@Override
		public final void show() {
			if (getView() != null) {
				ViewGroup.LayoutParams lp = getView().getLayoutParams();
				// Restores the layout only if a shrink saved one. The view is made visible in
				// every case.
				if (!layoutRestored) {
					layoutRestored = true;
					if (lp != null) {
						lp.width = savedWidth;
						lp.height = savedHeight;
						if (lp instanceof FrameLayout.LayoutParams) {
							FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
							flp.leftMargin = savedLeftMargin;
							flp.gravity = savedGravity;
						}
						if (getView().getParent() != null) {
							getView().getParent().requestLayout();
						}
					}
				}
				getView().setVisibility(View.VISIBLE);
			}
		}

		@Override
		public final void reset() {
		}

		abstract void attachListeners();

		abstract void detachListeners();

		@Override
		public void setVideoSize(int x, int y) {
		}

		@Override
		public void setVideoScalingMode(int mode) {
		}

		@Override
		public boolean invokeOption(int key, int arg0, int arg1, Object data) {
			return false;
		}

		@Override
		public void setOnInfoListener(VideoInfoListener l) {
		}
	}

	/**
	 * A display over a TextureView. TextureView only renders in hardware-accelerated windows,
	 * which is why VideoContainer.createDisplay checks for one.
	 */
	static final class TextureDisplay extends BaseVideoDisplay implements TextureView.SurfaceTextureListener {
		private TextureView texture;
		/**
		 * Wraps the current SurfaceTexture. It is created when the texture becomes available and
		 * cleared once listeners have been told it is destroyed.
		 */
		private Surface surface;

		public TextureDisplay(Context context) {
			texture = new AccessibleTextureView(context);
		}

		@Override
		public final View getView() {
			return texture;
		}

		static final class AccessibleTextureView extends TextureView {
			AccessibleTextureView(Context context) {
				super(context);
			}

			@Override
			public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
				super.onInitializeAccessibilityNodeInfo(info);
				// Reports a custom class name to accessibility services in place of the platform
				// TextureView name.
				info.setClassName("ucmedia.TextureView");
			}
		}

		@Override
		public final void attachListeners() {
			if (listeners.size() == 0) {
				texture.setSurfaceTextureListener(this);
			}
		}

		@Override
		public final void detachListeners() {
			if (listeners.size() == 0) {
				texture.setSurfaceTextureListener(null);
			}
		}

		@Override
		public final void onSurfaceTextureAvailable(SurfaceTexture t, int width, int height) {
			// Each time the texture becomes available, a new Surface is built around it and
			// announced to every listener.
			surface = new Surface(t);
			for (SurfaceListener l : listeners) {
				l.surfaceCreated(surface);
			}
		}

		@Override
		public final boolean onSurfaceTextureDestroyed(SurfaceTexture t) {
			for (SurfaceListener l : listeners) {
				l.surfaceDestroyed(surface);
			}
			surface = null;
			// Returning true lets the TextureView release the SurfaceTexture itself.
			return true;
		}

		@Override
		public final void onSurfaceTextureSizeChanged(SurfaceTexture t, int width, int height) {
			for (SurfaceListener l : listeners) {
				// The format argument is fixed at 1 for every texture size change.
				l.surfaceChanged(surface, 1, width, height);
			}
		}

		@Override
		public final void onSurfaceTextureUpdated(SurfaceTexture t) {
		}
	}

	/**
	 * A display over a SurfaceView whose holder requests RGBA_8888 pixels. The holder's own
	 * callbacks are relayed to the listeners with the holder's surface.
	 */
	static final class SurfaceDisplay extends BaseVideoDisplay implements SurfaceHolder.Callback {
		private SurfaceView surface;

		public SurfaceDisplay(Context context) {
			surface = new AccessibleSurfaceView(context);
			surface.getHolder().setFormat(PixelFormat.RGBA_8888);
		}

		@Override
		public final View getView() {
			return surface;
		}

		static final class AccessibleSurfaceView extends SurfaceView {
			AccessibleSurfaceView(Context context) {
				super(context);
			}

			@Override
			public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
				super.onInitializeAccessibilityNodeInfo(info);
				info.setClassName("ucmedia.SurfaceView");
			}
		}

		@Override
		public final void attachListeners() {
			if (listeners.size() == 0) {
				// The holder callback is added only while no listeners exist yet, matching
				// TextureDisplay.
				surface.getHolder().addCallback(this);
			}
		}

		@Override
		public final void detachListeners() {
			if (listeners.size() == 0) {
				surface.getHolder().removeCallback(this);
			}
		}

		@Override
		public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			for (SurfaceListener l : listeners) {
				l.surfaceChanged(holder.getSurface(), format, width, height);
			}
		}

		@Override
		public final void surfaceCreated(SurfaceHolder holder) {
			for (SurfaceListener l : listeners) {
				l.surfaceCreated(holder.getSurface());
			}
		}

		@Override
		public final void surfaceDestroyed(SurfaceHolder holder) {
			for (SurfaceListener l : listeners) {
				l.surfaceDestroyed(holder.getSurface());
			}
		}

		/**
		 * Replaces the layout-based shrink: the SurfaceView is only made invisible. Since no
		 * layout was saved, show just makes it visible again.
		 */
		@Override
		public final void shrink() {
			surface.setVisibility(View.INVISIBLE);
		}
	}
}
