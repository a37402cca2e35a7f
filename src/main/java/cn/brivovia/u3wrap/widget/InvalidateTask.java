/*
 * Runnable that redraws the given progress bar by calling invalidate on it.
 */
package cn.brivovia.u3wrap.widget;

final class InvalidateTask implements Runnable {

    final ProgressBar progressBar;

    InvalidateTask(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        progressBar.invalidate();
    }
}
