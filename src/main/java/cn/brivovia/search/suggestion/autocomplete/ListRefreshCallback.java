/*
 * Rebinds the first-game view to its own current data when a result arrives, so that view redraws.
 * The object passed to onResult is not used, and nothing happens once the presenter has no view.
 */
package cn.brivovia.search.suggestion.autocomplete;

import cn.brivovia.library.util.ResultCallback2;

final class ListRefreshCallback implements ResultCallback2 {
    final SuggestionPresenter presenter;

    ListRefreshCallback(SuggestionPresenter suggestionPresenter) {
        this.presenter = suggestionPresenter;
    }

    @Override // cn.brivovia.library.util.ResultCallback2
    public final void onResult(Object o) {
        if (this.presenter.view != null) {
            ((SuggestionView) this.presenter.view).getFirstGameView().bindData(((SuggestionView) this.presenter.view).getFirstGameView().getData());
        }
    }
}
