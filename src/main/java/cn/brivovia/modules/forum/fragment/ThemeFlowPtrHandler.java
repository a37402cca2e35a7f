/*
 * Connects pull-to-refresh to the theme flow. A pull is allowed only when the recycler view cannot
 * scroll further up. A refresh sets needsRefresh, reloads and stops any video playing, and
 * finishing clears needsRefresh.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.brivovia.videoplayer.VideoPlayerManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class ThemeFlowPtrHandler implements in.srain.cube.views.ptr.PtrHandler {
    final ThemeFlowBaseFragment fragment;

    ThemeFlowPtrHandler(ThemeFlowBaseFragment themeFlowBaseFragment) {
        this.fragment = themeFlowBaseFragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        return !android.support.v4.view.ViewCompat.canScrollVertically(this.fragment.recyclerView, -1);
    }

    @Override
    public final void onStatusChange(int i) {
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The flag is raised before refresh() runs and stays set until onRefreshFinished.
        this.fragment.needsRefresh = true;
        this.fragment.refresh();
        VideoPlayerManager peekInstance = VideoPlayerManager.peekInstance();
        if (peekInstance != null) {
            peekInstance.stopPlay("normal");
        }
    }

    @Override
    public final void onRefreshFinished() {
        this.fragment.needsRefresh = false;
    }
}
