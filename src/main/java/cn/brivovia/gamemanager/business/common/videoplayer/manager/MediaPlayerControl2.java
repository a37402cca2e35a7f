package cn.brivovia.gamemanager.business.common.videoplayer.manager;

import android.view.View;

/**
 * What a player controller (the views in this package) asks of the player it controls
 * (MediaPlayerCore). The controllers of the several layouts use their own names for some calls;
 * those are passed on to the player's methods here.
 */
public interface MediaPlayerControl2 {

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();

    int getCachedPercentage();

    int getPlayerType();

    int getCurrState();

    void onSeekTo(int pos);

    boolean isPlayingVideo();

    boolean isVideoRendering();

    void onZoomClick(View view);

    void onCenterPlayClick(View view);

    void onBackClick(View view);

    void onControlClick(View view);

    void onDownloadClick(View view);

    void onMoreClick(View view);

    void onDoubleClick();

    /**
     * A controller event (what, extra), e.g. 4099/4353 when a controller has no view.
     */
    void onVideoSizeChanged(int what, int extra);

    boolean isSwitchable();

    void onTransitionEnd();

    boolean isNetworkReady();

    void setVideoLayout(int videoLayoutMode);

    boolean isControlVisible();

    void onControllerVisibilityChanged(int visibility);

    void onGestureStart();

    void onGestureSeekEnd();

    default void seekTo(int pos) {
        onSeekTo(pos);
    }

    default boolean isPlaying() {
        return isPlayingVideo();
    }

    default boolean isInPlaybackState() {
        return isVideoRendering();
    }

    default void onScaleClick(View view) {
        onZoomClick(view);
    }

    default void onPlayClick(View view) {
        onCenterPlayClick(view);
    }

    default void onViewClick(View view) {
        onControlClick(view);
    }

    default void onControllerClick(View view) {
        onControlClick(view);
    }

    default void onMuteClick(View view) {
        onControlClick(view);
    }

    default void onDoubleTap() {
        onDoubleClick();
    }

    default void onControllerEvent(int what, int extra) {
        onVideoSizeChanged(what, extra);
    }

    default void sendControllerEvent(int what, int extra) {
        onVideoSizeChanged(what, extra);
    }

    default void notifyEvent(int what, int extra) {
        onVideoSizeChanged(what, extra);
    }

    default boolean isShowControls() {
        return isControlVisible();
    }

    default boolean isShowTitleBar() {
        return isNetworkReady();
    }

    default boolean isShowTitle() {
        return isNetworkReady();
    }

    default void updateStatus() {
        onTransitionEnd();
    }

    default void onControlsVisibilityChanged(int visibility) {
        onControllerVisibilityChanged(visibility);
    }
}
