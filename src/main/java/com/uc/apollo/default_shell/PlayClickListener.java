/*
 * Each tap pauses or starts playback, choosing by the controller's current isPlaying answer.
 */
package com.uc.apollo.default_shell;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final ControlBar bar;

    PlayClickListener(ControlBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        if (bar.controller.isPlaying()) {
            bar.controller.pause();
        } else {
            bar.controller.start();
        }
    }
}
