/*
 * Reports onPrepared with the owner's duration and video size only when a video view exists and
 * its holder is ready. The preparedNotified flag it sets stops later runs from reporting again.
 */
package com.uc.apollo.media.widget;

final class PrepareNotifier implements Runnable {
	final MediaViewImpl owner;

	PrepareNotifier(MediaViewImpl owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.videoView != null && !owner.preparedNotified && owner.videoView.getHolder().isReady()) {
			owner.listener.onPrepared(owner.duration, owner.videoSize.width, owner.videoSize.height);
			owner.preparedNotified = true;
		}
	}
}
