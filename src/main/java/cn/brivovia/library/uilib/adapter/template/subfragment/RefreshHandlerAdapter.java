/*
 * Bridges PtrFrameLayout's PtrHandler calls to a RefreshHandler: pull checks and refresh start go
 * to the caller, and the remaining callbacks are ignored.
 */
package cn.brivovia.library.uilib.adapter.template.subfragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.template.RefreshView.RefreshHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * PtrFrameLayout 刷新事件 适配器
 *
 */
final class RefreshHandlerAdapter implements PtrHandler {

    final PtrRefreshController owner;
    final RefreshHandler loadCallback;

    RefreshHandlerAdapter(PtrRefreshController owner, RefreshHandler loadCallback) {
        this.owner = owner;
        this.loadCallback = loadCallback;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The owner's refreshCallback is read on every check, so a RefreshCheck set later wins
        // over loadCallback.canRefresh without reinstalling this adapter.
        return owner.refreshCallback != null ? owner.refreshCallback.canRefresh() : loadCallback.canRefresh();
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        // loadCallback is non-null because the controller only builds this adapter for a non-null
        // handler.
        loadCallback.onRefresh();
    }

    @Override
    public final void onRefreshFinished() {

    }

    @Override
    public final void onStatusChange(int pos) {

    }
}
