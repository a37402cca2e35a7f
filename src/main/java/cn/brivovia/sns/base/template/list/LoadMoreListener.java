/*
 * Load-more trigger for a list presenter: when the list asks for more, it logs the loader's
 * request key and, only if no request is pending, updates the load-more footer and fetches the
 * next page.
 */
package cn.brivovia.sns.base.template.list;

import cn.brivovia.library.network.net.model.paging.PageLoader;
import cn.brivovia.library.stat.log.StatLogger;

import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;

final class LoadMoreListener implements LoadMoreHandler {
    final ListDataPresenter presenter;

    LoadMoreListener(ListDataPresenter listPresenter) {
        presenter = listPresenter;
    }

    @Override
    public final void a() {
        StatLogger.debug("conio onLoadMore");

        ListDataPresenter widget = presenter;

        PageLoader pageLoader = widget.getLoader();
        StatLogger.debug("conio nextpage: " + PageRequestManager.getRequestKey(pageLoader));

        // Also skips loading when no loader is set, since hasPendingRequest reports busy then.
        if (!widget.requestHelper.hasPendingRequest(false)) {

            // Tells the footer the list is not empty and more pages exist before the request goes
            // out.
            widget.refreshController.finishLoadMore(false, true);

            widget.requestHelper.loadNextPage();
        }
    }
}
