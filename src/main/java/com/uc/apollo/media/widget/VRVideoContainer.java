/*
 * A VideoContainer that chooses between a VRDisplay and the ordinary displays each time the video
 * size changes. If the current display is the wrong kind, it is dropped, so the base setVideoSize
 * creates a matching one when the view is in a window.
 */
package com.uc.apollo.media.widget;

import android.content.Context;

import com.uc.apollo.media.base.CodecVersion;

public final class VRVideoContainer extends VideoContainer {
	public VRVideoContainer(Context context, boolean hardwareAccelerated) {
		super(context, hardwareAccelerated);
	}

	private boolean vrActive;

	@Override
	public final void setVideoSize(int x, int y) {
		final int vrType = CodecVersion.getVRType();
		// Example: with VR type 0 and VR enabled, a 3840x1920 video has x == 2*y, so VR is active,
		// while 1920x1080 is not. VR type 1 forces VR on at any size.
		vrActive = vrType == 1 || (vrType == 0 && vrEnabled && x > 0 && x == 2 * y);
		if (display != null) {
			if (vrActive) {
				if (!(display instanceof VRDisplay)) {
					removeDisplay();
				}
			} else {
				if (display instanceof VRDisplay) {
					removeDisplay();
				}
			}
		}
		super.setVideoSize(x, y);
	}

	@Override
	protected final void createDisplay() {
		if (display == null) {
			if (vrActive) {
				// VRDisplay.create may return null. The ordinary texture or surface display is
				// then created instead.
				display = VRDisplay.create();
				if (display != null) {
					display.setOnInfoListener(infoListener);
				}
			}
			if (display == null) {
				super.createDisplay();
			} else {
				attachDisplay();
			}
		}
	}

	@Override
	public final void setOnInfoListener(VideoInfoListener l) {
		// The base stores the listener, and the current display gets the same one. This keeps a
		// display that was attached earlier in sync.
		super.setOnInfoListener(l);
		if (display != null) {
			display.setOnInfoListener(infoListener);
		}
	}

}
