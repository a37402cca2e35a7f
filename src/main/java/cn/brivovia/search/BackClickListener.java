/*
 * Sends clicks on the fragment's back button straight to its handleBackPress, with no checks of
 * its own.
 */
package cn.brivovia.search;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final SearchSuggestionFragment fragment;

    BackClickListener(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleBackPress();

    }
}
