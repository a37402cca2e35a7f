package cn.brivovia.videoplayer.manager;

import android.view.View;

/**
 * Back button of the completion layout: closes the layout and passes the click to the player's
 * back handling.
 */
final class CompletionBackListener implements View.OnClickListener {
    final FullScreenController controller;
    final View completionView;

    CompletionBackListener(FullScreenController controller, View completionView) {
        this.controller = controller;
        this.completionView = completionView;
    }

    @Override
    public final void onClick(View v) {
        this.completionView.setVisibility(View.GONE);
        if (this.controller.playerControl != null) {
            this.controller.playerControl.onBackClick(v);
        }
    }
}
