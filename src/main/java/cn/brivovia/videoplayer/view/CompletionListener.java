/*
 * Forwards the media player's completion, with the MediaPlayer2 that completed, to the player's
 * event listener, and does nothing when no listener is set.
 */
package cn.brivovia.videoplayer.view;

import cn.brivovia.videoplayer.player.MediaPlayer2;

final class CompletionListener implements MediaPlayer2.OnCompletionListener {
    final VideoPlayer player;

    CompletionListener(VideoPlayer entity) {
        this.player = entity;
    }

    @Override
    public final void onCompletion(MediaPlayer2 mp) {
        if (this.player.eventListener != null) {
            this.player.eventListener.onCompletion(mp);
        }
    }
}
