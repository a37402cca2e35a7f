package cn.brivovia.videoplayer.core;

/**
 * Callbacks from the player core to its host.
 */
public interface MediaPlayerCallback {

    /** Progress tick of the core; owners that follow progress override it. */
    default void onProgress() {
    }

    void onBuffering(int percent);

    void onStateUpdate(int pos, boolean fromUser, boolean isRePrepare);

    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onPrepared();

    void onPlayComplete();

    boolean onError(int what, int extra);

    /**
     * Receives the video width from onVideoSize, not a seek position.
     */
    void onSeek(int size);

    default void onPlayerSeek(int size) {
        onSeek(size);
    }

    void onMuteChanged(boolean mute);

    boolean isFullScreen();

    /** The owner's answer also decides whether the core loops the video. */
    default boolean isLooping() {
        return isFullScreen();
    }

    /** First frame rendered: the owner sets the poster or background (onReset). */
    void onReset();

    default void onPlayerStart() {
        onReset();
    }

    void onPlayRelease();

    void onProgress(int event);

    default void onPlayerEvent(int event) {
        onProgress(event);
    }
}
