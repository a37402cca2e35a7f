/*
 * Result handler for a refresh request: on success the page goes to the list's replaceData and the
 * view is updated, and failures take the refresh error path. Both outcomes clear the REFRESHING
 * flag, which blocks load-more while set.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import android.os.Bundle;

import cn.brivovia.library.network.net.model.paging.PageListener;

import java.util.List;

final class RefreshCallback implements PageListener {
    final ListPresenter presenter;

    RefreshCallback(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object data, Object extra) {
        List list = (List) data;
        Bundle bundle = (Bundle) extra;
        presenter.model.getData().replaceData(list);
        presenter.updateView();
        presenter.loadingFlags[ListPresenter.REFRESHING] = false;
    }

    @Override
    public final void onFailure(int error, String msg) {
        presenter.loadingFlags[ListPresenter.REFRESHING] = false;
        presenter.handleError(true, error, msg);
    }
}
