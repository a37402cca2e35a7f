package cn.brivovia.videoplayer.view;

import android.view.Surface;

import cn.brivovia.videoplayer.player.MediaPlayer2;

/**
 * Binds the player to the render view. surfaceType 0 uses the SurfaceHolder, 1 uses the Surface
 * (skipped while it is null), and any other type binds nothing. Exceptions are swallowed.
 */
final class SurfaceUpdateTask implements Runnable {
    final VideoPlayer player;

    SurfaceUpdateTask(VideoPlayer entity) {
        this.player = entity;
    }

    @Override
    public final void run() {
        if (this.player.mediaPlayer != null && this.player.videoMeasurer != null) {
            try {
                VideoMeasurer helper = this.player.videoMeasurer;
                MediaPlayer2 mediaPlayer = this.player.mediaPlayer;
                if (!(mediaPlayer == null || helper.renderView == null)) {
                    switch (helper.surfaceType) {
                        case 0:
                            mediaPlayer.setDisplay(helper.renderView.getHolder2());
                            break;
                        case 1: {
                            Surface surface = helper.renderView.getSurface();
                            if (surface != null) {
                                mediaPlayer.setSurface(surface);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
