package cn.brivovia.gamemanager.home.index.fragment;

/**
 * Posted runnable that clears the pending exit set by the first back press.
 */
final class HomeLoadRunnable implements Runnable {
    final HomeFragment fragment;

    HomeLoadRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.exitPending = false;
    }
}
