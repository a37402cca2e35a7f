/*
 * Drives pull-to-refresh on the forum home page. checkCanDoRefresh decides whether a pull may
 * start. onRefreshBegin stops any playing video, finds the page fragment behind the selected tab,
 * refreshes it and reloads the forum info. onRefreshFinished clears the refreshing flag that the
 * handler shares with ForumHomeFragment, along with the tab layout, tab config and pager adapter.
 */
package cn.brivovia.modules.forum.fragment;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.videoplayer.VideoPlayerManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class ForumHomeRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final ForumHomeFragment homeFragment;

    ForumHomeRefreshHandler(ForumHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override // in.srain.cube.views.ptr.PtrHandler
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the fragment has not disabled refresh and the header
        // container's top is zero or more, so a pull is refused while the header is scrolled up to
        // a negative top.
        return !this.homeFragment.isRefreshDisabled() && this.homeFragment.headerContainer.getTop() >= 0;
    }

    @Override // in.srain.cube.views.ptr.PtrHandler
    public final void onRefreshBegin(PtrFrameLayout frame) {
        // The refreshing flag stops a second pull from starting another refresh. onRefreshFinished clears it.
        if (!this.homeFragment.refreshing) {
            this.homeFragment.refreshing = true;
            // peekInstance can return null when no player exists; otherwise playback is stopped
            // with the reason "normal" before the page reloads.
            VideoPlayerManager videoPlayerManager = VideoPlayerManager.peekInstance();
            if (videoPlayerManager != null) {
                videoPlayerManager.stopPlay("normal");
            }
            int selectIndex = this.homeFragment.tabLayout.getSelectedTabPosition();
            // If no tab is selected (-1) or the index is outside the tab list, return without
            // calling frame.refreshComplete. The refreshing flag then stays set until onRefreshFinished runs.
            if (selectIndex < 0 || selectIndex > this.homeFragment.tabConfig.tabs.size() - 1) {
                return;
            }
            // A null or empty route skips the tab lookup and falls through to refreshComplete,
            // which ends the pull at once.
            String currentTabRoute = (String) this.homeFragment.tabConfig.getTab(selectIndex).route;
            if (!TextUtils.isEmpty(currentTabRoute)) {
                ForumHomeFragment forumHomeFragment = this.homeFragment;
                // Find the tab with this route; the first tab is used when none matches
                int currentIndex = 0;
                int i = 0;
                while (true) {
                    if (i >= forumHomeFragment.tabConfig.tabs.size()) {
                        break;
                    } else if (currentTabRoute.equals(forumHomeFragment.tabConfig.getTab(i).route)) {
                        currentIndex = i;
                        break;
                    } else {
                        i++;
                    }
                }
                // A null fragment returns here with nothing refreshed and no refreshComplete call.
                Fragment refreshFragment = this.homeFragment.pagerAdapter.getFragment(currentIndex);
                if (refreshFragment != null) {
                    // Only ForumBaseTabFragment pages are refreshed, but the forum info is
                    // reloaded for any page type.
                    if (refreshFragment instanceof ForumBaseTabFragment) {
                        ((ForumBaseTabFragment) refreshFragment).refresh();
                    }
                    this.homeFragment.refreshForumInfo();
                    return;
                }
                return;
            }
            // Only the empty-route case reaches this line, closing the pull indicator because no
            // page refresh was started.
            frame.refreshComplete(false, false);
        }
    }

    @Override // in.srain.cube.views.ptr.PtrHandler
    public final void onStatusChange(int swipeOffset) {
    }

    @Override // in.srain.cube.views.ptr.PtrHandler
    public final void onRefreshFinished() {
        this.homeFragment.refreshing = false;
    }
}
