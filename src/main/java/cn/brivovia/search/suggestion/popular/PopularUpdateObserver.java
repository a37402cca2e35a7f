/*
 * Runs when the keyword list changes: it logs the visibility the keywords alone would give, and
 * hides the panel when a view is attached and both the game items and the keywords are empty.
 */
package cn.brivovia.search.suggestion.popular;

import android.view.View;

import com.norrirel.adapter.observable.AbstractDataObserver;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.search.model.SearchKeywordModel;

final class PopularUpdateObserver extends AbstractDataObserver {
    final PopularPresenter presenter;

    PopularUpdateObserver(PopularPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        StatLogger.log("PopularSuggestionPresenter#update %d", ((SearchKeywordModel) this.presenter.model).getKeywords().size() > 0 ? View.VISIBLE : View.GONE);
        // A null items list counts as empty.
        if (this.presenter.view != null && (this.presenter.items == null || this.presenter.items.size() <= 0) && ((SearchKeywordModel) this.presenter.model).getKeywords().size() <= 0) {
            ((PopularView) this.presenter.view).onTabSelected(View.GONE);
        }
    }
}
