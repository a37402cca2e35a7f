package cn.brivovia.gamemanager.home.index.fragment;

import java.util.ArrayList;

/**
 * Offers a waiting voucher, loads the floating ad and the uninstall notice, then sends the tab
 * change for the panel data.
 */
final class HomeIndexUpdateRunnable implements Runnable {
    final HomeIndexPagingCallback callback;
    final ArrayList list;

    HomeIndexUpdateRunnable(HomeIndexPagingCallback callback, ArrayList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        HomeIndexFragment.showVoucherDialogIfNeeded(this.callback.fragment);
        HomeIndexFragment.loadFloatingAd(this.callback.fragment);
        HomeIndexFragment.runBackgroundTask(this.callback.fragment);
        HomeIndexFragment.notifyTabChange(this.callback.fragment, this.list);
    }
}
