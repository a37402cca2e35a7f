/*
 * Surface lifecycle, player type and measure hooks, implemented by VideoMeasurer.
 */
package cn.brivovia.videoplayer.view;

public interface MeasureCallback {
    void onSurfaceChanged();

    void onSurfaceCreated();

    void onSurfaceDestroyed();

    int getPlayerType();

    boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
