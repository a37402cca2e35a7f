package cn.brivovia.gamemanager.video;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.video.VideoPlayerView;

/* package */ final class VideoControlListener implements VideoPlayerView.PlayerListener {

	/**
	 * Forwards player events to the activity for ad reporting and replay stats.
	 */
	final NGVideoViewActivity activity;
	
	VideoControlListener(NGVideoViewActivity act) {
		activity = act;
	}
	
	@Override
	public final void onPrepared() {
	}

	@Override
	public final void onRetry() {
		NGVideoViewActivity.saveStateAndFinish(activity);
	}

	@Override
	public final void onUserPause() {
		activity.playState.setStopByUser(true);
	}

	@Override
	public final void onUserResume() {
		// Resuming saves state and finishes the activity, then counts an ad click.
		NGVideoViewActivity.saveStateAndFinish(activity);
		activity.reportAdClick();
		activity.playState.setStopByUser(false);
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onPlayStart() {
		// Ad stages are reported only when the game carries ad data.
		if (activity.downloadItem.getGame().adm != null)
			NGVideoViewActivity.reportAdStage(activity, "sp_head");
	}

	@Override
	public final void onPlayComplete() {
		if (activity.downloadItem.getGame().adm != null) {
			NGVideoViewActivity.setAdCompleted(activity, true);
			NGVideoViewActivity.reportAdStage(activity, "sp_end");
		}
	}

	@Override
	public final void onReplay() {
		StatManager.getInstance().recordWithSub("btn_replay", activity.statTag, activity.downloadItem.getGameIdStr());
	}
}
