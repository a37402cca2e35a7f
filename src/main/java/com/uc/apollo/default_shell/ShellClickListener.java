/*
 * Click handler for shell buttons. It acts only on the view with IdOffsets.littleWindowButtonId
 * and ignores every other id. It switches the player into little-window mode when a player exists
 * and SystemAlertWindowPermission.checkPermission succeeds.
 */
package com.uc.apollo.default_shell;

import android.view.View;

import com.uc.apollo.android.SystemAlertWindowPermission;
import com.uc.apollo.media.MediaPlayerController;

final class ShellClickListener implements View.OnClickListener {

    final VideoDefaultShell shell;

    ShellClickListener(VideoDefaultShell shell) {
        this.shell = shell;
    }

    @Override
    public final void onClick(View v) {
        if (IdOffsets.littleWindowButtonId == v.getId()) {
            if (null != shell.player && SystemAlertWindowPermission.checkPermission(shell.getContext())) {
                MediaPlayerController mpc = shell.player.getController();
                mpc.enterLittleWin();
            }
        }
    }
}
