/*
 * Runs after the play request's delay to report a timeout for its session and release the
 * controller acquired before playback started.
 */
package com.uc.apollo.media.dlna;

final class TimeoutTask implements Runnable {
    final DeviceClickListener owner;
    final int sessionId;

    TimeoutTask(DeviceClickListener owner, int sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        // Reports only if no newer session has replaced pendingListener since this task was
        // posted.
        if (DLNAPlayerControllerDialog.pendingListener != null &&
                sessionId == DLNAPlayerControllerDialog.pendingListener.sessionId) {
            DLNAPlayerControllerDialog.pendingListener.reportError(2);
        }
        // Runs whether or not an error was reported, pairing with the acquire made when this task
        // was posted.
        DLNAMediaController.release();
    }
}
