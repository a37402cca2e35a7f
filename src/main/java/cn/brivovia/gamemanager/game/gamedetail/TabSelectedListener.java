/*
 * Handles tab switches on the game detail page. On selection it collapses the pull header unless
 * the two-stage header is in stage 5, then finds the selected WebTabPage and its tag. When leaving
 * the detail tab it pauses the shared detail video, and it either logs a forum stat or stops
 * nested scrolling in a web child tab. It then records the tab index, updates the activity
 * entrance, clears the pager flags, notifies the page through onTabChanged and logs a tab_game
 * stat. Reselecting a tab only asks the pager to redraw.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailWebChildFragment;
import cn.brivovia.gamemanager.game.gamedetail.view.NativeGameDetail;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.library.uilib.generic.TabLayout;
import cn.brivovia.library.stat.tracking.StatManager;

import in.srain.cube.views.ptr.TwoDomainsHeader;

final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final SubGameDetailNativePage page;

    TabSelectedListener(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        // 页头未处于状态5时, 切换tab先收起下拉
        int action = 0;
        // action stays 0 when the header is not a TwoDomainsHeader, which is not stage 5, so the
        // header still collapses.
        if (page.ptrHeaderConfig != null && page.ptrHeaderConfig.ptrFrameLayout.getHeaderView() instanceof TwoDomainsHeader) {
            action = ((TwoDomainsHeader) page.ptrHeaderConfig.ptrFrameLayout.getHeaderView()).a;
        }
        if (page.ptrHeaderConfig != null && action != 5) page.ptrHeaderConfig.ptrFrameLayout.collapse();

        // The cast expects every pager fragment to be a WebTabPage; a null item ends the handler
        // before currentTabIndex or the entrance are updated.
        WebTabPage fragment = (WebTabPage) page.pagerAdapter.getItem(tab.getPosition());
        if (fragment == null) return;

        // getTitle2 supplies the tag used for every comparison below and for the stat flag lookup.
        String newTag = fragment.getTitle2();
        if (!"zq_detail".equals(newTag)) {
            // 进入除了详情以外的任意一个 tab，就需要暂停掉走详情播放的视频
            if (NativeGameDetail.sharedVideoView != null && NativeGameDetail.sharedVideoView.isPlaying()) {
                NativeGameDetail.sharedVideoView.pause();
            }

            if ("zq_forum".equals(newTag)) {
                String label = page.statInfo == null ? "" : page.statInfo.a1;
                // label and anMap both tolerate a null statInfo.
                StatManager.getInstance().addStat("pg_forum", label, "", "", page.statInfo == null ? null : page.statInfo.anMap);
            } else if (fragment instanceof GameDetailWebChildFragment) {
                GameDetailWebChildFragment tabPage = (GameDetailWebChildFragment) fragment;
                if (tabPage.browserTab != null) {
                    tabPage.browserTab.stopNestedScroll();
                }
            }
        }

        // 缓存当前 tab index
        page.currentTabIndex = tab.getPosition();
        // The entrance shows and accepts clicks only on tab 0, and only once activity info has
        // arrived.
        page.activityEntrance.setVisibility(page.currentTabIndex == 0 && page.activeInfo != null ? View.VISIBLE : View.GONE);
        page.activityEntrance.setEnabled(page.currentTabIndex == 0 && page.activeInfo != null ? true : false);

        // Both pager flags are cleared on every selection, so a setting made for the previous tab
        // does not carry over.
        page.mViewPager.setForceDisableTouchScroll(false);
        page.mViewPager.setInterceptForNative(false);

        SubGameDetailNativePage.onTabChanged(page, tab, newTag);

        // The stat label comes from the tag's entry in sTabStatFlags, and only the detail tab
        // passes yjj_wxxl as the extra value.
        StatManager.getInstance().addStat(
                "tab_game",
                GameDetailTabs.sTabStatFlags.get(newTag),
                String.valueOf(page.gameId),
                "zq_detail".equals(newTag) ? "yjj_wxxl" : "",
                page.statInfo == null ? null : page.statInfo.anMap);
    }
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) { }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Reselecting does not reload anything; it only requests a redraw of the pager.
        page.mViewPager.postInvalidate();
    }
}
