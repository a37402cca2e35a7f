/*
 * Passes player events on to the control bar's ControlListener. onEnterFullScreen becomes
 * onFullScreenChanged, and onMessage forwards only its type code.
 */
package com.uc.apollo.default_shell;

import com.uc.apollo.media.PlayerEventAdapter;

final class PlayerEventListener extends PlayerEventAdapter {
    final VideoDefaultShell shell;

    PlayerEventListener(VideoDefaultShell shell) {
        super();
        this.shell = shell;
    }

    /**
     * The listener is read afresh on each event; while the shell has no control bar, events are
     * dropped.
     */
    private ControlBar.ControlListener getListener() {
        return this.shell.controlBar != null ? this.shell.controlBar.listener : null;
    }

    @Override
    public final void onStart() {
        if (this.getListener() != null) {
            this.getListener().onStart();
        }
    }

    @Override
    public final void onPause() {
        if (this.getListener() != null) {
            this.getListener().onPause();
        }
    }

    @Override
    public final void onEnterFullScreen(boolean fullscreen) {
        if (this.getListener() != null) {
            this.getListener().onFullScreenChanged(fullscreen);
        }
    }

    @Override
    public final void onPrepared(int duration, int seekable, int unseekable) {
        if (this.getListener() != null) {
            this.getListener().onPrepared(duration, seekable, unseekable);
        }
    }

    @Override
    public final void onCompletion() {
        if (this.getListener() != null) {
            this.getListener().onCompletion();
        }
    }

    @Override
    public final void onMessage(int type, int arg1, Object arg2) {
        if (this.getListener() != null) {
            // arg1 and arg2 are discarded; the listener sees only the type code.
            this.getListener().onMessage(type);
        }
    }
}
