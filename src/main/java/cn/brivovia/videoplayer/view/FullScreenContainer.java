/*
 * FrameLayout that tells a DetachCallback when it leaves its window. On API 12 and up a
 * ContainerAttachListener does the tracking, and below that the window attach overrides do it;
 * both paths share the attached flag.
 */
package cn.brivovia.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FullScreenContainer extends FrameLayout {

    public interface DetachCallback {
        void onDetached();
    }

    /**
     * Set by setOnAttachStateChangeListener, and while it is null nothing is tracked. attached
     * starts false and must be true for onDetached to fire.
     */
    DetachCallback detachCallback;
    boolean attached;

    public FullScreenContainer(Context context) {
        super(context);
    }

    public FullScreenContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAttachStateChangeListener(DetachCallback callback) {
        this.detachCallback = callback;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Each call adds another listener, but the shared attached flag still lets only one of
            // them report a given detach.
            this.addOnAttachStateChangeListener(new ContainerAttachListener(this));
        }
    }

    // Below API 12 attach state is tracked through the window callbacks instead of a listener
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1 && this.detachCallback != null && !this.attached) {
            this.attached = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1 && this.detachCallback != null && this.attached) {
            this.attached = false;
            this.detachCallback.onDetached();
        }
    }
}
