package cn.brivovia.videoplayer;

/**
 * Events of the shared inline player, sent to its owner (VideoPlayerManager, VideoPagePlayer).
 * The player reports clicks and play/release under its own names; those forward to the owner's
 * handlers below.
 */
public interface PlaybackCallback {

    void onStopped();

    void onError();

    void onCompletion();

    void onPrepared();

    void onNoWifiConfirm(boolean confirmed);

    void onAutoPlayChanged(boolean autoPlay);

    void onRenderStart();

    void onPlaybackEnd();

    void onPlaybackStart();

    /** End of playback reported by the player (end event, or an error while auto-playing). */
    default void onPlayEnd() {
        onStopped();
    }

    /** A user pause turns auto play off. */
    default void onPauseClick() {
        onAutoPlayChanged(false);
    }

    /** A user play turns auto play back on. */
    default void onPlayClick() {
        onAutoPlayChanged(true);
    }

    default void onPlayResume() {
        onPlaybackStart();
    }

    default void onPlayRelease() {
        onPlaybackEnd();
    }

    /** Playback cut off from outside (a phone call); handled as a stop. */
    default void onInterrupted() {
        onStopped();
    }

    /** Sound switched on or off; owners that show the sound state override this. */
    default void onMuteChanged(boolean muted) {
    }
}
