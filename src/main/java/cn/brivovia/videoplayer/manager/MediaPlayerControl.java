package cn.brivovia.videoplayer.manager;

import android.view.View;

import cn.brivovia.videoplayer.player.MediaPlayer2;

/**
 * What a controller overlay may ask of or report to the player it drives (MediaPlayerCore).
 * The controllers name some calls differently; those forward to the player's own methods.
 */
public interface MediaPlayerControl {

    int getDuration();

    int getCurrentPosition();

    int getBufferPercent();

    int getState();

    int getPlayerType();

    boolean isPlayingNow();

    boolean isPlayable();

    boolean isLooping();

    boolean isMuted();

    boolean isLiveVideo();

    void seekTo(int position);

    void onSeekStart();

    void onSeekStop();

    void onSeekTo(int position);

    void onZoomClick(View v);

    void onCenterPlayClick(View v);

    void onBackClick(View v);

    void onControlClick(View v);

    void onDownloadClick(View v);

    void setVideoLayout(int scaleMode);

    void onVideoSize(int width, int height);

    void onPlayerEvent(int event);

    boolean onError(MediaPlayer2 mp, int what, int extra);

    void showControllerDelayed();

    void setRePlayState();

    void hideController();

    default int getBufferPercentage() {
        return getBufferPercent();
    }

    default int getPlayState() {
        return getState();
    }

    default int getCurrentState() {
        return getState();
    }

    /** Player type 2 reports a loading percentage; the others do not. */
    default int getSourceType() {
        return getPlayerType();
    }

    default int getLoadingMode() {
        return getPlayerType();
    }

    default int getLoadState() {
        return getPlayerType();
    }

    default boolean isTitleVisible() {
        return isTitleEnabled();
    }

    default boolean isControlsShowing() {
        return isPlayable();
    }

    default void onEvent(int what, int extra) {
        onError(what, extra);
    }

    default boolean isPlaying() {
        return isPlayingNow();
    }

    default void onPlayClick(View v) {
        onCenterPlayClick(v);
    }

    default void onScaleClick(View v) {
        onZoomClick(v);
    }

    default void onControllerClick(View v) {
        onControlClick(v);
    }

    default void onViewClick(View v) {
        onControlClick(v);
    }

    default void onViewClicked(View v) {
        onControlClick(v);
    }

    default void onGestureStart() {
        onSeekStart();
    }

    default void onGestureEnd() {
        onSeekStop();
    }

    /** Controller errors (no controller view) go the player's error path without a media player. */
    default boolean onError(int what, int extra) {
        return onError(null, what, extra);
    }

    /** Shown controls clear the black fill behind them; hidden ones bring it back. */
    default void onControlBarVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            showControllerDelayed();
        } else {
            hideController();
        }
    }

    default void notifyControlVisibility(int visibility) {
        onControlBarVisibilityChanged(visibility);
    }

    default void onControllerVisibilityChanged(int visibility) {
        onControlBarVisibilityChanged(visibility);
    }

    /** Live videos show no seek controls, so the bars stay hidden for them. */
    default void onPlayerEvent(int what, int extra) {
        onError(what, extra);
    }

    default boolean isControllerDisabled() {
        return isLiveVideo();
    }

    /** The title bar is shown for every video that is not live. */
    default boolean isTitleEnabled() {
        return !isLiveVideo();
    }
}
