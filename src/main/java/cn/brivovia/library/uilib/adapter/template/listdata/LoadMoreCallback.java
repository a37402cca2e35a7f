/*
 * Result handler for a load-more request: on success it appends the page to the model's list and
 * updates the view, and on failure it sends the error to the footer. Both outcomes clear the
 * load-more flag.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import android.os.Bundle;

import cn.brivovia.library.network.net.model.paging.PageListener;

import java.util.List;

final class LoadMoreCallback implements PageListener {
    final ListPresenter presenter;

    LoadMoreCallback(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object data, Object extra) {
        List list = (List) data;
        Bundle bundle = (Bundle) extra;

        presenter.model.getData().addAll(list);
        presenter.updateView();
        // The flag is cleared only after updateView returns, so it is still set while the view
        // updates.
        presenter.loadingFlags[ListPresenter.LOADING_MORE] = false;
    }

    @Override
    public final void onFailure(int error, String msg) {
        presenter.loadingFlags[ListPresenter.LOADING_MORE] = false;
        presenter.handleError(false, error, msg);
    }
}
