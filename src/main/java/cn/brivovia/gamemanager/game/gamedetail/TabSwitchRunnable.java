/*
 * Picks the starting tab after a download change, based on the page's tabTag. "zq_forum" moves to
 * tab 2 when the pager exists, and "zq_boom_strategy" or "zq_strategy" move to tab 1 when there is
 * more than one tab. Any other tag stays on the default tab, and when tab 0 is both default and
 * current, it resumes video and may show the guide.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

final class TabSwitchRunnable implements Runnable {
    final DownloadStateListener parent;

    TabSwitchRunnable(DownloadStateListener downloadStateListener) {
        super();
        this.parent = downloadStateListener;
    }

    @Override
    public final void run() {
        if ("zq_forum".equals(this.parent.pagerAdapter.page.tabTag)) {
            if (this.parent.pagerAdapter.page.contentPager != null) {
                this.parent.pagerAdapter.page.contentPager.setCurrentItem(2);
            }
        } else if (!("zq_boom_strategy".equals(this.parent.pagerAdapter.page.tabTag)) && !"zq_strategy".equals(this.parent.pagerAdapter.page.tabTag)) {
            if (this.parent.pagerAdapter.page.defaultIndex == 0 && this.parent.pagerAdapter.page.contentPager.getCurrentItem() == this.parent.pagerAdapter.page.defaultIndex) {
                if (this.parent.pagerAdapter.page.subPage != null) {
                    this.parent.pagerAdapter.page.subPage.resumeVideo();
                }

                // A stored flag limits the guide to a single showing; it is written right after
                // showing, so later runs skip the guide.
                if (!AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_game_boom_guide_show", false)) {
                    this.parent.pagerAdapter.page.showGuide();
                    AppVersionStep.getInstance().getStorage().putBoolean("prefs_key_game_boom_guide_show", true);
                }
            }
        } else if (this.parent.pagerAdapter.page.contentPager != null && this.parent.pagerAdapter.getCount() > 1) {
            this.parent.pagerAdapter.page.contentPager.setCurrentItem(1);
        }
    }
}
