package cn.brivovia.search.searchbar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Passes each change of the input to the presenter and to the bar's listeners, and shows the
 * clear button only while there is text.
 */
final class SearchTextWatcher implements TextWatcher {

    private final SearchBarView owner;

    SearchTextWatcher(SearchBarView searchBar) {
        this.owner = searchBar;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        owner.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        ((SearchPresenter) owner.presenter).onTextChanged(s);
        if (owner.listeners != null) {
            for (SearchBarView.SearchTextListener listener : owner.listeners) {
                if (listener != null) {
                    listener.onTextChanged(s);
                }
            }
        }
    }
}
