package cn.brivovia.library.uilib.adapter.template.listdata;

import cn.brivovia.library.uilib.adapter.template.RefreshView;

/**
 * Passes a pull-to-refresh on to ListPresenter.refresh; a pull is allowed unless a refresh or a
 * load is running.
 */
final class ReloadTrigger implements RefreshView.RefreshHandler {
    final ListPresenter presenter;

    ReloadTrigger(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean canRefresh() {
        return !presenter.loadingFlags[ListPresenter.REFRESHING] && !presenter.loadingFlags[ListPresenter.LOADING_MORE];
    }

    @Override
    public final void onRefresh() {
        presenter.refresh(true);
    }
}
