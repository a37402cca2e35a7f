/*
 * Implements every PlayerCallback method with no effect, so a listener such as
 * DanmakuPlayerCallback can extend it and override only the events it needs. Each void method has
 * an empty body and each boolean method returns false.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core;

import android.view.View;

import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;

/**
 * 播放事件回调的空实现
 */
public class PlayerCallbackAdapter implements PlayerCallback {

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Parameters bind by position, not by name: the first receives the interface's state, the
     * second playing and the third invalidate.
     */
    @Override
    public void onPlayerStateChanged(int screenMode, boolean isPlaying, boolean isFullscreen) {

    }

    @Override
    public void onViewChanged(View $root) {

    }

    @Override
    public void onVideoPrepared(VideoPlayer mp) {

    }

    /**
     * Answers false for every what and extra pair unless a subclass overrides it.
     */
    @Override
    public boolean onVideoEvent(VideoPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onProgressUpdate(int progress, int duration) {

    }

    @Override
    public void onVideoStarted(VideoPlayer mp) {

    }

    /**
     * By position, the first argument is the interface's newMode and the second its oldMode.
     */
    @Override
    public void onScreenModeChanged(int screenMode, int newMode) {

    }

    @Override
    public void onVideoCompleted(VideoPlayer mp) {

    }

    @Override
    public void onVolumeChanged(int pVolume) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void onNetworkChanged() {

    }

    @Override
    public void onVideoReset() {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onRelease() {

    }

}
