/*
 * Forwards a click on the search bar's button to the bar's presenter as a submit.
 */
package cn.brivovia.search.searchbar;

import android.view.View;

/**
 * The search button submits the input.
 */
final class SearchButtonClickListener implements View.OnClickListener {

    private final SearchBarView owner;

    SearchButtonClickListener(SearchBarView searchBar) {
        this.owner = searchBar;
    }

    /**
     * The cast throws ClassCastException if the bar holds a presenter that is not a
     * SearchPresenter.
     */
    @Override
    public final void onClick(View v) {
        ((SearchPresenter) owner.presenter).onSearchSubmit();
    }
}
