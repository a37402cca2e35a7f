/*
 * Drives pull-to-refresh on the game detail page. A pull is allowed only when the page says its
 * content can refresh and the app bar is not scrolled above the top. When a refresh begins and the
 * two-stage header is in stage 2, the handler resolves the current tab's tag, finds the matching
 * fragment and reloads it in a way that depends on the tab. It logs a pulldown stat for the detail
 * and forum tabs and stops any video player that exists.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailWebChildFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.RecommendGameFragment;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.videoplayer.VideoPlayerManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.TwoDomainsHeader;
import in.srain.cube.views.ptr.PtrHandler;

final class PullRefreshHandler implements PtrHandler {

    final SubGameDetailNativePage page;

    PullRefreshHandler(SubGameDetailNativePage page) {
        this.page = page;
    }

    // 是否可以下拉刷新
    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // A negative app bar top means it is scrolled up, which blocks the pull.
        return page.canContentRefresh() && page.appBar.getTop() >= 0;
    }

    // 开始刷新
    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Set on refresh start and cleared in onRefreshFinished when the header resets.
        page.hasLoadedOnce = true;

        // 页头处于第二阶段时, 刷新当前tab对应的page.
        int ptrPage = ((TwoDomainsHeader) ptrFrameLayout.getHeaderView()).a;
        // A header stage other than 2 does nothing more here, so this method does not complete the
        // refresh.
        if (ptrPage == 2) {
            int currentItem = page.mViewPager.getCurrentItem();
            // With 3 tabs, for example, valid items are 0 to 2; an item of 3 returns without
            // completing the refresh.
            if (currentItem < 0 || currentItem > (page.mTabLayout.tabs.size() - 1)) return; // 检查越界访问
            String tag = (String) page.mTabLayout.getTabAt(currentItem).tag;

            // With an empty tag no tab page can be chosen, so the refresh completes at once.
            if (TextUtils.isEmpty(tag)) {
                ptrFrameLayout.refreshComplete(false, false);
                return;
            }

            // 查找tag对应的tab位置, 找不到时用第一个
            int index = 0;
            // Finds the position of the first tab with this tag. That is normally currentItem, but
            // if an earlier tab has the same tag, the earlier position is used.
            for (int i = 0; i < page.mTabLayout.tabs.size(); i++) {
                if (tag.equals(page.mTabLayout.getTabAt(i).tag)) {
                    index = i;
                    break;
                }
            }
            // A null fragment returns without completing the refresh.
            Fragment fragment = page.pagerAdapter.getItem(index);
            if (fragment == null) return;

            String statTag = "";
            // The detail tab reloads through requestDetail(true). The forum tab only gets a stat
            // label. Web child and recommend fragments reload themselves, and fragments of any
            // other type are left as they are.
            if ("zq_detail".equals(tag)) {
                page.requestDetail(true);
                statTag = "zq_xqy";
            } else if ("zq_forum".equals(tag)) {
                statTag = "zq_lt";
            } else if (fragment instanceof GameDetailWebChildFragment) {
                ((GameDetailWebChildFragment) fragment).loadIfReady();
            } else if (fragment instanceof RecommendGameFragment) {
                ((RecommendGameFragment) fragment).loadRecommend();
            }

            if (!TextUtils.isEmpty(statTag)) {
                StatManager.getInstance().addStat("btn_pulldown", statTag, String.valueOf(page.gameId), null, page.statInfo.anMap);
            }

            // The player is stopped only when peekInstance returns one.
            VideoPlayerManager vpm = VideoPlayerManager.peekInstance();
            if (vpm != null) {
                vpm.stopPlay("normal");
            }
        }
    }

    // 下拉位置变化
    @Override
    public final void onStatusChange(int pos) { }

    // 刷新复位
    @Override
    public final void onRefreshFinished() {
        page.hasLoadedOnce = false;
    }
}
