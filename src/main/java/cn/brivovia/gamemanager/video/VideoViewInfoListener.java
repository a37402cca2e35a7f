/*
 * Handles player info events for a VideoView in the same way as the activity handler, moving
 * view.playState among LOADING, PLAY and PAUSE. Events are skipped when releaseIfFinishing handles
 * them or the state is REPLAY. This version records no statistics. A deferred pause held in
 * tempPlayState is applied when buffering ends.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.library.util.DensityUtil;

import com.UCMobile.Apollo.SmartMediaPlayer;

final class VideoViewInfoListener implements SmartMediaPlayer.OnInfoListener {

    final VideoView view;

    VideoViewInfoListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final boolean onInfo(SmartMediaPlayer mp, int what, int extra) {
        if (!VideoView.releaseIfFinishing(view, mp)) {
            if (!PlayState.REPLAY.equals(view.playState.state)) {
                switch (what) {
                    case 701: // buffering started
                        if (view.playState.state != PlayState.LOADING) {
                            view.setStateView(PlayState.LOADING);
                        }
                        break;

                    case 702: // buffering ended
                        if (view.tempPlayState != null && view.tempPlayState.equals(PlayState.PAUSE)) {
                            view.pause();
                            // Passing null resets the deferred state, so the next buffering end
                            // resumes with PLAY.
                            VideoView.clearTempPlayState(view, null);
                        } else {
                            view.setStateView(PlayState.PLAY);
                        }
                        break;

                    case 901: // download speed update
                        // The buffer percent comes from view.player and the speed from extra, and
                        // both are stored before setStateView runs.
                        view.playState.bufferPercent = view.player.getBufferPercentage();
                        view.playState.speedText = DensityUtil.formatSpeed(extra) + "/s";
                        view.setStateView(PlayState.LOADING);
                        break;
                }
            }
        }
        // True is returned for every event, including those skipped.
        return true;
    }
}
