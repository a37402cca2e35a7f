package cn.brivovia.search.simple;

import android.view.View;

/**
 * The bar's search button: searches the keyword in the input.
 */
final class SearchButtonClickListener implements View.OnClickListener {
    final SearchWebPageFragment fragment;

    SearchButtonClickListener(SearchWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.search(fragment.searchInput);
    }
}
