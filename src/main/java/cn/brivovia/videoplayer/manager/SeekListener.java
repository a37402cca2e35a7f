/*
 * Drives seeking from the seek bar. A drag keeps the controls up and stops the periodic refresh,
 * touch moves record a target time, and release seeks once. Release then refreshes the views and
 * restarts the refresh cycle.
 */
package cn.brivovia.videoplayer.manager;

import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoControllerView controller;

    /**
     * Target position in milliseconds; it is meaningful only while seekChanged is true.
     */
    int seekProgress = 0;

    boolean seekChanged = false;

    SeekListener(VideoControllerView controllerView) {
        controller = controllerView;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        if (controller.player != null) {
            // 3600000 ms is one hour, so the auto-hide timer does not fire during a drag.
            controller.showControls(3600000);
            controller.seeking = true;
            controller.handler.removeMessages(2);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromTouch) {
        if (controller.player != null && fromTouch) {
            // Progress runs 0..1000, so with a 90000 ms duration a progress of 250 gives 22500 ms;
            // the long arithmetic keeps the product from overflowing int.
            long newposition = (long) controller.player.getDuration() * progress / 1000L;
            seekProgress = (int) newposition;
            seekChanged = true;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        if (controller.player != null) {
            // A drag without touch-driven progress change does not seek. seekChanged is reset
            // here, so a later drag without movement does not seek again.
            if (seekChanged) {
                seekChanged = false;
                controller.player.seekTo(seekProgress);
                if (controller.currentTimeView != null) {
                    controller.currentTimeView.setText(controller.formatTime(seekProgress));
                }
            }
            controller.seeking = false;
            controller.updateProgress();
            controller.updatePlayIcon();
            controller.showControls(3000);
            controller.controlsVisible = true;
            controller.handler.sendEmptyMessage(2);
        }
    }
}
