package cn.brivovia.videoplayer.view;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * Shared contract for SurfaceView and TextureView rendering. Methods that do not apply to one kind
 * of view return null or do nothing.
 */
public abstract interface VideoRenderView {
    public abstract void configure();

    public abstract View getView();

    public abstract void setCallBack(MeasureCallback paramSurfaceCallback);

    public abstract SurfaceHolder getHolder2();

    public abstract Surface getSurface();

    public abstract int getSurfaceWidth();

    public abstract int getSurfaceHeight();

    public abstract void setSurfaceWidth(int paramInt);

    public abstract void setSurfaceHeight(int paramInt);

    public abstract void applyFixedSize();

    public abstract void setFixedSize(int paramInt1, int paramInt2);

    public abstract void setMeasuredDimensionX(int paramInt1, int paramInt2);

    public abstract void releaseCallback();

    /** Starts following the surface (same as configure). */
    default void init() {
        configure();
    }

    /** Re-applies the fixed size so the next video gets a fresh surface. */
    default void reset() {
        applyFixedSize();
    }

    /** Drops the callback, so the view reports nothing more. */
    default void release() {
        releaseCallback();
    }
}
