/*
 * One-shot UI handler that RefreshController attaches before ending a pull-to-refresh; once the
 * frame reports the refresh finished, it runs the optional callback and detaches itself.
 */
package cn.brivovia.sns.base.template.list;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrFrameIndicator;

final class RefreshCompleteListener implements PtrUIHandler {
    final RefreshController controller;
    final RefreshController.RefreshDoneCallback callback;
    final PtrFrameLayout ptrFrame;

    RefreshCompleteListener(RefreshController refreshController, RefreshController.RefreshDoneCallback done, PtrFrameLayout ptrFrame) {
        controller = refreshController;
        callback = done;
        this.ptrFrame = ptrFrame;
    }

    @Override
    public final void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame, PtrFrameIndicator indicator) {
        // A refresh that starts while this handler is attached is ended at once.
        frame.refreshComplete(false, false);
    }

    @Override
    public final void onUIRefreshFinished(PtrFrameLayout frame) {
        // The callback is optional; a null one just detaches the handler.
        if (callback != null) {
            callback.onDone();
        }
        // Detaching keeps the callback from firing again on later refresh cycles.
        ptrFrame.removePtrUIHandler(this);
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrFrameIndicator indicator) {
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame, boolean isUnderTouch) {
    }
}
