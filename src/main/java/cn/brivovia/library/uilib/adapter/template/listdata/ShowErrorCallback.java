/*
 * Post action set by handleError when the list is empty: once the refresh completes, it switches
 * the view to the error state.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import cn.brivovia.library.uilib.adapter.template.RefreshView;

final class ShowErrorCallback implements RefreshView.RefreshCompleteCallback {
    final ListPresenter presenter;

    ShowErrorCallback(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRefreshComplete() {
        presenter.view.showErrorState();
    }
}
