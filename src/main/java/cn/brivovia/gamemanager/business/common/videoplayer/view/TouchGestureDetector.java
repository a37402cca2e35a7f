/*
 * Owns the display view for the video player. createRenderView picks a texture or surface view and
 * registers itself as that view's callback, so surface events reach the VideoSurfaceCallback and
 * the view asks handleMeasure for its size. setVideoLayout and setVideoMode store the layout and
 * request a layout pass, which measures again with the new mode. bindPlayer needs createRenderView
 * to have run first. After release, surface events go nowhere and handleMeasure returns false.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.view;

import android.content.Context;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.View;

import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;

/**
 * Render host of NGVideoPlayerView: builds the display view (surface or texture), passes its
 * surface events on to the player view, binds the engine to its surface and measures it for the
 * video size and layout mode (0: fit inside, 1: fill the view, 2: fill keeping the ratio, cropped).
 */
public class TouchGestureDetector implements PlayerCallback {

    public static final int LAYOUT_FIT = 0;
    public static final int LAYOUT_STRETCH = 1;
    public static final int LAYOUT_ZOOM = 2;

    private Context context;
    private VideoSurfaceCallback surfaceCallback;
    private PlayerSurface renderView;
    private int renderViewType = PlayerSurface.MODE_SURFACE;
    private int videoLayout = LAYOUT_FIT;
    /**
     * Width-to-height ratio set by the caller; 0 or less means the video's own ratio is used.
     */
    private float userRatio;

    public TouchGestureDetector(Context context) {
        this.context = context;
    }

    public void setSurfaceCallback(VideoSurfaceCallback callback) {
        this.surfaceCallback = callback;
    }

    public PlayerSurface createRenderView(int renderViewType) {
        // Texture mode is honoured only on API 14 and up; otherwise a surface view is built.
        if (renderViewType == PlayerSurface.MODE_TEXTURE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.renderViewType = PlayerSurface.MODE_TEXTURE;
            renderView = new VideoTextureView(context);
        } else {
            // Push-buffer mode keeps its mode value but still uses a surface view. Any other
            // value, including texture on an older device, becomes MODE_SURFACE.
            this.renderViewType = renderViewType == PlayerSurface.MODE_PUSH_BUFFER
                    ? PlayerSurface.MODE_PUSH_BUFFER : PlayerSurface.MODE_SURFACE;
            renderView = new VideoSurfaceView(context);
        }
        renderView.setCallBack(this);
        return renderView;
    }

    public int getRenderViewType() {
        return renderViewType;
    }

    public void setRenderEnabled(boolean enabled) {
        View view = renderView != null ? renderView.getSurfaceView() : null;
        if (view != null) {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            view.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setRenderMirror(boolean mirror) {
        View view = renderView != null ? renderView.getSurfaceView() : null;
        if (view != null) {
            // A negative horizontal scale flips the picture left to right.
            view.setScaleX(mirror ? -1f : 1f);
        }
    }

    public void setVideoLayout(int layout, float userRatio, int videoWidth, int videoHeight, float speed) {
        // The ratio is stored before the layout request, so the next measure uses both the ratio
        // and the mode.
        this.userRatio = userRatio;
        setVideoMode(layout);
    }

    public void setVideoMode(int layout) {
        this.videoLayout = layout;
        View view = renderView != null ? renderView.getSurfaceView() : null;
        if (view != null) {
            // The mode takes effect only at the next measure pass, which this requests.
            view.requestLayout();
        }
    }

    /**
     * Hands the display surface to the engine: the holder of a surface view, else the surface of
     * a texture view.
     */
    public void bindPlayer(VideoPlayer player) {
        if (player == null || renderView == null) {
            return;
        }
        SurfaceHolder holder = renderView.getSurfaceHolder();
        // A surface view gives a holder; otherwise its Surface is used. If neither is available
        // yet, nothing is bound.
        if (holder != null) {
            player.setDisplay(holder);
        } else if (renderView.getSurface() != null) {
            player.setSurface(renderView.getSurface());
        }
    }

    public void release() {
        if (renderView != null) {
            renderView.clearCallBack();
        }
        surfaceCallback = null;
    }

    @Override
    public void onSurfaceCreated() {
        if (surfaceCallback != null) surfaceCallback.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged() {
        if (surfaceCallback != null) surfaceCallback.onSurfaceChanged();
    }

    @Override
    public void onSurfaceDestroyed() {
        if (surfaceCallback != null) surfaceCallback.onSurfaceDestroyed();
    }

    @Override
    public int getSurfaceMode() {
        return renderViewType;
    }

    @Override
    public boolean handleMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (surfaceCallback == null || renderView == null) {
            return false;
        }
        int videoWidth = surfaceCallback.getVideoWidth();
        int videoHeight = surfaceCallback.getVideoHeight();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Falls back to the view's own measuring while the video size is unknown, when the spec
        // has no size, or in stretch mode, where the view fills the space.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0
                || videoLayout == LAYOUT_STRETCH) {
            return false;
        }
        // Example: a 1920x1080 video in a 1080x1920 portrait view gives videoRatio 1.78 and
        // viewRatio 0.56.
        float videoRatio = userRatio > 0 ? userRatio : (float) videoWidth / videoHeight;
        float viewRatio = (float) width / height;
        // Fit is width-bound when the video is wider than the view; zoom is width-bound when the
        // video is narrower. In the example, fit keeps width 1080 and gets height 607, while zoom
        // keeps height 1920 and gets width 3413, cropping the sides.
        boolean widthBound = videoLayout == LAYOUT_ZOOM ? videoRatio < viewRatio : videoRatio > viewRatio;
        if (widthBound) {
            height = (int) (width / videoRatio);
        } else {
            width = (int) (height * videoRatio);
        }
        // The int casts truncate, so a side can fall a pixel short of the exact ratio, as 607.5
        // became 607.
        renderView.setMeasuredDimensionX(width, height);
        return true;
    }
}
