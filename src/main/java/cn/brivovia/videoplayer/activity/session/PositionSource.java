package cn.brivovia.videoplayer.activity.session;

/**
 * Where the playback stats read the current play position (ms).
 */
public interface PositionSource {
    long getPlayPosition();
}
