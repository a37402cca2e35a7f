/*
 * Implements PlayerSurface on a TextureView that listens to its own SurfaceTexture once
 * prepareSurface has run. When a texture becomes available, the view wraps it in a Surface,
 * records the size, and reports creation and then a size change to the PlayerCallback. On
 * destruction it releases both and reports it. Video scaling is done with a transform matrix built
 * from the last measured view size, so setFixedSize depends on a measure pass having happened.
 * There is no SurfaceHolder, and applyFixedSize does nothing.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

/**
 * TextureView needs ICE_CREAM_SANDWICH; the annotation lets lint accept its use.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, PlayerSurface {
    private String TAG = "NGVideoPlayer" + VideoTextureView.class.getSimpleName();
    private PlayerCallback callback;
    private int surfaceWidth;
    private int surfaceHeight;
    /** 获取Surface用来显示视频数据 */
    private Surface surface;

    /** 测量的高度 */
    private int measuredHeight;
    /** 测量的宽度 */
    private int measuredWidth;

    /**
     * Reused for every scale; setScale replaces its previous contents.
     */
    private Matrix transform = new Matrix();


    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置回调接口
     *
     * @param callback
     */
    public void setCallBack(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * 初始化Surface
     */
    public void prepareSurface() {
        // Without a callback the listener is never registered, so no Surface is ever created.
        if (callback == null) {
            return;
        }

        this.setSurfaceTextureListener(this);
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // TextureView has no holder, so callers must use getSurface.
        return null;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    @Override
    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    @Override
    public void setSurfaceWidth(int width) {
        this.surfaceWidth = width;
    }

    @Override
    public void setSurfaceHeight(int height) {
        this.surfaceHeight = height;
    }

    @Override
    public void applyFixedSize() {
    }

    @Override
    public void setFixedSize(int videoWidth, int videoSrcHeight) {
        // Uses MODE_SURFACE, the fill-and-crop scaling.
        applyScale(videoWidth, videoSrcHeight);
    }

    @Override
    public void setFixedSize(int videoWidth, int videoSrcHeight, int scanMode) {
        applyScaleMode(videoWidth, videoSrcHeight, scanMode);
    }

    @Override
    public void setMeasuredDimensionX(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    public void clearCallBack() {
        callback = null;
    }

    @Override
    public View getSurfaceView() {
        return this;
    }

    /**************************** TextureView.SurfaceTextureListener ********************************/
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (callback == null) {
            return;
        }

        surface = new Surface(surfaceTexture);
        surfaceWidth = width;
        surfaceHeight = height;

        // The first size reaches the callback through the same onSurfaceChanged path that later
        // resizes use, after creation is reported.
        callback.onSurfaceCreated();
        callback.onSurfaceChanged();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (callback == null) {
            return;
        }

        Log.i(TAG, "onSurfaceTextureSizeChanged width = " + width + " height = " + height);
        surfaceWidth = width;
        surfaceHeight = height;
        callback.onSurfaceChanged();
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }

        if (surface != null) {
            surface.release();
        }

        // Cleared so getSurface returns null after destruction.
        surface = null;

        if (callback != null)
            callback.onSurfaceDestroyed();
        // Returning true tells the TextureView that nothing more will be rendered into this
        // texture.
        return true;
    }

    /**************************** TextureView.SurfaceTextureListener ********************************/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Read after super.onMeasure so the cached values are the final measured size.
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    private void applyScale(int videoWidth, int videoSrcHeight) {
        applyScaleMode(videoWidth, videoSrcHeight, MODE_SURFACE);
    }

    private void applyScaleMode(int videoWidth, int videoSrcHeight, int scanMode) {
        // A TextureView stretches content to its bounds; these factors measure that stretch per
        // axis. A zero video side counts as no stretch.
        float xScale = videoWidth == 0 ? 1 : measuredWidth * 1.0f / videoWidth;
        float yScale = videoSrcHeight == 0 ? 1 : measuredHeight * 1.0f / videoSrcHeight;
        int centerX = measuredWidth / 2;
        int centerY = measuredHeight / 2;

        // Example: a 1000x1000 view with 2000x1000 video gives xScale 0.5 and yScale 1. In
        // push-buffer mode, scale 0.5 yields setScale(1, 0.5), showing the whole video with bars
        // above and below. In any other mode except MODE_TEXTURE, scale 1 yields setScale(2, 1),
        // filling the view and cropping the sides.
        if (scanMode == MODE_PUSH_BUFFER) {
            float scale = Math.min(xScale, yScale);
            transform.setScale(scale / xScale, scale / yScale, centerX, centerY);
        } else if (scanMode != MODE_TEXTURE) {
            float scale = Math.max(xScale, yScale);
            transform.setScale(scale / xScale, scale / yScale, centerX, centerY);
        }

        // In MODE_TEXTURE the matrix is not touched, so whatever scale was set before is applied
        // again.
        setTransform(transform);
    }
}
