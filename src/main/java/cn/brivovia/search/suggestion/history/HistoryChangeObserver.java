/*
 * Refreshes the history tags when the observed keyword list changes, by pointing the adapter at
 * the view's keyword list, redrawing it and passing 0 (View.VISIBLE) to onTabSelected.
 */
package cn.brivovia.search.suggestion.history;

import com.norrirel.adapter.observable.AbstractDataObserver;

final class HistoryChangeObserver extends AbstractDataObserver {
    final HistoryView historyView;

    HistoryChangeObserver(HistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public final void onChanged() {
        // Skipped until setDataSource has built the layout.
        if (historyView.ingredientLayout != null) {
            HistoryView.HistoryAdapter history = historyView.historyAdapter;
            history.items = historyView.keywordData;
            history.notifyDataSetChanged();
            historyView.onTabSelected(0);
        }
    }
}
