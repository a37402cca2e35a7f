/*
 * Forwards player errors, with both codes, to the player's event listener along with its current
 * mediaPlayer.
 */
package cn.brivovia.videoplayer.view;

import cn.brivovia.videoplayer.player.MediaPlayer2;

final class ErrorListener implements MediaPlayer2.OnErrorListener {
    final VideoPlayer player;

    ErrorListener(VideoPlayer entity) {
        this.player = entity;
    }

    @Override
    public final boolean onError(int framework_err, int impl_err) {
        new StringBuilder("Error: ").append(framework_err).append(",").append(impl_err);
        if (this.player.eventListener != null) {
            this.player.eventListener.onError(this.player.mediaPlayer, framework_err, impl_err);
            // True is returned whenever a listener received the error, whatever that listener's
            // own onError returned; with no listener the result is false.
            return true;
        }
        return false;
    }
}
