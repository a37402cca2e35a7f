/*
 * Pull-to-refresh handler for SectionFragment. A pull may start only when the state view shows
 * content and the list is at its very top. Starting a refresh asks the fragment to refresh its
 * content and reload data, and records a bar_refresh stat.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class SectionPtrHandler implements in.srain.cube.views.ptr.PtrHandler {
    final SectionFragment sectionFragment;

    SectionPtrHandler(SectionFragment sectionFragment2) {
        this.sectionFragment = sectionFragment2;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        boolean z = true;
        if (this.sectionFragment.stateView.getState() != NGStateView.ViewState.CONTENT) {
            return false;
        }
        // An empty list has no child, so a pull is allowed in that case.
        View childAt = this.sectionFragment.recyclerView.getChildAt(0);
        if (childAt == null) {
            return true;
        }
        if (this.sectionFragment.recyclerView.getChildLayoutPosition(childAt) == 0) {
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // At the top, the first item's top equals its top margin. With a margin of 8 and a
                // top of 8 the pull is allowed, while a top of 0 after scrolling blocks it. Items
                // without margin params also block it.
                if (childAt.getTop() != ((ViewGroup.MarginLayoutParams) layoutParams).topMargin) {
                    z = false;
                }
                return z;
            }
        }
        return false;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.sectionFragment.refreshContent(true);
        this.sectionFragment.loadData(true);
        StatManager.getInstance().recordArgs("bar_refresh", "xy_all");
    }

    @Override
    public final void onRefreshFinished() {
    }

    @Override
    public final void onStatusChange(int i) {
    }
}
