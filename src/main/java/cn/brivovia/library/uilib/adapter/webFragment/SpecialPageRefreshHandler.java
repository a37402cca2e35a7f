/*
 * Pull-to-refresh handler that never lets a pull start. If a refresh does begin, it reloads the
 * page's browser tab.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class SpecialPageRefreshHandler implements PtrHandler {
    final SpecialPage page;

    SpecialPageRefreshHandler(SpecialPage page) {
        this.page = page;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returns false in every case, so pulling never starts a refresh on this page.
        return false;
    }

    @Override
    public final void onRefreshFinished() {

    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        page.browserTab.reload();
    }

    @Override
    public final void onStatusChange(int offset) {

    }
}
