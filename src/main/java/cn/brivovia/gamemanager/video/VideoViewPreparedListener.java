/*
 * On prepare, stores the player's duration in endPosition, sizes the controller's seek bar and
 * time labels from it, and starts the progress timer if none is running. It then seeks back to
 * currentPosition, enters PLAY and queues message 8 after 3500 ms.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.gamemanager.video.model.PlayState;

import com.UCMobile.Apollo.SmartMediaPlayer;

final class VideoViewPreparedListener implements SmartMediaPlayer.OnPreparedListener {

    final VideoView view;

    VideoViewPreparedListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final void onPrepared(SmartMediaPlayer mp) {
        // Ignored when releaseIfFinishing returns true for this player.
        if (VideoView.releaseIfFinishing(view, mp)) {
            return;
        }
        view.endPosition = mp.getDuration();
        view.controller.setSeekBarMaxDuration(view.endPosition);

        if (view.progressTimer == null) {
            view.startProgressTimer();
        }
        view.controller.setTotalTime(view.endPosition);
        view.controller.setCurrentTime(view.currentPosition);
        // A saved currentPosition resumes playback there, and 0 starts from the beginning.
        mp.seekTo(view.currentPosition);
        view.setStateView(PlayState.PLAY);
        view.handler.sendEmptyMessageDelayed(8, 3500);
    }
}
