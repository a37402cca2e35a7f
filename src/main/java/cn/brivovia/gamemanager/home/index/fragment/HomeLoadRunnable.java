package cn.brivovia.gamemanager.home.index.fragment;

/**
 * Posted runnable that loads home tasks with the flag false.
 */
final class HomeLoadRunnable implements Runnable {
    final HomeFragment fragment;

    HomeLoadRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment.loadHomeTasks(fragment, false);
    }
}
