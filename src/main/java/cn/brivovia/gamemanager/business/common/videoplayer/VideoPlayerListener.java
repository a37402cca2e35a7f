package cn.brivovia.gamemanager.business.common.videoplayer;

/**
 * Events that MediaPlayerManager sends to its listeners (the main one and the added ones).
 */
public interface VideoPlayerListener {

    /**
     * The player is about to be released by the player timer.
     */
    void onBeforeRelease();

    /**
     * The user confirmed playing over a mobile network.
     */
    void onPlayConfirmed(boolean confirmed);

    void onManualPause();

    void onManualPlay();

    void onDownloadClick();

    void onError(int what, int extra);

    void onPlayerPlay();

    void onPlayerPause();

    void onCompletion();

    void onPrepared();

    void onMuteChanged(boolean muted);
}
