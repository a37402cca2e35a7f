/*
 * A media view that hosts one VideoContainer, centered at wrap-content size. Because the container
 * comes from VideoContainer.create, it may be the VR-capable kind. The view listens to the
 * container's info messages.
 */
package com.uc.apollo.media.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.apollo.media.MediaPlayer;

final class VRMediaView extends MediaView.MediaViewBase implements VideoDisplay.VideoInfoListener {
	VRMediaView(Context context, int id, boolean hardwareAccelerated) {
		super(WidgetConstants.TAG_PREFIX + "MediaViewVR", context, id);

		container = VideoContainer.create(context, hardwareAccelerated);
		container.setOnInfoListener(this);
		addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private VideoContainer container;

	@Override
	protected final VideoDisplay getView() {
		return container;
	}

	@Override
	public final void onInfo(int what, int message) {
		MediaPlayer mp = getMediaPlayer();
		// Info 120 carries whether a VR display is attached, as 1 or 0, posted by
		// VideoContainer.attachDisplay. That value is passed to the player as the vr_mode option.
		// Every info message, this one included, is then forwarded to messageListener.
		if (what == 120 && mp != null) {
			mp.setOption("ro.instance.vr_mode", String.valueOf(message));
		}
		messageListener.onMessage(what, message, null);
	}
}
