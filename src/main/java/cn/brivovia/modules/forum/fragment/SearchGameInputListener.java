/*
 * Drives the game suggestion list from the search bar text. Empty text, or a search bar without
 * focus, hides the list. Otherwise, the keyword goes to the list and the progress bar appears
 * while the list is hidden.
 */
package cn.brivovia.modules.forum.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.search.searchbar.SearchBarView;

final class SearchGameInputListener implements SearchBarView.SearchTextListener {
    final ForumSearchGameFragment fragment;

    SearchGameInputListener(ForumSearchGameFragment searchGameFragment) {
        this.fragment = searchGameFragment;
    }

    @Override
    public final void onTextChanged(CharSequence suggest) {
        // Text changed while the bar has no focus is treated like empty text and only hides the
        // list.
        if (TextUtils.isEmpty(suggest) || !this.fragment.searchBar.hasFocus()) {
            this.fragment.suggestionList.hideList();
            return;
        }
        this.fragment.suggestionList.setKeyword(suggest.toString());
        // SearchGameRequestListener hides this spinner again when a response arrives.
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.suggestionList.setVisibility(View.GONE);
    }

    @Override
    public final void onInputReady(EditText inputView) {
        // The list is hidden each time the input becomes ready.
        this.fragment.suggestionList.hideList();
    }
}
