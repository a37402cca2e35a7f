/*
 * Handles player errors unless the activity's releaseIfFinishing returns true: it pauses the video
 * view, shows the error's extra code and reveals the controls. Every path returns false.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.library.stat.tracking.StatManager;

import com.UCMobile.Apollo.SmartMediaPlayer;

final class VideoErrorListener implements SmartMediaPlayer.OnErrorListener {

	final VideoActivity activity;
	
	VideoErrorListener(VideoActivity act) {
		activity = act;
	}
	
	@Override
	public final boolean onError(SmartMediaPlayer mp, int what, int extra) {
		if (activity.releaseIfFinishing(mp))
			return false;
		
		// A play-failure report and stat are recorded only while seekPending is set, with extra as
		// the stat's sub value.
		if (activity.seekPending) {
			activity.reportApolloPlay(false);
			StatManager.getInstance().recordWithSub("videoplayfail", "all_all", String.valueOf(extra));
		}
		activity.videoView.pause();
		activity.showError(String.valueOf(extra));
		activity.toggleControls(true);
		return false;
	}
}
