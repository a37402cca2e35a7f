/*
 * Switches the search screen between its idle layout and its typing layout as the search bar text
 * changes. Clearing the text restores the content state, the suggestion panel and the tip; any
 * non-empty text hides the tip.
 */
package cn.brivovia.modules.forum.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.search.searchbar.SearchBarView;

final class SearchGameTextListener implements SearchBarView.SearchTextListener {
    final ForumSearchGameFragment fragment;

    SearchGameTextListener(ForumSearchGameFragment searchGameFragment) {
        this.fragment = searchGameFragment;
    }

    @Override
    public final void onTextChanged(CharSequence suggest) {
        // Cleared text brings back the tip and the suggestion panel and hides the list and
        // spinner.
        if (TextUtils.isEmpty(suggest)) {
            this.fragment.setViewState(NGStateView.ViewState.CONTENT);
            this.fragment.suggestionsController.setVisibility(View.VISIBLE);
            this.fragment.suggestionList.setVisibility(View.GONE);
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.tipView.setVisibility(View.VISIBLE);
            return;
        }
        // Non-empty text only hides the tip; the list and spinner are left to
        // SearchGameInputListener.
        this.fragment.tipView.setVisibility(View.GONE);
    }

    @Override
    public final void onInputReady(EditText inputView) {
    }
}
