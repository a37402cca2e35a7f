/*
 * Toggles full screen through the bar's controller; when entering, it first sets the button's
 * content description to a fixed marker string.
 */
package com.uc.apollo.default_shell;

import android.view.View;

final class FullScreenClickListener implements View.OnClickListener {
    final ControlBar bar;

    FullScreenClickListener(ControlBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        if (!bar.controller.isFullScreen()) {
            bar.fullScreenButton.setContentDescription("fullscreenbutton_clicked");
        }
        bar.controller.enterFullScreen(!bar.controller.isFullScreen());
    }
}
