/*
 * Declares every event a video-player listener receives, from lifecycle steps such as start, stop,
 * prepare, pause, resume and release through state, screen-mode, progress, buffering, volume and
 * network changes to clicks and retries, together with four boolean state queries.
 * PlayerCallbackAdapter supplies do-nothing defaults for all of them.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core;

import android.view.View;

import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;

/**
 * Player callback interface
 */
public interface PlayerCallback {

    void onStart();

    void onStop();

    void onPlayerStateChanged(int state, boolean playing, boolean invalidate);

    void onViewChanged(View view);

    void onVideoPrepared(VideoPlayer player);

    boolean onVideoEvent(VideoPlayer player, int what, int extra);

    void onProgressUpdate(int progress, int duration);

    void onVideoStarted(VideoPlayer player);

    void onScreenModeChanged(int newMode, int oldMode);

    void onVideoCompleted(VideoPlayer player);

    void onVolumeChanged(int newVolume);

    void onBufferingUpdate(int percent);

    void onFullscreenChanged(boolean fullscreen);

    void onClick(View view);

    void onRetry();

    boolean isPlaying();

    boolean isFullscreen();

    boolean isMuted();

    void onNetworkChanged();

    void onVideoReset();

    boolean isReady();

    void onPrepare();

    void onResume2();

    void onPause2();

    void onRelease();
}
