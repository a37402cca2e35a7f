package cn.brivovia.videoplayer.activity.stats;

/**
 * Playback events of the full-screen player, as its controller reports them.
 */
public interface PlaybackListener {

    void onPlayStop(String command);

    void onPlayStart();

    boolean onError(int what, int extra);

    void onPlayComplete(long msec);

    void onSeek(int msec, boolean fromUser);

    void setVideoMode(int mode);

    void setMsec(int msec);

    void onPause();

    void onResume();

    void onBufferingStart();

    void onBufferingEnd();
}
