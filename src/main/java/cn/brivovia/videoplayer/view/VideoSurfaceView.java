/*
 * SurfaceView form of VideoRenderView. configure registers a SurfaceHolderCallback built with this
 * view and sets the holder's format and type by player type. A MeasureCallback may take over
 * measuring, and the size values are stored through the setters.
 */
package cn.brivovia.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class VideoSurfaceView extends SurfaceView implements VideoRenderView {
    String tag = VideoSurfaceView.class.getSimpleName();

    SurfaceHolder holder = null;

    int width;
    int height;
    MeasureCallback callback;
    /**
     * Built with this view so the callback can reach its fields; it is registered only by
     * configure.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolderCallback(this);

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCallBack(MeasureCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public final void configure() {
        // Without a callback configure does nothing, so setCallBack must come first. Player type 2
        // gets both a format and a type set, while any other type gets only a type.
        if (this.callback != null) {
            getHolder().addCallback(this.surfaceCallback);
            if (this.callback.getPlayerType() == 2) {
                getHolder().setFormat(1);
                getHolder().setType(0);
            } else {
                getHolder().setType(3);
            }
        }
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final SurfaceHolder getHolder2() {
        return this.holder;
    }

    @Override
    public final Surface getSurface() {
        // Null while no holder is stored.
        return this.holder == null ? null : this.holder.getSurface();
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
        width = param;
    }

    @Override
    public void setSurfaceHeight(int param) {
        height = param;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A callback returning true has measured the view itself and must call
        // setMeasuredDimensionX, since Android throws if onMeasure sets no dimension.
        if ((this.callback == null) || (!this.callback.onMeasure(widthMeasureSpec, heightMeasureSpec))) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setMeasuredDimensionX(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    public final void applyFixedSize() {
        // One pixel under the stored size, floored at 0: 1280 by 720 gives 1279 by 719, and 0
        // stays 0.
        getHolder().setFixedSize(width > 0 ? width - 1 : 0, height > 0 ? height - 1 : 0);
    }

    @Override
    public void setFixedSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }

    @Override
    public final void releaseCallback() {
        // After this, configure does nothing and onMeasure falls back to the default.
        callback = null;
    }
}
