package cn.brivovia.videoplayer.manager;

import android.view.View;

/**
 * Replay button of the completion layout: closes the layout and plays the video again from the
 * start.
 */
final class ReplayListener implements View.OnClickListener {
    final FullScreenController controller;
    final View completionView;

    ReplayListener(FullScreenController controller, View completionView) {
        this.controller = controller;
        this.completionView = completionView;
    }

    @Override
    public final void onClick(View v) {
        this.completionView.setVisibility(View.GONE);
        if (this.controller.playerControl != null) {
            this.controller.playerControl.setRePlayState();
        }
    }
}
