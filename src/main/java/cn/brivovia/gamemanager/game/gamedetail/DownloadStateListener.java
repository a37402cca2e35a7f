/*
 * Responds to download changes reported by the detail sub-page. It builds the page's toolbar and
 * hands it the new download data and string. It then posts a TabSwitchRunnable through a new
 * Handler, so the tab choice runs after this callback returns.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Handler;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class DownloadStateListener implements SubGameDetailNativePage.DownloadTaskListener {
    final GameDetailPagerAdapter pagerAdapter;

    DownloadStateListener(GameDetailPagerAdapter gameDetailPagerAdapter) {
        super();
        this.pagerAdapter = gameDetailPagerAdapter;
    }

    @Override
    public final void onDownloadItemChanged(DownLoadItemDataWrapper downLoadItemDataWrapper, String str) {
        pagerAdapter.page.initGameToolBar(true);
        pagerAdapter.page.toolBar.setDownloadItemDataWrapper(downLoadItemDataWrapper, str);
        // The download and game buttons are revealed here only when tab 1 is both the default and
        // the current tab.
        if (pagerAdapter.page.defaultIndex == 1 && pagerAdapter.page.contentPager.getCurrentItem() == 1) {
            pagerAdapter.page.toolBar.setDownloadVisibility(true);
            pagerAdapter.page.toolBar.setGameVisibility(true);
        }

        (new Handler()).post(new TabSwitchRunnable(this));
    }
}
