/*
 * Lets the control bar drive playback through the shell's video view. Each call looks up the
 * current controller afresh and forwards to it. With no video view or controller, queries report
 * not playing, not full screen, and a position and duration of 0, and commands do nothing.
 */
package com.uc.apollo.default_shell;

import com.uc.apollo.media.MediaPlayerController;

final class ControllerAdapter implements ControlBar.PlaybackController {
    final VideoDefaultShell shell;

    ControllerAdapter(VideoDefaultShell shell) {
        this.shell = shell;
    }

    /**
     * The lookup runs on every call, so a video view set or cleared later on the shell is picked
     * up without rebuilding the adapter.
     */
    private MediaPlayerController getController() {
        return this.shell.videoView != null ? this.shell.videoView.getController() : null;
    }

    @Override
    public final boolean isPlaying() {
        return this.getController() != null ? this.getController().isPlaying() : false;
    }

    @Override
    public final boolean isFullScreen() {
        return this.getController() != null ? this.getController().isFullScreen() : false;
    }

    @Override
    public final int getCurrentPosition() {
        return this.getController() != null ? this.getController().getCurrentPosition() : 0;
    }

    @Override
    public final int getDuration() {
        return this.getController() != null ? this.getController().getDuration() : 0;
    }

    @Override
    public final void start() {
        if (this.getController() != null) {
            this.getController().start();
        }
    }

    @Override
    public final void pause() {
        if (this.getController() != null) {
            this.getController().pause();
        }
    }

    @Override
    public final void seekTo(int msec) {
        if (this.getController() != null) {
            this.getController().seekTo(msec);
        }
    }

    @Override
    public final void enterFullScreen(boolean fullscreen) {
        if (this.getController() != null) {
            this.getController().enterFullScreen(fullscreen);
        }
    }
}
