/*
 * Watches the hot-word list. When the list has entries, it shows the related-word container in the
 * given page and records a "search_relation" statistic with the current keyword. When the list is
 * empty, it hides the container.
 */
package cn.brivovia.search.widget;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

import com.norrirel.adapter.observable.AbstractDataObserver;

import elritia.wk.R;

final class RelationWordObserver extends AbstractDataObserver {

    final SearchTabViewFactory owner;
    final View container;

    RelationWordObserver(SearchTabViewFactory owner, View container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public final void onChanged() {
        if (owner.searchModel.getHotWords().size() > 0) {
            container.findViewById(R.id.layout_relation_search_word_container).setVisibility(View.VISIBLE);
            // This fires on every change notification while words exist, so one search can record
            // it more than once.
            StatManager.getInstance().recordArgs("search_relation", owner.searchModel.getSearchParams().getKeyword());
        } else {
            container.findViewById(R.id.layout_relation_search_word_container).setVisibility(View.GONE);
        }
    }
}
