/*
 * Records the media player's latest buffering percentage on the video view, where other view code
 * can read it.
 */
package cn.brivovia.library.uilib.generic.video;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final NGVideoView videoView;

    VideoBufferingListener(NGVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // MediaPlayer reports this as a share of the stream from 0 to 100.
        this.videoView.bufferPercent = percent;
    }
}
