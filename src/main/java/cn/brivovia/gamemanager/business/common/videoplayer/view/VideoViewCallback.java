package cn.brivovia.gamemanager.business.common.videoplayer.view;

import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;

/**
 * What NGVideoPlayerView reports to the player that owns it (MediaPlayerCore). The engine events
 * (prepared, completion, error, seek, buffering update, render ready) are passed on to the
 * owner's media callbacks.
 */
public interface VideoViewCallback {

    boolean isApolloPreferred();

    int getCurrState();

    void onBufferingStart();

    void onBufferingEnd();

    void onVideoPrepared();

    void onVideoStarted();

    void onPositionChanged(int position);

    void onVideoEnded();

    /**
     * The engine finished preparing.
     */
    void onMediaLoaded(VideoPlayer player);

    boolean onMediaError(VideoPlayer player, int what, int extra);

    /**
     * The engine reached the end of the media.
     */
    void onMediaPlay(VideoPlayer player);

    void onPlayerResume();

    /**
     * A seek starts: position, whether playback continues, whether the seek is forced.
     */
    void onPlayerStateChanged(int position, boolean playing, boolean force);

    /**
     * A seek completed.
     */
    void onMediaChanged(VideoPlayer player);

    boolean isMediaReady();

    /**
     * Buffer percentage update.
     */
    void onPlayerTypeChanged(int percent);

    default void onPrepared(VideoPlayer player) {
        onMediaLoaded(player);
    }

    default void onCompletion(VideoPlayer player) {
        onMediaPlay(player);
    }

    default boolean onError(VideoPlayer player, int what, int extra) {
        return onMediaError(player, what, extra);
    }

    default void onSeekStart(int position, boolean playing, boolean force) {
        onPlayerStateChanged(position, playing, force);
    }

    default void onSeekComplete(VideoPlayer player) {
        onMediaChanged(player);
    }

    default void onBufferingUpdate(int percent) {
        onPlayerTypeChanged(percent);
    }

    default void onRenderReady() {
        onVideoStarted();
    }
}
