/*
 * A FrameLayout that owns one VideoDisplay at a time, sizes itself to the video's aspect ratio and
 * forwards every display call to that display. It keeps the listeners and the visible and shrunk
 * state itself. A display created later, lazily once a size is set while in a window, on attach,
 * or after reset, is brought to the same state in attachDisplay. Each attach posts info 120
 * through a main-looper handler to the info listener.
 */
package com.uc.apollo.media.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.apollo.media.base.CodecVersion;

import java.lang.ref.WeakReference;

public class VideoContainer extends FrameLayout implements VideoDisplay {
	/**
	 * Returns the plain container when VR is off and the VR-capable one otherwise.
	 */
	public static VideoContainer create(Context context, boolean hardwareAccelerated) {
		VideoContainer container = null;
		if (!VRUtil.isVREnabled()) {
			container = new VideoContainer(context, hardwareAccelerated);
			container.setVideoSize(0, 0);
		} else {
			container = new VRVideoContainer(context, hardwareAccelerated);
			// For VR type 1, this call sets vrActive before any display exists, so the first
			// display created is a VRDisplay.
			if (CodecVersion.getVRType() == 1) {
				container.setVideoSize(0, 0);
			}
		}
		return container;
	}

	protected VideoDisplay display;
	/**
	 * Listeners registered on the container are kept here, so every newly attached display
	 * receives all of them too.
	 */
	protected DepthPathCollector listeners = new DepthPathCollector();
	protected boolean hardwareAccelerated;

	protected VideoContainer(Context context, boolean hardwareAccelerated) {
		super(context);
		this.hardwareAccelerated = hardwareAccelerated;
	}

	@Override
	public void setVideoSize(int x, int y) {
		videoWidth = x;
		videoHeight = y;
		// Without a window token, the size is only stored. onAttachedToWindow creates the display
		// later if both sizes are non-zero.
		if (getWindowToken() != null) {
			createDisplay();
			requestLayout();
		}
	}

	@Override
	public void setVideoScalingMode(int scalingMode) {
		// Only modes 1 (fit inside) and 2 (fill and crop, see onMeasure) are accepted. Any other
		// value keeps the current mode.
		if (scalingMode == 1 || scalingMode == 2) {
			this.scalingMode = scalingMode;
		}
	}

	protected void createDisplay() {
		if (display == null) {
			// A TextureDisplay needs both the caller's request and a hardware-accelerated window.
			// Otherwise a SurfaceDisplay is used.
			if (hardwareAccelerated && isHardwareAccelerated()) {
				display = new TextureDisplay(getContext());
			} else {
				display = new SurfaceDisplay(getContext());
			}
			attachDisplay();
		}
	}
	
	/**
	 * Adds the display view, replays the stored listeners and the visible and shrunk state onto
	 * it, then announces which kind of display it is.
	 */
	protected final void attachDisplay() {
		if (display != null) {
			addView(display.getView());
			for (SurfaceListener l : listeners) {
				display.addSurfaceListener(l);
			}
			if (visible) {
				if (shrunk) {
					display.shrink();
				} else {
					display.show();
				}
			} else {
				display.hide();
			}
			// The message is posted rather than delivered directly, so the info listener runs
			// later on the main thread. arg1 is the code 120, and arg2 is 1 for a VRDisplay and 0
			// otherwise.
			handler.obtainMessage(HANDLE_MESSAGE, 120, (display instanceof VRDisplay) ? 1 : 0).sendToTarget();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Both sizes must be non-zero. A container sized (0, 0) by create gets its display from a
		// later setVideoSize.
		if (videoWidth != 0 && videoHeight != 0) {
			if (display == null) {
				createDisplay();
			}
		}
	}

	protected boolean vrEnabled = true;

	@Override
	public final boolean invokeOption(int key, int arg0, int arg1, Object data) {
		// For key 110, data must be a String array holding a name and a value. If the name is
		// ro.instance.vr_enable, any non-zero integer value enables VR and 0 disables it. The
		// option is still forwarded to the display.
		if (key == 110) {
			if (data != null) {
				String[] dd = (String[]) data;
				if (dd[0].equals("ro.instance.vr_enable")) {
					vrEnabled = Integer.parseInt(dd[1]) != 0;
				}
			}
		}
		// Returns false when no display exists.
		return display != null ? display.invokeOption(key, arg0, arg1, data) : false;
	}

	@Override
	public final View getView() {
		return this;
	}

	@Override
	public final void addSurfaceListener(SurfaceListener l) {
		// The listener is stored for future displays and also given to the current one.
		listeners.add(l);
		if (display != null) {
			display.addSurfaceListener(l);
		}
	}

	@Override
	public final void removeSurfaceListener(SurfaceListener l) {
		listeners.remove(l);
		if (display != null) {
			display.removeSurfaceListener(l);
		}
	}

	@Override
	public final void addListener(Object l) {
		listeners.addListener(l);
		if (display != null) {
			display.addListener(l);
		}
	}

	@Override
	public final void removeListener(Object l) {
		listeners.removeListener(l);
		if (display != null) {
			display.removeListener(l);
		}
	}

	/**
	 * Set by start and cleared by hide. attachDisplay uses it so a new display starts visible or
	 * hidden to match.
	 */
	protected boolean visible = true;

	@Override
	public final void start() {
		visible = true;
		if (display != null) {
			display.start();
		}
	}

	@Override
	public final void hide() {
		visible = false;
		if (display != null) {
			display.hide();
		}
	}

	/**
	 * Checked only while the container is visible, so a hidden container stays hidden whatever
	 * this flag says.
	 */
	protected boolean shrunk = false;

	@Override
	public final void shrink() {
		shrunk = true;
		if (display != null) {
			display.shrink();
		}
	}

	@Override
	public final void show() {
		shrunk = false;
		if (display != null) {
			display.show();
		}
	}

	@Override
	public final void reset() {
		// Replaces the display with a fresh one of whichever kind createDisplay picks now,
		// re-running attachDisplay.
		removeDisplay();
		createDisplay();
	}

	protected final void removeDisplay() {
		if (display != null) {
			// The info listener is detached first, so the outgoing display reports nothing more.
			// Its view is hidden before removal.
			display.setOnInfoListener(null);
			display.getView().setVisibility(View.INVISIBLE);
			removeView(display.getView());
			display = null;
		}
	}

	protected int videoWidth, videoHeight;
	protected int scalingMode = 1;

	protected static final int HANDLE_MESSAGE = 1;
 
	/**
	 * Holds the container weakly so queued messages do not keep it alive. Messages that arrive
	 * after the container has been collected are dropped.
	 */
	static final class VideoHandler extends Handler {
		WeakReference<VideoContainer> owner;

		VideoHandler(VideoContainer owner) {
			super(Looper.getMainLooper());
			this.owner = new WeakReference<VideoContainer>(owner);
		}

		@Override
		public final void handleMessage(Message msg) {
			VideoContainer c = owner.get();
			if (c != null) {
				switch (msg.what) {
				case HANDLE_MESSAGE:
					if (c.infoListener != null) {
						c.infoListener.onInfo(msg.arg1, msg.arg2);
					}
					break;
				}
			}
		}
	}

	protected Handler handler = new VideoHandler(this);

	protected VideoInfoListener infoListener;

	@Override
	public void setOnInfoListener(VideoInfoListener l) {
		this.infoListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Until both video dimensions are positive, the normal FrameLayout measurement is used.
		if (videoHeight <= 0 || videoWidth <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int videoUnscaledWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int videoUnscaledHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		// This is the height the video would have if scaled to the full available width with its
		// aspect ratio kept.
		int videoScaledHeight = Math.round(videoHeight * videoUnscaledWidth * 1.0f / videoWidth);
		// Mode 2 covers the area. If the scaled height falls short, the width grows to match the
		// full height instead. Example: a 1600x900 video in 1000x1000 gives a scaled height of
		// 563, so the width becomes 1778 and the height stays 1000.
		if (scalingMode == 2) {
			if (videoScaledHeight < videoUnscaledHeight) {
				videoUnscaledWidth = Math.round(videoWidth * videoUnscaledHeight * 1.0f / videoHeight);
			} else {
				videoUnscaledHeight = videoScaledHeight;
			}
		} else {
			// Any other mode fits inside. Example: the same 1600x900 video in 1000x500 gives a
			// scaled height of 563, which exceeds 500, so the width becomes 889 at height 500. In
			// 1000x1000, the result is 1000x563.
			if (videoScaledHeight > videoUnscaledHeight) {
				videoUnscaledWidth = Math.round(videoWidth * videoUnscaledHeight * 1.0f / videoHeight);
			} else {
				videoUnscaledHeight = videoScaledHeight;
			}
		}
		// Both sizes are imposed as EXACTLY, so in cover mode the container takes the computed box
		// even when it is larger than the parent's spec.
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(videoUnscaledWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(videoUnscaledHeight, View.MeasureSpec.EXACTLY));
	}
}
