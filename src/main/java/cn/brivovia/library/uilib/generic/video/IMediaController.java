package cn.brivovia.library.uilib.generic.video;

/**
 * Playback controls laid over an NGVideoView (SimpleNGMediaController is one). The view hands
 * itself to the controls as a MediaPlayerControl and reports loading, completion and errors.
 */
public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    /**
     * Progress and buffer bars are read again from the player (after a seek).
     */
    void refreshProgress();

    void onFullscreenChanged(boolean fullscreen);

    /** Preparing or buffering started. */
    void onLoadingStart();

    /** Prepared, or buffering ended. */
    void onLoadingEnd();

    void onCompletion();

    void onError();

    /**
     * What the controls may ask of the player.
     */
    interface MediaPlayerControl {
        void start();

        void pause();

        void stopPlayback();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        int getBufferPercentage();

        void setFullscreen(boolean fullscreen);

        /** Opens the video again and goes on from the given position. */
        void retry(int position);

        void setStreamMute(boolean mute);
    }

    /**
     * Clicks on the controls, for the screen that shows them (stats, mobile-data prompt).
     */
    interface ClickEventListener {
        void onPlayClick();

        void onPauseClick();

        void onReplayClick();

        void onCompletionIconClick();

        void onWifiConfirmClick();

        void onWifiCancelClick();

        void onMuteClick();

        void onTitleClick();
    }
}
