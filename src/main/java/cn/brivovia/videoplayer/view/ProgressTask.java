package cn.brivovia.videoplayer.view;

/**
 * Emits a single onProgress, and only while the player is prepared and playable.
 */
final class ProgressTask implements Runnable {
    final VideoPlayer player;

    ProgressTask(VideoPlayer entity) {
        this.player = entity;
    }

    @Override
    public final void run() {
        if (this.player.eventListener != null && this.player.mMediaPlayer != null && this.player.isPrepared && this.player.isPlayable()) {
            this.player.eventListener.onProgress();
        }
    }
}
