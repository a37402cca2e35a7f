/*
 * The player operations VideoMeasurer calls: surface lifecycle, start, player type and video size;
 * VideoPlayer implements it.
 */
package cn.brivovia.videoplayer.view;

public interface PlayerController {
    void onSurfaceCreated();

    void onSurfaceDestroyed();

    void start();

    int getPlayerType();

    int getVideoWidth();

    int getVideoHeight();
}
