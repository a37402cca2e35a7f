/*
 * Run by the phone listener as its onCallRunnable. It tells eventListener, if set, that playback
 * was interrupted, then tears the player down through onDestroy.
 */
package cn.brivovia.videoplayer;

final class StopTask implements Runnable {

    final VideoPlayer player;

    StopTask(VideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    @Override
    public final void run() {
        if (this.player.eventListener != null) {
            this.player.eventListener.onInterrupted();
        }

        this.player.onDestroy();
    }
}
