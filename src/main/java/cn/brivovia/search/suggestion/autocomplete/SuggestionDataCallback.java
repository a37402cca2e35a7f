/*
 * Receives a finished suggestion query for SuggestionPresenter2. On success it passes the returned
 * list to the view as words, then sets the list's visibility from the size of the data model's
 * items. On failure it only logs the status code and message.
 */
package cn.brivovia.search.suggestion.autocomplete;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.search.model.impl.SuggestionResult;

import java.util.ArrayList;

final class SuggestionDataCallback implements ResultCallback {
    final SuggestionPresenter2 presenter;

    SuggestionDataCallback(SuggestionPresenter2 suggestionPresenter2) {
        this.presenter = suggestionPresenter2;
    }

    @Override // cn.brivovia.library.util.ResultCallback
    public final void onSuccess(Object o) {
        boolean hasItems;
        ArrayList list = (ArrayList) o;
        // A null result leaves the current words and visibility unchanged; an empty one clears them.
        if (this.presenter.view != null && list != null) {
            ((SuggestionView) this.presenter.view).setWords(list);
            SuggestionView suggestionView = (SuggestionView) this.presenter.view;
            // Visibility depends on the data model's items rather than on the returned list, and
            // the count is taken after setWords has run. A count of 0 hides the list with
            // View.GONE (8); any other count shows it with View.VISIBLE (0).
            if (((SuggestionResult) this.presenter.dataModel).items.size() > 0) {
                hasItems = true;
            } else {
                hasItems = false;
            }
            suggestionView.onTabSelected(hasItems ? 0 : 8);
        }
    }

    @Override // cn.brivovia.library.util.ResultCallback
    public final void onFailure(int i, String str) {
        StatLogger.log("WeakReferenceHandler#handleMessage  onFailed statusCode is: %d, errorMsg is : %s", Integer.valueOf(i), str);
    }
}
