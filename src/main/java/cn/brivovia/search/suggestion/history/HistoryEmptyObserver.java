/*
 * Shows or hides the history panel when the history list changes: View.VISIBLE when the model's
 * history has any entry, View.GONE when it is empty.
 */
package cn.brivovia.search.suggestion.history;

import android.view.View;

import com.norrirel.adapter.observable.AbstractDataObserver;

import cn.brivovia.search.model.SearchHistoryModel;

final class HistoryEmptyObserver extends AbstractDataObserver {
    final HistoryPresenter presenter;

    HistoryEmptyObserver(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        // Nothing happens before a view has been attached.
        if (presenter.view != null) {
            ((HistoryViewContract) presenter.view).onTabSelected(((SearchHistoryModel) presenter.model).getHistory().size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
