/*
 * When playback finishes, sets the video view's current and target state to 5. It then tells the
 * view's controller and any outer completion listener, each only while the player still exists.
 */
package cn.brivovia.library.uilib.generic.video;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final NGVideoView videoView;

    VideoCompletionListener(NGVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Both states change before any callback runs, so the controller and the outer listener
        // already see the new state.
        this.videoView.currentState = 5;
        this.videoView.targetState = 5;
        if (!(this.videoView.mediaController == null || this.videoView.mediaPlayer == null)) {
            // Captured after the state change but before the controller reacts, and used only for
            // the debug log below.
            boolean playing = this.videoView.mediaPlayer.isPlaying();
            int state = this.videoView.currentState;
            this.videoView.mediaController.onCompletion();
            Log.d(this.videoView.logTag, String.format("a=%s,b=%d", new Object[]{Boolean.valueOf(playing), Integer.valueOf(state)}));
        }
        if (!(this.videoView.completionListener == null || this.videoView.mediaPlayer == null)) {
            this.videoView.completionListener.onCompletion(this.videoView.mediaPlayer);
        }
    }
}
