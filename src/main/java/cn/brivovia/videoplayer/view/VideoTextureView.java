/*
 * TextureView form of VideoRenderView. Once configure has registered this view as its own
 * SurfaceTextureListener, the texture callbacks wrap the texture in a Surface, store its size and
 * report created, changed and destroyed to the MeasureCallback. The fixed-size calls do nothing
 * and there is no SurfaceHolder, so callers use getSurface.
 */
package cn.brivovia.videoplayer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

/**
 * TargetApi only silences lint for API 14 calls such as TextureView; it adds no runtime version
 * check.
 */
@TargetApi(14)
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, VideoRenderView {
    private String tag = "NGVideoPlayer" + VideoTextureView.class.getSimpleName();

    /**
     * Made when the texture becomes available with a callback set; released and nulled when the
     * texture is destroyed.
     */
    private Surface surface;

    private int width;
    private int height;
    private MeasureCallback callback;

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public void setCallBack(MeasureCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public final void configure() {
        if (this.callback != null) {
            // configure must be called after setCallBack, or no texture events arrive here.
            this.setSurfaceTextureListener(this);
        }
    }

    @Override
    public final SurfaceHolder getHolder2() {
        return null;
    }

    @Override
    public final Surface getSurface() {
        return this.surface;
    }

    @Override
    public final int getSurfaceWidth() {
        return this.width;
    }

    @Override
    public final int getSurfaceHeight() {
        return this.height;
    }

    @Override
    public void setSurfaceWidth(int param) {
        this.width = param;
    }

    @Override
    public void setSurfaceHeight(int param) {
        this.height = param;
    }

    @Override
    public final void applyFixedSize() {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setMeasuredDimensionX(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    public final void releaseCallback() {
        callback = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int surfaceWidth, int surfaceHeight) {
        // With no callback at this moment, no Surface is made and the size is not stored, so
        // getSurface stays null.
        if (this.callback != null) {
            this.surface = new Surface(surfaceTexture);
            width = surfaceWidth;
            height = surfaceHeight;
            // Created is followed by changed so the listener also sees the first size.
            callback.onSurfaceCreated();
            callback.onSurfaceChanged();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int surfaceWidth, int surfaceHeight) {
        if (this.callback != null) {
            Log.i(this.tag, "onSurfaceTextureSizeChanged width = " + surfaceWidth + " height = " + surfaceHeight);
            width = surfaceWidth;
            height = surfaceHeight;
            this.callback.onSurfaceChanged();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        if (this.surface != null) {
            this.surface.release();
        }
        // This cleanup runs even with no callback. The callback hears of destruction only after
        // surface is null, so getSurface returns null inside it.
        this.surface = null;
        if (this.callback != null) {
            this.callback.onSurfaceDestroyed();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same measure hand-off as the SurfaceView form: a true return means the callback set the
        // dimensions.
        if ((this.callback == null) || (!this.callback.onMeasure(widthMeasureSpec, heightMeasureSpec))) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
