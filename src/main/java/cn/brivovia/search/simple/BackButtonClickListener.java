package cn.brivovia.search.simple;

import android.view.View;

/**
 * The bar's back button: leaves the search page the way the back key does.
 */
final class BackButtonClickListener implements View.OnClickListener {
    final SearchWebPageFragment fragment;

    BackButtonClickListener(SearchWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleBackPress();
    }
}
