package cn.brivovia.search.simple;

import android.view.View;

/**
 * Empties the search input; the text watcher then clears the keyword and hides this button.
 */
final class ClearButtonClickListener implements View.OnClickListener {
    final SearchWebPageFragment fragment;

    ClearButtonClickListener(SearchWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.searchInput.setText("");
    }
}
