/*
 * Ties the video view to its drawing surface. Creation stores the holder and opens the video, a
 * size change may start playback, and destruction tears the player down.
 */
package cn.brivovia.library.uilib.generic.video;

import android.view.SurfaceHolder;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final NGVideoView videoView;

    VideoSurfaceCallback(NGVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        boolean isTargetPlaying;
        boolean sizeMatches = true;
        // The new size is kept even when the checks below don't start playback.
        this.videoView.surfaceWidth = w;
        this.videoView.surfaceHeight = h;
        if (this.videoView.targetState == 3) {
            isTargetPlaying = true;
        } else {
            isTargetPlaying = false;
        }
        if (this.videoView.videoWidth != w || this.videoView.videoHeight != h) {
            sizeMatches = false;
        }
        // Playback starts only when a player exists, the target state is 3 and the surface exactly
        // matches the video size: a 1280x720 video on a 1280x720 surface starts, while a 1280x719
        // surface waits for another change.
        if (this.videoView.mediaPlayer != null && isTargetPlaying && sizeMatches) {
            // A pending position is applied before start so playback resumes there rather than
            // from the beginning.
            if (this.videoView.seekWhenPrepared != 0) {
                this.videoView.seekTo(this.videoView.seekWhenPrepared);
            }
            this.videoView.start();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Stored first so openVideo runs with the new holder already in place.
        this.videoView.surfaceHolder = holder;
        this.videoView.openVideo();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The callback and controller hear of the loss first, then the holder is cleared and the
        // view released.
        this.videoView.notifyStopped();
        this.videoView.surfaceHolder = null;
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }
        this.videoView.release(true);
    }
}
