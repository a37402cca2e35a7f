/*
 * Result handler for a prepend request: the page is inserted before the existing items, so [c, d]
 * plus [a, b] gives [a, b, c, d]. Failures are handled like refresh failures, and both outcomes
 * clear the PREPENDING flag.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import android.os.Bundle;

import cn.brivovia.library.network.net.model.paging.PageListener;

import java.util.List;

final class PrependCallback implements PageListener {
    final ListPresenter presenter;

    PrependCallback(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object data, Object extra) {
        List list = (List) data;
        Bundle bundle = (Bundle) extra;

        List originList = presenter.model.getData();
        // A null data list skips the insert, but the view is still updated and the flag is
        // cleared.
        if (originList != null) {
            originList.addAll(0, list);
        }

        presenter.updateView();
        presenter.loadingFlags[ListPresenter.PREPENDING] = false;
    }

    @Override
    public final void onFailure(int error, String msg) {
        presenter.loadingFlags[ListPresenter.PREPENDING] = false;
        presenter.handleError(true, error, msg);
    }
}
