/*
 * Turns seek bar drags into player seeks. A touch start pins the controls open and stops the
 * per-second refresh, which is message 2. Each user move converts the 0–1000 bar value into a
 * millisecond target. Release seeks once, shows the new time, and refreshes the bar and icon. It
 * then resumes the refresh loop with a 3000 ms auto-hide.
 */
package cn.brivovia.videoplayer.manager;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoControllerView2 controller;
    /**
     * Position in ms chosen by dragging.
     */
    int progress;
    /**
     * Whether the user has dragged the seek bar.
     */
    boolean hasProgressChange;

    SeekBarListener(VideoControllerView2 videoControllerView2) {
        this.controller = videoControllerView2;
        progress = 0;
        hasProgressChange = false;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (controller.player == null) {
            return;
        }
        // An hour-long timeout keeps the controls up for the whole drag.
        controller.show(3600000);

        controller.isSeeking = true;
        controller.handler.removeMessages(2);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (controller.player == null) {
            return;
        }
        if (fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            long newposition = ((long) controller.player.getDuration() * progress) / 1000L;
            this.progress = (int) newposition;
            hasProgressChange = true;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        if (controller.player == null) {
            return;
        }

        // A touch with no user move leaves the playback position unchanged.
        if (hasProgressChange) {
            hasProgressChange = false;
            controller.player.seekTo(progress);
            if (controller.currTimeView != null) {
                controller.currTimeView.setText(controller.formatTime(progress));
            }
        }

        controller.isSeeking = false;
        controller.updateProgress();
        controller.updatePlayPauseIcon();
        controller.show(3000);


        // Setting this before posting message 2 lets the refresh loop reschedule itself.
        controller.controlsShowing = true;
        controller.handler.sendEmptyMessage(2);

    }
}
