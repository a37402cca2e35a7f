/*
 * Listens to a PtrFrameLayout for one refresh cycle on behalf of
 * PtrRefreshController.refreshComplete, ignoring every UI event except the finished one.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import cn.brivovia.library.uilib.adapter.template.RefreshView.RefreshCompleteCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameIndicator;

/**
 * PtrFrameLayout 刷新完成 适配器
 *
 */
final class RefreshCompleteListener implements PtrUIHandler {

    final PtrRefreshController owner;
    /**
     * May be null; then the listener only removes itself.
     */
    final RefreshCompleteCallback completeCallback;

    RefreshCompleteListener(PtrRefreshController owner, RefreshCompleteCallback completeCallback) {
        this.owner = owner;
        this.completeCallback = completeCallback;
    }

    @Override
    public final void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame, PtrFrameIndicator indicator) {

    }

    @Override
    public final void onUIRefreshFinished(PtrFrameLayout frame) {
        // Runs the caller's callback, then unregisters through the owner's layout, so the next
        // refreshComplete starts with a fresh listener and this callback cannot run twice.
        if (completeCallback != null) {
            completeCallback.onRefreshComplete();
        }
        owner.ptrLayout.removePtrUIHandler(this);
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean direction, byte moveStatus, PtrFrameIndicator indicator) {

    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame, boolean direction) {

    }
}
