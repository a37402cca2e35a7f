/*
 * Playback commands shared by the full-screen page and the embedded player, so the title bar,
 * control bar and status views work with either one.
 */
package cn.brivovia.gamemanager.video;

/**
 * 播放器控制，由全屏播放页（VideoActivity）和内嵌播放器（VideoView）实现，
 * 标题栏、控制条和状态视图通过它操作播放
 */
public interface VideoControl {

    void play();

    void pause();

    /** 播放结束后从头播放 */
    void replay();

    /** 出错后重新检查网络并加载 */
    void reload();

    void playNext();

    /** 用浏览器打开视频地址 */
    void playWithBrowser();

    void seekTo(int position);

    void onResolutionClick(String resolution);

    void onBackClick();

    void onFullScreenClick();
}
