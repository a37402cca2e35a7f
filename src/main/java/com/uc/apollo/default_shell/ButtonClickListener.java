/*
 * Routes taps on the shell's back and little-window buttons to the player controller, telling the
 * buttons apart by comparing the view id with the ids held in IdOffsets.
 */
package com.uc.apollo.default_shell;

import android.view.View;

import com.uc.apollo.android.SystemAlertWindowPermission;

final class ButtonClickListener implements View.OnClickListener {
    final VideoDefaultShell shell;

    ButtonClickListener(VideoDefaultShell shell) {
        this.shell = shell;
    }

    @Override
    public final void onClick(View v) {
        if (IdOffsets.backButtonId == v.getId()) {
            if (shell.getController() != null) {
                shell.getController().enterFullScreen(false);
            }
        } else if (IdOffsets.littleWindowButtonId == v.getId()) {
            // The little window opens only when a video view exists and the system-alert-window
            // permission check passes, and full screen is left right after.
            if (shell.videoView != null
                    && SystemAlertWindowPermission
                    .checkPermission(shell.getContext())) {
                shell.videoView.getController().enterLittleWin();
                shell.videoView.getController().enterFullScreen(false);
            }
        }
    }
}
