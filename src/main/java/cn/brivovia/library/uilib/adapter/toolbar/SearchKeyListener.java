/*
 * Lets the Enter key in the search field submit a search by passing the toolbar's current search
 * text to its listener.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchToolBar searchToolBar;

    SearchKeyListener(SearchToolBar searchToolBar) {
        this.searchToolBar = searchToolBar;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is consumed with true even when no listener is set; every other key returns false,
        // so the view's default key handling continues.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (this.searchToolBar.listener != null)
                this.searchToolBar.listener.onSearchClick(this.searchToolBar.searchText);
            return true;
        }
        return false;
    }
}
