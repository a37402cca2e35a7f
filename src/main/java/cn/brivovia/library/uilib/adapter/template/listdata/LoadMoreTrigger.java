/*
 * Adapts the load-more library's callback to the presenter, so each call of a() runs
 * ListPresenter.loadMore.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;

final class LoadMoreTrigger implements LoadMoreHandler {
    final ListPresenter presenter;

    LoadMoreTrigger(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a() {
        presenter.loadMore();
    }
}
