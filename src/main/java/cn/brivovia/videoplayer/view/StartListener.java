/*
 * Forwards the media player's start event to the event listener, passing the player's current
 * mediaPlayer field; nothing happens without a listener.
 */
package cn.brivovia.videoplayer.view;

import cn.brivovia.videoplayer.player.MediaPlayer2;

final class StartListener implements MediaPlayer2.OnStartListener {
    final VideoPlayer player;

    StartListener(VideoPlayer entity) {
        this.player = entity;
    }

    @Override
    public final void onStart() {
        if (this.player.eventListener != null) {
            this.player.eventListener.onStart(this.player.mediaPlayer);
        }
    }
}
