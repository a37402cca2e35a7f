/*
 * Click handler for a game suggestion row: it reads the ItemActionListener from the holder's
 * payload2 and reports the captured suggestion and position as selected.
 */
package cn.brivovia.search.viewholder;

import android.view.View;

import cn.brivovia.search.suggestion.model.SuggestionItem;
import cn.brivovia.search.widget.ItemActionListener;

final class ForumSearchGameClickListener implements View.OnClickListener {

    final ForumSearchGameAutoCompleteItemView owner;
    final SuggestionItem suggestionItem;
    final int position;

    ForumSearchGameClickListener(ForumSearchGameAutoCompleteItemView holder, SuggestionItem suggestionItem, int position) {
        this.owner = holder;
        this.suggestionItem = suggestionItem;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        ItemActionListener listener = (ItemActionListener) owner.payload2;

        // Clicks do nothing when the game is already added, when there is no listener, or when
        // there is no item.
        if (listener != null && suggestionItem != null && !suggestionItem.isAdded) {
            listener.onItemSelected(v, suggestionItem, position);
        }
    }
}
