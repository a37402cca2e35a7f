/*
 * Post action set by updateView when the list is empty: once the refresh completes, it switches
 * the view to the empty state.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import cn.brivovia.library.uilib.adapter.template.RefreshView;

final class ShowEmptyCallback implements RefreshView.RefreshCompleteCallback {
    final ListPresenter presenter;

    ShowEmptyCallback(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRefreshComplete() {
        presenter.view.showEmptyState();
    }
}
