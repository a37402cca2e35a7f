/*
 * Tracks drags on the video seek bar. Each progress change sets seekRequested, cancels the pending
 * control hide (message 8) and shows the new position against the total duration. Releasing the
 * bar clears the flag, reapplies the current play state and restarts the hide timer.
 */
package cn.brivovia.gamemanager.video;

import android.widget.SeekBar;

import cn.brivovia.library.util.DateTimeUtil;

final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {

	final VideoActivity activity;
	
	VideoSeekListener(VideoActivity act) {
		activity = act;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.seekRequested = true;
		activity.messageHandler.removeMessages(8);
		activity.setPlayState(activity.playStateHolder.state);
		
		String pos = DateTimeUtil.formatTimeUtc(progress);
		String dur = DateTimeUtil.formatTimeUtc(activity.totalDuration);
		
		// The direction flag compares against the previous progress: moving from 40000 to 42000
		// passes true, and moving back to 38000 passes false.
		activity.stateView.updateSeekInfo(progress >= activity.savedProgress, pos, dur);
		activity.savedProgress = progress;		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		activity.seekRequested = false;
		activity.setPlayState(activity.playStateHolder.state);
		activity.resetHideTimer();
	}
}
