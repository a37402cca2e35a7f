/*
 * Drives seeking from the progress bar: a drag records a target from the 0..1000 progress, and the
 * seek happens once, on release. During the drag userSeeking is set and message 2 is removed from
 * the handler. On release the seek is made, progress is refreshed, the controls are shown again
 * and message 2 is sent.
 */
package cn.brivovia.videoplayer.manager;

final class ProgressSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    /**
     * These hold the target position and whether a user change is waiting; a drag with no user
     * change seeks nowhere.
     */
    int targetPosition;
    boolean hasPendingSeek;
    final FullScreenController controller;

    ProgressSeekListener(FullScreenController controller) {
        this.controller = controller;
        this.targetPosition = 0;
        this.hasPendingSeek = false;
    }

    @Override
    public final void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        if (this.controller.playerControl != null) {
            // A long show timeout keeps the controls up while dragging; release sets 3000.
            this.controller.showControls(3600000);
            this.controller.userSeeking = true;
            this.controller.handler.removeMessages(2);
        }
    }

    @Override
    public final void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        if (this.controller.playerControl == null || !fromUser) {
            return;
        }
        // Progress is on a 0..1000 scale of the duration
        this.targetPosition = (int) ((long) this.controller.playerControl.getDuration() * progress / 1000L);
        this.hasPendingSeek = true;
    }

    @Override
    public final void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        if (this.controller.playerControl != null) {
            if (this.hasPendingSeek) {
                this.hasPendingSeek = false;
                this.controller.playerControl.seekTo(this.targetPosition);
                if (this.controller.currPosText != null) {
                    this.controller.currPosText.setText(this.controller.formatTime(this.targetPosition));
                }
            }
            this.controller.userSeeking = false;
            this.controller.updateProgress();
            this.controller.showControls(3000);
            this.controller.controlsVisible = true;
            this.controller.handler.sendEmptyMessage(2);
        }
    }
}
