/*
 * Drives seeking from the controller's seek bar. Starting a drag keeps the controls up and halts
 * progress ticks, and dragging converts the bar value into a target position. Releasing seeks
 * there if the bar moved, refreshes progress and the play icon, shows the controls with 3000 and
 * restarts ticking.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.widget.SeekBar;

final class SimpleNGMediaControllerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SimpleNGMediaController controller;
    int targetPosition = 0;
    boolean positionChanged = false;

    SimpleNGMediaControllerSeekListener(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (this.controller.mediaPlayer != null && z) {
            // The bar value is read as thousandths of the duration and computed in long to avoid
            // int overflow. For example, a duration of 240000 at value 250 gives 60000.
            this.targetPosition = (int) ((long) this.controller.mediaPlayer.getDuration() * i / 1000L);
            this.positionChanged = true;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.controller.mediaPlayer != null) {
            // A timeout of 3600000 keeps the controls visible throughout the drag.
            this.controller.showControls(3600000);
            this.controller.seeking = true;
            this.controller.handler.removeMessages(2);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.controller.mediaPlayer != null) {
            if (this.positionChanged) {
                this.positionChanged = false;
                this.controller.mediaPlayer.seekTo(this.targetPosition);
                if (this.controller.positionView != null) {
                    this.controller.positionView.setText(this.controller.formatTime(this.targetPosition));
                }
            }
            this.controller.seeking = false;
            this.controller.updateProgress();
            this.controller.updatePlayIcon();
            this.controller.showControls(3000);
            this.controller.touchDown = true;
            this.controller.handler.sendEmptyMessage(2);
        }
    }
}
