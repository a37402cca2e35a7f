/*
 * Forwards surface lifecycle calls to a PlayerController and sizes the render view from the
 * controller's video size. Creation and destruction map to the controller's own surface methods,
 * and a size change maps to start. During measuring, one of three strategies either sets the
 * render view's measured dimension directly or rewrites the view's layout params. The owner must
 * assign both player and renderView before measuring does anything.
 */
package cn.brivovia.videoplayer.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.videoplayer.util.DisplayUtil;

/**
 * Bridges the render view to the player. It forwards surface events and chooses a measuring
 * strategy: adapterWidth first, then fixXY, then the system aspect fit for player types 0
 * and 2 only.
 */
public class VideoMeasurer implements MeasureCallback {
    /**
     * This is the height last written by VideoPlayer.setVideoLayout. Layout mode 4 reuses it, and
     * 0 means no layout has been applied yet.
     */
    int cachedHeight;

    public Context context;

    public boolean fixXY = false;

    public boolean adapterWidth = false;

    public PlayerController player;

    private String tag = "NGVideoPlayer" + VideoMeasurer.class.getSimpleName();

    public int surfaceType = 0;

    public VideoRenderView renderView = null;

    /**
     * Records the mode last passed to VideoPlayer.setVideoLayout; the measure methods here never
     * read it.
     */
    public int layoutMode = 1;

    public VideoMeasurer(Context cx) {
        this.context = cx;
    }

    /**
     * Returns -1 when no controller is attached, the same value VideoPlayer.getPlayerType gives
     * before it has a factory.
     */
    @Override
    public final int getPlayerType() {
        int l;
        if (this.player != null) {
            l = this.player.getPlayerType();
        } else {
            l = -1;
        }
        return l;
    }

    /**
     * Each surface size change calls start on the controller, so start runs again on every resize.
     */
    @Override
    public final void onSurfaceChanged() {
        if (this.player != null) {
            this.player.start();
        }
    }

    @Override
    public final void onSurfaceCreated() {
        if (this.player != null) {
            this.player.onSurfaceCreated();
        }
    }

    @Override
    public final void onSurfaceDestroyed() {
        if (this.player != null) {
            this.player.onSurfaceDestroyed();
        }
    }

    /**
     * Returns true only when a measured dimension was set here. The adapterWidth path changes
     * layout params but still yields false, and player types other than 0 and 2 fall through with
     * false.
     */
    @Override
    public final boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean result;
        if (this.player == null || this.renderView == null) {
            result = false;
        } else {
            new StringBuilder("onMeasure widthMeasureSpec = ").append(widthMeasureSpec).append(" heightMeasureSpec = ").append(heightMeasureSpec);
            if (this.adapterWidth) {
                result = onMeasureKeepAspectRatio(widthMeasureSpec, heightMeasureSpec);
            } else if (this.fixXY) {
                result = onMeasureFixedSize(widthMeasureSpec, heightMeasureSpec);
            } else {
                int playerType = this.player.getPlayerType();
                boolean isSpecialType = playerType == 0 || playerType == 2;
                result = !isSpecialType ? false : onMeasureKeepAspectSystem(widthMeasureSpec, heightMeasureSpec);
            }
        }
        return result;
    }

    /**
     * Writes both sizes into the view's existing layout params and sets them again;
     * getLayoutParams must not return null here.
     */
    private void setLayoutSize(int width, int height) {
        if (this.renderView != null) {
            View view = this.renderView.getView();
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;
                params.width = width;
                view.setLayoutParams(params);
            }
        }
    }

    private boolean onMeasureKeepAspectRatio(int widthMeasureSpec, int heightMeasureSpec) {
        // With Integer.MIN_VALUE as the fallback, an UNSPECIFIED spec yields a negative size that
        // the check below rejects. Only AT_MOST or EXACTLY specs therefore lead to a resize.
        int width = View.getDefaultSize(Integer.MIN_VALUE, widthMeasureSpec);
        int height = View.getDefaultSize(Integer.MIN_VALUE, heightMeasureSpec);
        int videoWidth = this.player.getVideoWidth();
        int videoHeight = this.player.getVideoHeight();
        if (width > 0 && height > 0 && videoWidth > 0 && videoHeight > 0) {
            // Height follows the width at the video's aspect. For example, width 1080 with a
            // 1920x1080 video gives 1080*1080/1920 = 607, which is used if the spec allows 607 or
            // more; otherwise the spec height stays.
            videoHeight = (int) ((((float) (width * videoHeight)) * 1.0f) / ((float) videoWidth));
            if (videoHeight <= height) {
                height = videoHeight;
            }
            setLayoutSize(width, height);
        }
        // Always false, even after a resize, so onMeasure reports that no measured dimension was
        // set.
        return false;
    }

    private boolean onMeasureFixedSize(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.player == null || this.renderView == null) {
            return false;
        }
        int videoWidth = this.player.getVideoWidth();
        int videoHeight = this.player.getVideoHeight();
        // The video size is used only for an UNSPECIFIED spec. With AT_MOST or EXACTLY the spec
        // size wins, so the view takes the size it is given regardless of aspect.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        this.renderView.setMeasuredDimensionX(width, height);
        // When the result is taller than it is wide and the video size is known, the view's layout
        // params switch to the full screen size.
        if (width < height && videoWidth > 0 && videoHeight > 0) {
            setLayoutSize(DisplayUtil.getScreenWidth(this.context), DisplayUtil.getScreenHeight(this.context));
        }
        return true;
    }

    private boolean onMeasureKeepAspectSystem(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.player == null || this.renderView == null) {
            return false;
        }
        int videoWidth = this.player.getVideoWidth();
        int videoHeight = this.player.getVideoHeight();
        // Until the video size is known, these sizes are used unchanged: the spec size for AT_MOST
        // or EXACTLY, and 0 for UNSPECIFIED.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                // When both sizes are exact, the side that is too long for the video's aspect is
                // shrunk. For example, spec 1080x1920 with 1920x1080 video: 1920*1920 > 1080*1080,
                // so height becomes 1080*1080/1920 = 607, giving 1080x607.
                if (videoWidth * height < widthSpecSize * videoHeight) {
                    width = (videoWidth * height) / videoHeight;
                } else if (videoWidth * height > widthSpecSize * videoHeight) {
                    height = (videoHeight * width) / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = (videoHeight * width) / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    width = widthSpecSize;
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = (videoWidth * height) / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                height = videoHeight;
                width = videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    width = (videoWidth * heightSpecSize) / videoHeight;
                    height = heightSpecSize;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    height = (videoHeight * widthSpecSize) / videoWidth;
                    width = widthSpecSize;
                }
            }
        }
        new StringBuilder("onMeasureKeepAspectRatio width = ").append(width).append(" height = ").append(height);
        this.renderView.setMeasuredDimensionX(width, height);
        // Returns true because this path always sets the measured dimension.
        return true;
    }
}
