/*
 * On each player completion, moves the current video to its next fragment and plays that
 * fragment's url. After the last fragment, or when there is no current video, it resets the index
 * to zero and tells the activity playback ended.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.gamemanager.video.parcel.VideoInfo;

import com.UCMobile.Apollo.SmartMediaPlayer;

final class VideoCompletionListener implements SmartMediaPlayer.OnCompletionListener {

	final VideoActivity activity;
	
	VideoCompletionListener(VideoActivity act) {
		activity = act;
	}
	
	@Override
	public final void onCompletion(SmartMediaPlayer mp) {
		// Stops handling the event when the activity's releaseIfFinishing returns true.
		if (activity.releaseIfFinishing(mp))
			return;
		
		boolean allCompleted = true;
		
		VideoInfo info = activity.playlist.getCurrentVideo();
		if (null != info) {
			int cur = info.getCurFragmentIndex();
			// With three fragments, index 2 wraps to 0 and ends playback, while index 0 moves to 1
			// and plays the next url.
			if (cur == info.fragments.length - 1) {
				info.setCurFragmentIndex(0);
			} else {
				info.setCurFragmentIndex(cur + 1);
				allCompleted = false;
			}
		}
		
		if (allCompleted)
			activity.onPlaybackEnded();
		else
			activity.playUrl(activity.playlist.getCurrentUrl());
	}
}
