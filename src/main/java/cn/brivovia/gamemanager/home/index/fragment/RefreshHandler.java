/*
 * Pull-to-refresh handler for the home list. Refresh is allowed only while the state view shows
 * content and the list sits at its top. Starting a refresh marks it pending, reloads panel data,
 * records a stat and stops any playing video.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.videoplayer.VideoPlayerManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class RefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final HomeIndexFragment fragment;

    RefreshHandler(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        boolean canRefresh = false;
        if (this.fragment.stateView.getState() != NGStateView.ViewState.CONTENT) {
            return false;
        }
        // A list with no children allows refresh.
        View childAt = this.fragment.recyclerView.getChildAt(0);
        if (childAt == null) {
            return true;
        }
        // 仅当第一项完全露出时允许下拉刷新
        if (this.fragment.recyclerView.getChildLayoutPosition(childAt) == 0) {
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // A top equal to the top margin means nothing is scrolled away: margin 8 with top
                // 8 passes, top -20 fails. Layout params without margins deny refresh.
                if (childAt.getTop() == marginLayoutParams.topMargin) {
                    canRefresh = true;
                }
                return canRefresh;
            }
        }
        return false;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Set before loading so LoadMoreListener skips next-page loads during the refresh; nothing
        // here clears it.
        this.fragment.pendingRefresh = true;
        this.fragment.loadPanelData(true);
        StatManager.getInstance().recordArgs("bar_refresh", "sy_all");
        VideoPlayerManager player = VideoPlayerManager.peekInstance();
        if (player != null) {
            player.stopPlay("normal");
        }
    }

    @Override
    public final void onStatusChange(int i) {
    }

    @Override
    public final void onRefreshFinished() {
    }
}
