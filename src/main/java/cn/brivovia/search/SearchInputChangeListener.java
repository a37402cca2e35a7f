/*
 * Drives the autocomplete list from the search bar. Non-empty text typed while the bar has focus
 * is passed to the autocomplete panel as the keyword. Empty text, text set while the bar lacks
 * focus, or a submitted search hides the list.
 */
package cn.brivovia.search;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brivovia.search.searchbar.SearchBarView;

final class SearchInputChangeListener implements SearchBarView.SearchTextListener {
    final SearchSuggestionFragment fragment;

    SearchInputChangeListener(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s) {
        // The focus check means text set while the bar is not focused hides the list instead of
        // querying suggestions.
        if (!TextUtils.isEmpty(s) && fragment.searchBar.hasFocus()) {
            fragment.autoCompletePanel.setKeyword(s.toString());
        } else {
            fragment.autoCompletePanel.hideList();
        }
    }

    @Override
    public final void onInputReady(EditText editText) {
        fragment.autoCompletePanel.hideList();
    }
}
