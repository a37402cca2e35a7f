/*
 * On a player error, pauses the VideoView's player and shows the ERROR state, unless
 * releaseIfFinishing handles the callback first.
 */
package cn.brivovia.gamemanager.video;

import cn.brivovia.gamemanager.video.model.PlayState;

import com.UCMobile.Apollo.SmartMediaPlayer;

final class VideoViewErrorListener implements SmartMediaPlayer.OnErrorListener {

    final VideoView view;

    VideoViewErrorListener(VideoView view) {
        this.view = view;
    }

    @Override
    public final boolean onError(SmartMediaPlayer mp, int what, int extra) {
        if (VideoView.releaseIfFinishing(view, mp)) {
            return false;
        }
        // The view's own player field is paused, not the mp argument.
        view.player.pause();
        view.setStateView(PlayState.ERROR);
        return false;
    }
}
