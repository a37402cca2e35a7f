/*
 * Playback events that the UI controller reports to PlaybackTracker, which VideoController
 * registers as the UI callback; the tracker uses prepare, seek, buffering and stop events to count
 * play time and buffering.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core.playback;

public interface PlaybackListener {
    public void setSourceType(int sourceType);
    public void onSeek(int position, boolean forbidplay, boolean seekComplete);
    public void onComplete(long realPos);
    public void onStop(String reason);
    public boolean onError(int what, int extra);
    public void onPrepared();
    public void setLastPosition(int position);
    public void onVisible();
    public void onHidden();
    public void onPlay();
    public void onRestartPlay();
    public void onBufferingStart();
    public void onBufferingEnd();
}
