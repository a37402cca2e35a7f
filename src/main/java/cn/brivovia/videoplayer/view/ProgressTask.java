/*
 * When run, calls the event listener's onProgress once, and only if a listener and a media player
 * exist, the player is prepared and it is in a playback state.
 */
package cn.brivovia.videoplayer.view;

final class ProgressTask implements Runnable {
    final VideoPlayer player;

    ProgressTask(VideoPlayer entity) {
        this.player = entity;
    }

    @Override
    public final void run() {
        if (this.player.eventListener != null && this.player.mediaPlayer != null && this.player.prepared && this.player.isInPlaybackState()) {
            this.player.eventListener.onProgress();
        }
    }
}
