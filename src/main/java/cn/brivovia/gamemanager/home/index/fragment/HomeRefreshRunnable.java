/*
 * Runnable that starts the next ready home task through the fragment's runFirstReadyTask.
 */
package cn.brivovia.gamemanager.home.index.fragment;

final class HomeRefreshRunnable implements Runnable {
    final HomeFragment fragment;

    HomeRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.runFirstReadyTask();
    }
}
