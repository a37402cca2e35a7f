/*
 * Runs a media controller's timed UI work by message code: hiding controls, ticking progress,
 * showing loading and error states, and handling completion. Code 2 is sent and cancelled by the
 * seek listener, and it reschedules itself while the player is playing and no seek is in progress.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import elritia.wk.R;

final class SimpleNGMediaControllerHandler extends Handler {
    final SimpleNGMediaController controller;

    SimpleNGMediaControllerHandler(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.controller.hideControls(false, false);
                return;
            case 2:
                int updateProgress = this.controller.updateProgress();
                if (!this.controller.seeking && this.controller.mediaPlayer != null && this.controller.mediaPlayer.isPlaying()) {
                    // If updateProgress returns 2350, the next tick waits 650, which lands on the
                    // next multiple of 1000. Seeking, pausing or a null player ends the chain.
                    sendMessageDelayed(obtainMessage(2), 1000 - (updateProgress % 1000));
                    return;
                }
                return;
            case 3:
                this.controller.showStateView(R.id.ll_loading_layout);
                return;
            case 4:
                SimpleNGMediaController.setViewVisibility(this.controller.loadingLayout, View.GONE);
                return;
            case 5:
                this.controller.showControls(3000);
                this.controller.showStateView(R.id.ll_error_layout);
                return;
            case 6:
            case 8:
                this.controller.hideControls(false, false);
                return;
            case 7:
                if (this.controller.fullscreen) {
                    // 0 is View.VISIBLE, so completion is handled only while no error is showing.
                    // In fullscreen the completion view appears and the controls hide; otherwise
                    // playback stops.
                    if (this.controller.errorLayout.getVisibility() != 0) {
                        this.controller.completionView.setVisibility(View.VISIBLE);
                        this.controller.hideControls(true, true);
                        return;
                    }
                    return;
                } else if (this.controller.errorLayout.getVisibility() != 0) {
                    this.controller.mediaPlayer.stopPlayback();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
