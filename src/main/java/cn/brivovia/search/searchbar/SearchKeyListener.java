package cn.brivovia.search.searchbar;

import android.view.KeyEvent;
import android.view.View;

/**
 * The enter key of the keyboard submits the input, once, when it is released.
 */
final class SearchKeyListener implements View.OnKeyListener {

    private final SearchBarView owner;

    SearchKeyListener(SearchBarView searchBar) {
        this.owner = searchBar;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            ((SearchPresenter) owner.presenter).onSearchSubmit();
        }
        return true;
    }
}
