/*
 * Main-thread task that ImageLoadScrollListener posts after a scroll pause; it resumes that
 * listener's image loader if one is set.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

final class DelayedLoadRunnable implements Runnable {
    final ImageLoadScrollListener owner;

    DelayedLoadRunnable(ImageLoadScrollListener imageLoadScrollListener) {
        this.owner = imageLoadScrollListener;
    }

    @Override
    public final void run() {
        if (this.owner.loader != null) {
            this.owner.loader.resumeLoading();
        }
    }
}
