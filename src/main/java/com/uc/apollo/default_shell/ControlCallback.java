/*
 * Keeps the control bar's widgets in step with playback events. It swaps the play and full-screen
 * icons and shows the little-window button only in full screen. It fills in the total and current
 * time, and keeps handler message 1 queued while playing. onMessage maps three numeric codes onto
 * the same start, pause and completion handling.
 */
package com.uc.apollo.default_shell;

import android.view.View;

final class ControlCallback implements ControlBar.ControlListener {
    final ControlBar bar;

    ControlCallback(ControlBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onStart() {
        bar.playButton.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(ShellImages.pauseIcon));
        bar.playButton.requestLayout();
        // Removing first leaves at most one message 1 pending, so repeated onStart calls don't
        // stack delayed messages.
        bar.handler.removeMessages(1);
        if (!bar.handler.hasMessages(1)) {
            bar.handler.sendEmptyMessageDelayed(1, 1000L);
        }
        bar.refreshProgress();
    }

    @Override
    public final void onPause() {
        bar.playButton.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(ShellImages.playIcon));
        bar.playButton.requestLayout();
        // Pausing drops the pending message 1 so nothing stays queued while stopped.
        bar.handler.removeMessages(1);
    }

    @Override
    public final void onFullScreenChanged(boolean fullScreen) {
        if (fullScreen) {
            bar.fullScreenButton.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(
                    ShellImages.exitFullScreenIcon));
            bar.littleWinButton.setVisibility(View.VISIBLE);
        } else {
            bar.fullScreenButton.setBackgroundDrawable(DrawableCache.getInstance().createDrawable(
                    ShellImages.fullScreenIcon));
            bar.littleWinButton.setVisibility(View.GONE);
        }
        bar.refreshProgress();
    }

    @Override
    public final void onPrepared(int duration, int seekable, int unseekable) {

        // Work happens only when the duration changed, so repeated reports of the same value leave
        // the views untouched.
        if (bar.duration != duration) {
            new StringBuilder("onPrepared duration: ").append(duration).append(" (").append(seekable).append(", ").append(unseekable).append(")");
            bar.duration = duration;
            // A duration of 0 or below leaves the seek bar and total-time label as they were; only
            // the current-time label is shown.
            if (bar.duration > 0) {
                String total = ShellUtil.formatTime(bar.duration);
                bar.durationView.setText(total);
                bar.seekBar.setEnabled(true);
                bar.durationView.setVisibility(View.VISIBLE);
                bar.seekBar.setVisibility(View.VISIBLE);
            }
            // When updatePosition returns false the current-time label falls back to 00:00.
            if (!bar.updatePosition()) {
                String currentStr = "00:00";
                bar.currentTimeView.setText(currentStr);
            }
            bar.currentTimeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCompletion() {
        bar.showCompletion();
        bar.handler.removeMessages(1);
    }

    @Override
    public final void onMessage(int msg) {
        switch (msg) {
            // Code 60 runs the start handling, 61 the pause handling, and 62 shows completion
            // without clearing message 1; other codes are ignored.
            case 60:
                this.onStart();
                break;
            case 61:
                this.onPause();
                break;
            case 62:
                bar.showCompletion();
                break;
            default:
                break;
        }
    }
}
