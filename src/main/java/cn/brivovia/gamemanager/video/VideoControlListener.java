/*
 * Maps clicks on the media controller to actions of the video detail activity. Title and
 * completion-icon clicks save state and finish the page, and pause and play clicks set or clear
 * the user-stop flag in its play state. Play, replay and ad clicks also record stat events, while
 * the Wi-Fi confirm, Wi-Fi cancel and mute clicks do nothing.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.video.IMediaController;

/* package */ final class VideoControlListener implements IMediaController.ClickEventListener {

	final NGVideoViewActivity activity;
	
	VideoControlListener(NGVideoViewActivity act) {
		activity = act;
	}
	
	@Override
	public final void onWifiConfirmClick() {
	}

	@Override
	public final void onTitleClick() {
		activity.saveStateAndFinish();
	}

	@Override
	public final void onPauseClick() {
		// Marks the pause as the user's own; onPlayClick and the completion icon clear the flag
		// again.
		activity.playState.setStopByUser(true);
	}

	@Override
	public final void onCompletionIconClick() {
		// The game icon of the completion view saves state and finishes the activity, then
		// counts an ad click.
		activity.saveStateAndFinish();
		activity.reportAdClick();
		activity.playState.setStopByUser(false);
	}

	@Override
	public final void onWifiCancelClick() {
	}

	@Override
	public final void onPlayClick() {
		activity.playState.setStopByUser(false);
		NGVideoViewActivity.statPlayVideoClick(activity);
		// The ad download stat is recorded only for games whose adm value is not null.
		if (activity.downloadItem.getGame().adm != null)
			NGVideoViewActivity.statAdDownloadClick(activity, "sp_head");
	}

	@Override
	public final void onMuteClick() {
	}

	@Override
	public final void onReplayClick() {
		StatManager.getInstance().recordWithSub("btn_replay", activity.statTag, activity.downloadItem.getGameIdStr());
	}
}
