/*
 * Turns seek bar drags into a position and a time label, then seeks to that position when the
 * touch ends.
 */
package com.uc.apollo.default_shell;

import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final ControlBar bar;

    SeekListener(ControlBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        bar.controller.seekTo(bar.currentPosition);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (bar.duration > 0) {
            // Progress is treated as parts per thousand of the duration, and 1L makes the product
            // long so it can't overflow int; for example, a 90000 ms duration at progress 250
            // gives 22500 ms, shown as 00:22.
            bar.currentPosition = (int) (bar.duration * 1L * progress / 1000L);
            bar.seekBar.setProgress(progress);
            String currentStr = ShellUtil.formatTime(bar.currentPosition);
            bar.currentTimeView.setText(currentStr);
        }
    }
}
