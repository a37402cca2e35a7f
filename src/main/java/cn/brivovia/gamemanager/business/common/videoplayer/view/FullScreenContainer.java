/*
 * Reports window attach and detach of this FrameLayout to a single AttachListener, once per
 * transition. At HONEYCOMB_MR1 and above, setOnAttachStateChangeListener registers a platform
 * OnAttachStateChangeListener that forwards the events. Below that, the onAttachedToWindow and
 * onDetachedFromWindow overrides forward them instead. Both paths share the attached flag, so
 * onAttached and onDetached strictly alternate.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FullScreenContainer extends FrameLayout {

    private AttachListener listener;
    /**
     * Flips only while a listener is set, so attach events that happen before the listener is
     * assigned are never recorded.
     */
    private boolean attached;

    public FullScreenContainer(Context context) {
        super(context);
    }

    public FullScreenContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnAttachStateChangeListener(AttachListener listener) {
        this.listener = listener;
        // Each call adds one more platform listener. They all read the current listener field and
        // share the attached flag, so extra registrations cannot produce duplicate callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (FullScreenContainer.this.listener != null && !attached) {
                        attached = true;
                        FullScreenContainer.this.listener.onAttached(FullScreenContainer.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (FullScreenContainer.this.listener != null && attached) {
                        attached = false;
                        FullScreenContainer.this.listener.onDetached(FullScreenContainer.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only older platforms take this path, so newer ones are not notified twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            if (listener != null && !attached) {
                attached = true;
                listener.onAttached(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            if (listener != null && attached) {
                attached = false;
                listener.onDetached(this);
            }
        }
    }

    public interface AttachListener {

        void onAttached(View v);

        void onDetached(View v);
    }
}
