/*
 * Declares the full-screen and playback queries and commands a player exposes.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.view;

public interface PlaybackControl {

    boolean isFullScreen();

    void enterFullScreen();

    boolean isPlaying();

    void stopPlayback();
}
