/*
 * Pull-to-refresh UI handler for the favorite tabs that switches pulling off. checkCanDoRefresh
 * always returns false, so a refresh never begins, and onRefreshBegin does nothing.
 */
package cn.brivovia.sns.favorite;

import android.view.View;

import cn.brivovia.sns.base.template.list.PtrUiHandlerAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh handler that never allows a pull.
 */
final class TabPullRefreshHandler extends PtrUiHandlerAdapter {

    final AbstractTabBaseFragment fragment;

    TabPullRefreshHandler(AbstractTabBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }
}
