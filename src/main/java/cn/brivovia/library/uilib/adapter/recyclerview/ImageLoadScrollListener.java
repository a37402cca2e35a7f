/*
 * Scroll listener that pauses an image loader while a RecyclerView is dragged or settling and
 * resumes it when scrolling stops. A drag or settle state calls scheduleLoad. scheduleLoad pauses
 * loading and posts a DelayedLoadRunnable on the shared main-thread Handler to resume loading two
 * seconds later. Each call first removes the pending task, so every new state change pushes the
 * resume back. Returning to idle resumes loading at once. Scroll callbacks are then passed on to a
 * delegate listener when one is set.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.library.imageloader.ImageLoaderBase;

public final class ImageLoadScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Shared by all instances, and its posts run on the main thread, so the delayed resume also
     * runs there.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RecyclerView.OnScrollListener delegate;
    final ImageLoaderBase loader;
    private final boolean loadWhileDragging;
    private final boolean loadWhileSettling;
    /**
     * There is one task object per listener, so removeCallbacks in scheduleLoad can find and
     * cancel this listener's earlier posting.
     */
    private final Runnable delayedLoadTask = new DelayedLoadRunnable(this);

    private ImageLoadScrollListener(ImageLoaderBase imageLoaderBase, boolean loadWhileDragging, boolean loadWhileSettling, RecyclerView.OnScrollListener onScrollListener) {
        this.loader = imageLoaderBase;
        this.loadWhileDragging = loadWhileDragging;
        this.loadWhileSettling = loadWhileSettling;
        this.delegate = null;
    }

    public ImageLoadScrollListener(ImageLoaderBase imageLoaderBase, boolean loadWhileDragging, boolean loadWhileSettling) {
        this(imageLoaderBase, true, true, null);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            // Case values follow RecyclerView scroll states: 0 is idle, 1 is dragging and 2 is
            // settling.
            case 0:
                this.loader.resumeLoading();
                break;
            case 1:
                if (this.loadWhileDragging) {
                    scheduleLoad();
                    break;
                }
                break;
            case 2:
                if (this.loadWhileSettling) {
                    scheduleLoad();
                    break;
                }
                break;
        }
        if (this.delegate != null) {
            this.delegate.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.delegate != null) {
            this.delegate.onScrolled(recyclerView, dx, dy);
        }
    }

    // pauses image loading while scrolling and resumes it after two seconds at the latest
    private final void scheduleLoad() {
        // When the loader reports that pausing is disabled, nothing is paused or scheduled.
        if (this.loader.isPauseEnabled()) {
            // Cancelling first keeps a single pending resume. For example, a drag at 0 s and then
            // a settle at 1.5 s leave one resume due at 3.5 s.
            mainHandler.removeCallbacks(this.delayedLoadTask);
            mainHandler.postDelayed(this.delayedLoadTask, 2000L);
            this.loader.pauseLoading();
        }
    }
}
