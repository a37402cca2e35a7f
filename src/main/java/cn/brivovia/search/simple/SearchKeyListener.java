/*
 * Starts a search of the fragment's input when the enter key is pressed on the keyboard.
 */
package cn.brivovia.search.simple;

import android.view.KeyEvent;
import android.view.View;

/**
 * The keyboard's enter key searches, as the search button does.
 */
final class SearchKeyListener implements View.OnKeyListener {
    final SearchWebPageFragment fragment;

    SearchKeyListener(SearchWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Other keys return false so the input still handles them normally.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Enter is consumed on both down and up, but the search runs only on up, so one press
        // searches once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.search(fragment.searchInput);
        }
        return true;
    }
}
