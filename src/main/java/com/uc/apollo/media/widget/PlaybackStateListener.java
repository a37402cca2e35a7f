/*
 * Drives the media view's PlaybackHelper from player events. The first start lazily creates the
 * helper on the view, and every later start reuses it. Error, release, reset, completion and pause
 * all stop it. Before any start has created the helper, they do nothing.
 */
package com.uc.apollo.media.widget;

import com.uc.apollo.helper.PlaybackHelper;
import com.uc.apollo.media.PlayerEventAdapter;

final class PlaybackStateListener extends PlayerEventAdapter {
	final MediaView.MediaViewBase mediaView;

	PlaybackStateListener(MediaView.MediaViewBase mediaView) {
		this.mediaView = mediaView;
	}

	@Override
	public final void onStart() {
		if (mediaView.playbackHelper == null) {
			mediaView.playbackHelper = new PlaybackHelper(mediaView.asView());
		}
		mediaView.playbackHelper.start();
	}

	@Override
	public final void onError(int what, int extra) {
		notifyStopped();
	}

	@Override
	public final void onRelease() {
		notifyStopped();
	}

	@Override
	public final void onReset() {
		notifyStopped();
	}

	@Override
	public final void onCompletion() {
		notifyStopped();
	}

	@Override
	public final void onPause() {
		notifyStopped();
	}

	private void notifyStopped() {
		if (mediaView.playbackHelper != null) {
			mediaView.playbackHelper.stop();
		}
	}
}
