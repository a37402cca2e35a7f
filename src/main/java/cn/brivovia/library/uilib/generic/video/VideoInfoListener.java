/*
 * Turns MediaPlayer's buffering start and end events (701 and 702) into loading start and end
 * calls on the view's controller. It then forwards every info event, of any code, to an outer info
 * listener if one is set.
 */
package cn.brivovia.library.uilib.generic.video;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final NGVideoView videoView;

    VideoInfoListener(NGVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Stays false for all other codes, so an unknown event counts as handled only if the outer
        // listener says so.
        boolean result = false;
        switch (what) {
            case 701:
                Log.d(this.videoView.logTag, "onInfo MediaPlayer.MEDIA_INFO_BUFFERING_START");
                result = true;
                if (this.videoView.mediaController != null) {
                    this.videoView.mediaController.onLoadingStart();
                    break;
                }
                break;
            case 702:
                Log.d(this.videoView.logTag, "onInfo MediaPlayer.MEDIA_INFO_BUFFERING_END");
                result = true;
                if (this.videoView.mediaController != null) {
                    this.videoView.mediaController.onLoadingEnd();
                    break;
                }
                break;
        }
        if (this.videoView.infoListener != null) {
            // The outer listener is on the left of the or, so it is called for every event, even
            // buffering events already handled above.
            return this.videoView.infoListener.onInfo(mp, what, extra) || result;
        } else {
            return result;
        }
    }
}
