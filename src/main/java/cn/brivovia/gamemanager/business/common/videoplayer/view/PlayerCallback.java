package cn.brivovia.gamemanager.business.common.videoplayer.view;

/**
 * What a display view (VideoSurfaceView, VideoTextureView) reports to its render host, and asks
 * of it.
 */
public interface PlayerCallback {

    void onSurfaceCreated();

    void onSurfaceChanged();

    void onSurfaceDestroyed();

    /**
     * PlayerSurface.MODE_SURFACE, MODE_TEXTURE or MODE_PUSH_BUFFER.
     */
    int getSurfaceMode();

    /**
     * Measures the display view for the video size and layout; true when the size was set (through
     * setMeasuredDimensionX), false to let the view measure itself.
     */
    boolean handleMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
