package cn.brivovia.gamemanager.video;

import android.media.MediaPlayer;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.uilib.generic.video.NGVideoView;

/**
 * Player events of the full-screen activity: resumes at the handed-in position and mute state,
 * and reports the end of an ad video.
 */
final class NGVideoPlayerListener implements NGVideoView.PlaybackCallback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    final NGVideoViewActivity activity;

    NGVideoPlayerListener(NGVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.seekTo(activity.playState.getPosition());
        activity.videoView.start();
        activity.mediaController.hideControls(false, false);
    }

    @Override
    public void onVideoStarted() {
        activity.mediaController.setMuted(activity.playState.isMute());
    }

    @Override
    public void onPlaybackStopped(MediaPlayer mp) {
    }

    @Override
    public void onFullscreenRequested() {
        // Already full screen: the activity's own buttons return the state.
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Ad stages are reported only when the game carries ad data.
        if (activity.downloadItem.getGame().adm != null) {
            NGVideoViewActivity.markPendingPositionRestore(activity, true);
            NGVideoViewActivity.statAdDownloadClick(activity, "sp_end");
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        WaEvent event = WaEvent.create("act_sys_video");
        event.addParam("scene", "video_act");
        event.addParam("state", "error");
        WaStatUtils.sendEvent("ctGeneral", event);
        return false;
    }
}
