/*
 * Hides the history, popular and autocomplete panels, and closes the autocomplete list, whenever
 * the result panel reports that it became VISIBLE.
 */
package cn.brivovia.search;

import android.view.View;

import cn.brivovia.search.widget.PanelVisibilityListener;

final class SearchPanelVisibilityListener implements PanelVisibilityListener {
    final SearchSuggestionFragment fragment;

    SearchPanelVisibilityListener(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        // GONE or INVISIBLE values do nothing here; the suggestion view is brought back by
        // interceptsBack and by clearing the input.
        if (visibility == View.VISIBLE) {
            fragment.historyPanel.setVisibility(View.GONE);
            fragment.popularPanel.setVisibility(View.GONE);
            fragment.autoCompletePanel.setVisibility(View.GONE);
            fragment.autoCompletePanel.hideList();
        }
    }
}
