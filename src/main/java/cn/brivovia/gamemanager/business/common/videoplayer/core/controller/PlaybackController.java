/*
 * Callback surface that VideoController implements so PlaybackTracker can read the player's
 * current position and show messages.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core.controller;

public interface PlaybackController {
    public void showMessage(String s);
    public void showMessageFor(String s, int millis);
    public long getPlayedTime();
    public long getCurrentPosition();
}
