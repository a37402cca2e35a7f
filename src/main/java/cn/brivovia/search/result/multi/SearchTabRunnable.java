/*
 * Deferred first step after the presenter attaches: it shows the result content, moves the pager
 * to the model's current tab without animation, and loads that tab when it is the first one.
 */
package cn.brivovia.search.result.multi;

import android.view.View;

import cn.brivovia.search.model.SearchTabModel;
import cn.brivovia.search.result.SearchResultListener;

final class SearchTabRunnable implements Runnable {
    final SearchPresenter presenter;

    SearchTabRunnable(SearchPresenter searchPresenter) {
        presenter = searchPresenter;
    }

    @Override
    public final void run() {
        // Returns quietly if the view, its pager or the model is gone by the time the post runs.
        if (presenter.view == null) {
            return;
        }
        if (((SearchTabHost) presenter.view).getViewPager() == null) {
            return;
        }
        if (presenter.model == null) {
            return;
        }
        ((SearchResultListener) presenter.view).setContentVisibility(View.VISIBLE);

        ((SearchTabHost) presenter.view).getViewPager().setCurrentItem(((SearchTabModel) presenter.model).getCurrentTabIndex(), false);

        // Only tab 0 is loaded here; for any other current index, this runnable loads nothing
        // itself.
        if (((SearchTabModel) presenter.model).getCurrentTabIndex() == 0) {
            presenter.loadTab(0, "" + presenter.queryId);
        }
    }
}
