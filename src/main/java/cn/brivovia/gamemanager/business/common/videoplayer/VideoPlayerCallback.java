package cn.brivovia.gamemanager.business.common.videoplayer;

/**
 * Player callback for screens and cards: every event has a default, so a caller overrides only
 * what it needs. The player events of VideoPlayerListener are passed on to the matching callback
 * here (completion to onPlayComplete, error to onPlayError, prepared to onVideoPrepared, ...).
 */
public interface VideoPlayerCallback extends VideoPlayerListener {

    default void onNetworkChanged(boolean isWifi) {
    }

    /**
     * Carries the mute state to the next video (enabled means muted).
     */
    default void setPlayEnabled(boolean enabled) {
    }

    default void onPlayStopped() {
    }

    default void onPlayError(int what, int extra) {
    }

    default void onPlayComplete() {
    }

    default void onBufferingStart() {
    }

    default void onBufferingEnd() {
    }

    default void onSeekComplete() {
    }

    default void onVideoSizeChanged() {
    }

    default void updateActionTime() {
    }

    default void onVideoPrepared() {
    }

    default void onFullScreenChanged(boolean fullScreen) {
    }

    default void onPlayStart() {
    }

    default void onPlayPause() {
    }

    default void onPlayResume() {
    }

    default void onPlayStop() {
        onPlayStopped();
    }

    @Override
    default void onBeforeRelease() {
        onPlayStop();
    }

    @Override
    default void onPlayConfirmed(boolean confirmed) {
        updateActionTime();
    }

    @Override
    default void onManualPause() {
        updateActionTime();
        onPlayPause();
    }

    @Override
    default void onManualPlay() {
        updateActionTime();
        onPlayResume();
    }

    @Override
    default void onDownloadClick() {
        updateActionTime();
    }

    @Override
    default void onError(int what, int extra) {
        onPlayError(what, extra);
    }

    @Override
    default void onPlayerPlay() {
        onPlayStart();
    }

    @Override
    default void onPlayerPause() {
        onPlayPause();
    }

    @Override
    default void onCompletion() {
        onPlayComplete();
    }

    @Override
    default void onPrepared() {
        onVideoPrepared();
    }

    @Override
    default void onMuteChanged(boolean muted) {
        setPlayEnabled(muted);
    }
}
