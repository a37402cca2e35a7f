/*
 * Drives a PtrFrameLayout pull-to-refresh container through the RefreshView interface.
 * setRefreshHandler installs a RefreshHandlerAdapter that reads this controller's refreshCallback
 * on every pull check, so setRefreshCheck may be called before or after it. refreshComplete hands
 * its callback to a one-shot RefreshCompleteListener that fires when the layout finishes.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.template.RefreshView;
import cn.brivovia.library.uilib.adapter.template.RefreshView.RefreshCheck;
import cn.brivovia.library.uilib.adapter.template.RefreshView.RefreshCompleteCallback;
import cn.brivovia.library.uilib.adapter.template.RefreshView.RefreshHandler;
import cn.brivovia.library.util.DensityUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 默认的刷新视图状态管理器，封装PtrFrameLayout控制器
 *
 */
public final class PtrRefreshController implements RefreshView {

    PtrFrameLayout ptrLayout;
    /**
     * Optional override for whether a pull may start; while null, the RefreshHandler's own
     * canRefresh decides.
     */
    RefreshCheck refreshCallback;

    public PtrRefreshController(PtrFrameLayout ptrLayout) {
        this.ptrLayout = ptrLayout;
    }

    @Override
    public final void startRefresh() {
        ptrLayout.autoRefresh(false);
    }

    @Override
    public final void setRefreshHandler(RefreshHandler loadCallback) {
        // A null handler is ignored and keeps any handler installed earlier.
        if (loadCallback != null) {
            ptrLayout.setPtrHandler(new RefreshHandlerAdapter(this, loadCallback));
        }
    }

    @Override
    public final void setRefreshCheck(RefreshCheck callback) {
        refreshCallback = callback;
    }

    @Override
    public final void refreshComplete(RefreshCompleteCallback refreshListener) {
        // With no layout, or a status of INIT or COMPLETE, no refresh is in progress, so the
        // callback runs at once instead of waiting for an event that would not come.
        if (ptrLayout == null || ptrLayout.currentStatus == PtrFrameLayout.PTR_STATUS_COMPLETE || ptrLayout.currentStatus == PtrFrameLayout.PTR_STATUS_INIT) {
            if (refreshListener != null) {
                refreshListener.onRefreshComplete();
            }
        } else {
            StatLogger.log("conio refreshComplete");
            // The listener is added before the layout is told to finish, so its finished event
            // cannot be missed.
            ptrLayout.addPtrUIHandler(new RefreshCompleteListener(this, refreshListener));
            ptrLayout.refreshComplete(false, true);
        }
    }

    @Override
    public final void resetHeader() {
        // Swaps in a blank header, full width and 300 dp tall, converted to pixels with the
        // layout's context.
        View header = new View(ptrLayout.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ptrLayout.getContext(), 300.0F));
        header.setLayoutParams(params);
        ptrLayout.setHeaderView(header);
    }

}
