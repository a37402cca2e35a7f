package cn.brivovia.gamemanager.home.index.fragment;

import java.util.ArrayList;

/**
 * Updates the toolbar, floating ad and uninstall notice before applying the panel data.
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
        HomeIndexFragment.refreshToolBar(this.callback.fragment);
        HomeIndexFragment.refreshFloatingAd(this.callback.fragment);
        HomeIndexFragment.refreshUninstallNotice(this.callback.fragment);
        HomeIndexFragment.applyPanelData(this.callback.fragment, this.list);
    }
}
