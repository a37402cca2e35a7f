package cn.brivovia.library.uilib.adapter.toast;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Shows AnimatedToasts one after the other in the activity of their context (or the one given to
 * showPendingToasts); a toast with no activity shows as a system toast. queue holds every toast
 * not yet hidden.
 */
public final class ToastQueue {

    private static final ToastQueue INSTANCE = new ToastQueue();

    public final LinkedList<AnimatedToast> queue = new LinkedList<>();
    private AnimatedToast current;

    private ToastQueue() {
    }

    public static ToastQueue getInstance() {
        return INSTANCE;
    }

    void add(AnimatedToast toast) {
        if (!queue.contains(toast)) {
            queue.add(toast);
        }
        showNext(null);
    }

    void remove(AnimatedToast toast) {
        queue.remove(toast);
    }

    void onHidden(AnimatedToast toast) {
        queue.remove(toast);
        if (current == toast) {
            current = null;
        }
        showNext(null);
    }

    /** Shows the waiting toasts in the activity now on screen. */
    public void showPendingToasts(Activity activity) {
        showNext(activity);
    }

    private void showNext(Activity activity) {
        if (current != null && current.isShowing()) {
            return;
        }
        current = null;
        while (!queue.isEmpty()) {
            AnimatedToast next = queue.peek();
            if (next.showIn(activity)) {
                current = next;
                return;
            }
            if (AnimatedToast.findActivity(next.context) == null && activity == null) {
                queue.poll();
                next.showAsSystemToast();
                continue;
            }
            // its activity is finishing: dropped
            queue.poll();
        }
    }
}
