package cn.brivovia.videoplayer.core;

/**
 * Callbacks from the player core to its host.
 */
public interface MediaPlayerCallback {

    void onProgress();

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
    void onPlayerSeek(int size);

    void onMuteChanged(boolean mute);

    boolean isLooping();

    void onPlayerStart();

    void onPlayerEvent(int event);
}
