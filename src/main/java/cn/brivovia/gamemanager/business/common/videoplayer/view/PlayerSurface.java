/*
 * Abstracts the view a video player draws into, so SurfaceView and TextureView implementations can
 * be swapped. The caller sets a PlayerCallback, calls prepareSurface, then reads the Surface and
 * its size and applies sizing.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.view;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * 播放器显示控件接口
 */

public interface PlayerSurface {
    /**
     * In this package, MODE_TEXTURE selects an RGBA normal-type holder in the SurfaceView, and
     * MODE_PUSH_BUFFER selects fit-inside scaling in the TextureView.
     */
    int MODE_SURFACE = 1;

    int MODE_TEXTURE = 2;

    int MODE_PUSH_BUFFER = 3;

    /**
     * 设置回调接口
     * @param callback
     */
    void setCallBack(PlayerCallback callback);

    /**
     * 初始化display view
     */
    void prepareSurface();

    SurfaceHolder getSurfaceHolder();

    Surface getSurface();

    int getSurfaceWidth();

    int getSurfaceHeight();

    void setSurfaceWidth(int width);

    void setSurfaceHeight(int height);

    void applyFixedSize();

    void setFixedSize(int videoWidth, int videoSrcHeight);

    void setFixedSize(int videoWidth, int videoSrcHeight, int scanMode);

    void setMeasuredDimensionX(int width, int spec);

    void clearCallBack();

    View getSurfaceView();
}
