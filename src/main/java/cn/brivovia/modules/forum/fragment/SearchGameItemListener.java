/*
 * Handles a pick from the game suggestion list. The keyboard is hidden first. A suggestion that
 * carries a game is sent back to the caller through deliverResult, under the key "result". Any
 * suggestion then closes the search through handleBackPress.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.search.suggestion.model.SuggestionItem;
import cn.brivovia.search.viewholder.AutoCompleteItemView;

final class SearchGameItemListener implements AutoCompleteItemView.OnItemClickListener {
    final ForumSearchGameFragment fragment;

    SearchGameItemListener(ForumSearchGameFragment searchGameFragment) {
        this.fragment = searchGameFragment;
    }

    /**
     * Nothing happens when an item is shown.
     */
    public final void onItemShow(View sender, Object data, int index) {
    }

    @Override
    public final void onItemSelected(View hostView, Object item, int position) {
        this.fragment.hideKeyboard();
        // Items that are not a SuggestionItem only hide the keyboard; the screen stays open.
        if (item instanceof SuggestionItem) {
            Game game = ((SuggestionItem) item).game;
            // A suggestion without a game still closes the screen below, but delivers no result.
            if (game != null) {
                this.fragment.suggestionList.hideList();
                // The list and suggestion panel are hidden before the result is delivered and the
                // screen is closed.
                this.fragment.suggestionsController.setVisibility(View.GONE);
                Bundle args = new Bundle();
                args.putParcelable("result", game);
                this.fragment.deliverResult(args);
            }
            this.fragment.handleBackPress();
        }
    }

    /**
     * Plain clicks are ignored; selection is handled in onItemSelected.
     */
    @Override
    public final void onItemClick(View sender, Object data, int index) {
    }
}
