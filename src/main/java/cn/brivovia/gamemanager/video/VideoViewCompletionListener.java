package cn.brivovia.gamemanager.video;

import com.UCMobile.Apollo.SmartMediaPlayer;

final class VideoViewCompletionListener implements SmartMediaPlayer.OnCompletionListener {

    final VideoView view;

    VideoViewCompletionListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final void onCompletion(SmartMediaPlayer mp) {
        // Completion from a player for which access$7000 returns true is ignored.
        if (VideoView.access$7000(view, mp)) {
            return;
        }
        view.onPlayEnded();
    }
}
