package cn.brivovia.gamemanager.video;

import com.UCMobile.Apollo.SmartMediaPlayer;

final class VideoViewCompletionListener implements SmartMediaPlayer.OnCompletionListener {

    final VideoView view;

    VideoViewCompletionListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final void onCompletion(SmartMediaPlayer mp) {
        // Completion from a player for which releaseIfFinishing returns true is ignored.
        if (VideoView.releaseIfFinishing(view, mp)) {
            return;
        }
        view.onPlayEnded();
    }
}
