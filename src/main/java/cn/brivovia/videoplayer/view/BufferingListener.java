/*
 * Compares each info code with the buffering-start and buffering-end codes that the current media
 * player reports. A buffering start is forwarded as onPlayStart and a buffering end as
 * onPlayPause.
 */
package cn.brivovia.videoplayer.view;

import cn.brivovia.videoplayer.player.MediaPlayer2;

final class BufferingListener implements MediaPlayer2.OnInfoListener {
    final VideoPlayer player;

    BufferingListener(VideoPlayer entity) {
        this.player = entity;
    }

    @Override
    public final boolean onBufferingInfo(int what) {
        if (this.player.mediaPlayer != null) {
            if (what == this.player.mediaPlayer.getInfoBufferingStart()) {
                new StringBuilder("BufferingStart currPos = ").append(this.player.getCurrentPosition());
                if (this.player.eventListener != null) {
                    this.player.eventListener.onPlayStart();
                }
            } else if (what == this.player.mediaPlayer.getInfoBufferingEnd() && this.player.eventListener != null) {
                this.player.eventListener.onPlayPause();
            }
        }
        // Always returns false, whatever code arrives. Codes that arrive while mediaPlayer is null
        // are ignored.
        return false;
    }
}
