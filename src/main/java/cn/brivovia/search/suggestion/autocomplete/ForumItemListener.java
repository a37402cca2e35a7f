/*
 * Passes primary and secondary actions from forum suggestion rows to the holder's itemListener,
 * casting each item to SuggestionItem. That is the element type of the list bound in
 * ForumSuggestionHolder.setDataSource, and events are dropped while the listener is null.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.view.View;

import cn.brivovia.search.suggestion.model.SuggestionItem;
import cn.brivovia.search.widget.ItemActionListener;

final class ForumItemListener implements ItemActionListener {

    final ForumSuggestionHolder owner;

    ForumItemListener(ForumSuggestionHolder host) {
        owner = host;
    }

    @Override
    public final void onPrimaryAction(View view, Object itemObject, int position) {
        SuggestionItem soSuggestion = (SuggestionItem) itemObject;
        if (owner.itemListener != null) {
            owner.itemListener.onPrimaryAction(view, soSuggestion, position);
        }
    }

    @Override
    public final void onSecondaryAction(View view, Object itemObject, int position) {
        SuggestionItem soSuggestion = (SuggestionItem) itemObject;
        if (owner.itemListener != null) {
            owner.itemListener.onSecondaryAction(view, soSuggestion, position);
        }
    }
}
