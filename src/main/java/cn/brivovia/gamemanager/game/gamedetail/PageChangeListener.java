/*
 * Updates the page's toolbar, video playback, pull-to-refresh, guide popup and statistics whenever
 * the content pager settles on a new tab. Tab 0 shows the more button and resumes video. Tab 1
 * hides it, shows the download and game buttons according to pageSelected, pauses video and may
 * show the spot popup. Later tabs only pause video and close the guide.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.support.v4.view.ViewPager;

import cn.brivovia.library.stat.tracking.StatManager;

import java.util.HashMap;
import java.util.Map;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GameDetailNativePage page;

    PageChangeListener(GameDetailNativePage gameDetailNativePage) {
        super();
        this.page = gameDetailNativePage;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch(position) {
            case 0:
                this.page.toolBar.setMoreVisibility(true);
                this.page.toolBar.setDownloadVisibility(false);
                this.page.toolBar.setGameVisibility(false);
                // subPage and forumFragment exist only after the adapter has created those
                // fragments, hence the null checks in each case.
                if(this.page.subPage != null) {
                    this.page.subPage.resumeVideo();
                }

                if(this.page.forumFragment != null) {
                    // Pull-to-refresh on the web fragment is turned off while tab 0 is selected
                    // and back on for tab 1.
                    this.page.forumFragment.setPullRefreshEnabled(false);
                }

                StatManager.getInstance().recordWithSub("pg_description", "", String.valueOf(this.page.gameId));
                break;
            case 1:
                this.page.toolBar.setMoreVisibility(false);
                this.page.toolBar.setDownloadVisibility(this.page.pageSelected);
                this.page.toolBar.setGameVisibility(this.page.pageSelected);
                if(this.page.subPage != null) {
                    this.page.subPage.pauseVideo();
                }

                if(this.page.forumFragment != null) {
                    this.page.forumFragment.setPullRefreshEnabled(true);
                }

                // The guide popup is closed, if showing, whenever a tab other than 0 is selected.
                if(this.page.guidePopup != null && this.page.guidePopup.isShowing()) {
                    this.page.guidePopup.dismiss();
                }

                Map<String, String> statMap = new HashMap<>();
                // The tab 1 event carries the page's from value under pag_col, while the tab 0
                // event records only the game id.
                statMap.put("pag_col", this.page.getFrom());
                StatManager.getInstance().recordWithMap("pg_understand", "", String.valueOf(this.page.gameId), null, statMap);
                this.page.showSpotViewPopup();
                break;
            default:
                if(this.page.subPage != null) {
                    this.page.subPage.pauseVideo();
                }

                if(this.page.guidePopup != null && this.page.guidePopup.isShowing()) {
                    this.page.guidePopup.dismiss();
                }
                break;
        }

    }
}
