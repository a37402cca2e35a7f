/*
 * Passes lifecycle events from the listener API to the VideoActivity it was built with; both
 * onCreate and onDestroy call initPlayer.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.u3wrap.api.LifecycleListener;

final class VideoActivityCallback implements LifecycleListener {
	
	final VideoActivity activity;
	
	VideoActivityCallback(VideoActivity act) {
		activity = act;
	}
	
	@Override
	public final void onCreate() {
		activity.initPlayer();
	}

	@Override
	public final void onDestroy() {
		activity.initPlayer();;
	}
}
