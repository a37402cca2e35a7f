/*
 * Handles a player error by logging both codes and setting the view's current and target state to
 * -1. It then passes the error to the controller and to any outer error listener.
 */
package cn.brivovia.library.uilib.generic.video;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final NGVideoView videoView;

    VideoErrorListener(NGVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d(this.videoView.logTag, "Error: " + framework_err + "," + impl_err);
        this.videoView.currentState = -1;
        this.videoView.targetState = -1;
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.onError();
        }
        if (this.videoView.errorListener != null && this.videoView.errorListener.onError(this.videoView.mediaPlayer, framework_err, impl_err)) {
            return true;
        }
        // True is returned whatever the outer listener answers, so MediaPlayer treats every error
        // as handled and does not go on to call the completion listener.
        return true;
    }
}
