/*
 * Pull-to-refresh handler for ForumBaseTabFragment that turns the gesture off. checkCanDoRefresh
 * always returns false, so the frame never starts a refresh, and the status and refresh callbacks
 * are empty.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class ForumBaseTabPtrHandler implements in.srain.cube.views.ptr.PtrHandler {

    final ForumBaseTabFragment fragment;

    ForumBaseTabPtrHandler(ForumBaseTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public final void onStatusChange(int offset) {
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public final void onRefreshFinished() {
    }
}
