/*
 * Observer on the presenter's item list, registered in attachView. After each change it shows the
 * view's list when there are items and hides it otherwise.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.view.View;
import cn.brivovia.search.model.impl.SuggestionResult;

import com.norrirel.adapter.observable.AbstractDataObserver;

final class SuggestionAdapterObserver extends AbstractDataObserver {
    final SuggestionPresenter2 presenter;

    SuggestionAdapterObserver(SuggestionPresenter2 suggestionPresenter2) {
        this.presenter = suggestionPresenter2;
    }

    @Override // com.norrirel.adapter.observable.AbstractDataObserver
    public final void onChanged() {
        int size = ((SuggestionResult) this.presenter.dataModel).items.size();
        if (this.presenter.view != null) {
            ((SuggestionView) this.presenter.view).onTabSelected(size > 0 ? 0 : 8);
        }
        // This observer only hides the empty view; it does not show it again when the items drop
        // back to zero.
        if (size > 0 && this.presenter.emptyView != null) {
            this.presenter.emptyView.setVisibility(View.GONE);
        }
    }
}
