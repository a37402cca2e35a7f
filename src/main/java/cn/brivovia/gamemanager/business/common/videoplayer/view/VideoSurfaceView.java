/*
 * Implements PlayerSurface on a SurfaceView. prepareSurface registers a SurfaceHolder callback
 * whose events record the holder and size, then forward to the PlayerCallback. Nothing is
 * registered unless setCallBack has supplied a callback first. Once clearCallBack runs, every
 * holder event returns early, so the holder and size fields keep their last values. Measuring can
 * be taken over by the callback, which sets the result through setMeasuredDimensionX.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class VideoSurfaceView extends SurfaceView implements PlayerSurface {
    private String TAG = VideoSurfaceView.class.getSimpleName();
    /**
     * Set only in surfaceCreated and cleared in surfaceDestroyed. It stays null if the callback
     * was null when the surface was created.
     */
    private SurfaceHolder holder = null;
    private PlayerCallback callback;

    /**
     * Last size from surfaceChanged or from the setters; applyFixedSize derives the buffer size
     * from these.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    private SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
            // With no callback the new size is not stored either, so getSurfaceWidth and
            // getSurfaceHeight go stale.
            if (callback == null) {
                return;
            }

            Log.i(TAG, "surfaceChanged w = " + width + " h = " + height);
            surfaceholder.setKeepScreenOn(true);
            surfaceWidth = width;
            surfaceHeight = height;
            callback.onSurfaceChanged();
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceholder) {
            if (callback == null) {
                return;
            }

            Log.i(TAG, "surfaceCreated");
            holder = surfaceholder;
            surfaceholder.addCallback(holderCallback);
            callback.onSurfaceCreated();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceholder) {
            if (callback == null) {
                return;
            }

            Log.i(TAG, "surfaceDestroyed");
            // Cleared so getSurface returns null once the surface is gone.
            holder = null;
            callback.onSurfaceDestroyed();
        }
    };


    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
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
        // Without a callback no holder callback is added, so no surface events will ever reach
        // this view; setCallBack must come first.
        if (callback == null) {
            return;
        }

        getHolder().addCallback(holderCallback);
        // Only MODE_TEXTURE gets RGBA_8888 and a normal surface type; every other mode,
        // MODE_SURFACE included, uses push buffers.
        if (callback.getSurfaceMode() == MODE_TEXTURE) {
            getHolder().setFormat(PixelFormat.RGBA_8888);
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        } else {
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); //推送数据显示
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    public Surface getSurface() {
        return holder == null ? null : holder.getSurface();
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public void setSurfaceWidth(int width) {
        this.surfaceWidth = width;
    }

    public void setSurfaceHeight(int height) {
        this.surfaceHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (callback != null) {
            // onMeasure must end with a measured size set, so a true result means the callback has
            // already set it, normally through setMeasuredDimensionX.
            if (callback.handleMeasure(widthMeasureSpec, heightMeasureSpec)) {
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Public wrapper so the callback can reach the protected setMeasuredDimension.
     */
    public void setMeasuredDimensionX(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    public void applyFixedSize() {
        // fixed size one pixel smaller than the current surface size
        getHolder().setFixedSize(surfaceWidth > 0 ? surfaceWidth - 1 : 0, surfaceHeight > 0 ? surfaceHeight - 1 : 0);
    }

    @Override
    public void setFixedSize(int videoWidth, int videoSrcHeight) {
        getHolder().setFixedSize(videoWidth, videoSrcHeight);
    }

    @Override
    public void setFixedSize(int videoWidth, int videoSrcHeight, int scanMode) {
        // scanMode is not used here; both overloads size the buffer to the video.
        getHolder().setFixedSize(videoWidth, videoSrcHeight);
    }

    @Override
    public void clearCallBack() {
        // Holder events still arrive after this but return early.
        callback = null;
    }

    @Override
    public View getSurfaceView() {
        return this;
    }
}
