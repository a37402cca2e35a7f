/*
 * Keeps FullScreenContainer's attached flag in step with its window attach state. An attach is
 * recorded only while a DetachCallback is set, and a detach after a recorded attach clears the
 * flag and calls onDetached.
 */
package cn.brivovia.videoplayer.view;

import android.view.View;

final class ContainerAttachListener implements View.OnAttachStateChangeListener {
    final FullScreenContainer container;
    ContainerAttachListener(FullScreenContainer container) {
        this.container = container;
    }
    @Override
    public final void onViewAttachedToWindow(View v) {
        if (this.container.detachCallback != null && !this.container.attached) {
            this.container.attached = true;
            FullScreenContainer.DetachCallback callback = this.container.detachCallback;
        }
    }
    @Override
    public final void onViewDetachedFromWindow(View v) {
        if (this.container.detachCallback != null && this.container.attached) {
            this.container.attached = false;
            this.container.detachCallback.onDetached();
        }
    }
}
