/*
 * Records each new video size on the player and passes it to the optional mSizeListener, then
 * resizes. Player type 1 gets a full setVideoLayout pass. Other types get the surface's fixed size
 * set, but only when both dimensions are nonzero and a render view exists.
 */
package cn.brivovia.videoplayer.view;

import cn.brivovia.videoplayer.player.MediaPlayer2;

final class VideoSizeListener implements MediaPlayer2.OnVideoSizeChangedListener {
    final VideoPlayer player;

    VideoSizeListener(VideoPlayer entity) {
        this.player = entity;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer2 mp, int width, int height) {
        new StringBuilder("onVideoSizeChanged width = ").append(width).append(" height = ").append(height);
        // Uses the width and height arguments rather than the getters, which return 0 until the
        // player is prepared.
        this.player.mVideoWidth = width;
        this.player.mVideoHeight = height;
        if (this.player.mSizeListener != null) {
            this.player.mSizeListener.onVideoSizeChanged(mp, width, height);
        }
        // The type 1 path also needs a factory and a player; without them the fixed-size branch is
        // tried instead.
        boolean shouldUiHelper = this.player.playerFactory != null && this.player.mediaPlayer != null && this.player.playerFactory.playerType == 1;
        if (shouldUiHelper) {
            this.player.setVideoLayout(this.player.mDefaultVideoMode, 0.0f);
        } else if (this.player.mVideoWidth != 0 && this.player.mVideoHeight != 0 && this.player.renderView != null) {
            this.player.renderView.setFixedSize(this.player.mVideoWidth, this.player.mVideoHeight);
        }
    }
}
