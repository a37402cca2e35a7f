package cn.brivovia.gamemanager.home.index.fragment;

/**
 * Runs off the UI thread after the first page is shown: looks up finished or unfinished downloads
 * for the floating notice, which then posts itself back to the list.
 */
final class HomeIndexBackgroundTask implements Runnable {
    final HomeIndexFragment fragment;

    HomeIndexBackgroundTask(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        new DownloadFloatNotifier(this.fragment).run();
    }
}
