/*
 * Stores each buffering percent on the player's bufferPercent field, then forwards it to the event
 * listener when one is set.
 */
package cn.brivovia.videoplayer.view;

import cn.brivovia.videoplayer.player.MediaPlayer2;

final class BufferUpdateListener implements MediaPlayer2.OnBufferUpdateListener {
    final VideoPlayer player;

    BufferUpdateListener(VideoPlayer entity) {
        this.player = entity;
    }

    @Override
    public final void onBufferUpdate(int percent) {
        // The value is kept even when no listener is set, and openVideo resets it to 0 for each
        // new player.
        this.player.bufferPercent = percent;
        if (this.player.eventListener != null) {
            this.player.eventListener.onBufferUpdate(percent);
        }
    }
}
