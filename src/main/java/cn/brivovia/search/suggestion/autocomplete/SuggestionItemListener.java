/*
 * Adapter click listener installed by AutoCompleteSuggestionView.setDataSource. It casts the
 * clicked object to SuggestionItem and forwards row clicks and child-view clicks, with the view
 * and position, to the holder's itemListener. The listener is read at click time, so it can be set
 * after the adapter is built.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.view.View;

import cn.brivovia.search.suggestion.model.SuggestionItem;
import cn.brivovia.search.widget.ItemActionListener;

final class SuggestionItemListener implements ItemActionListener {
    final AutoCompleteSuggestionView suggestionView;

    SuggestionItemListener(AutoCompleteSuggestionView autoCompleteSuggestionView) {
        this.suggestionView = autoCompleteSuggestionView;
    }

    @Override // cn.brivovia.search.widget.ItemActionListener
    public final void onItemClick(View view, Object o, int i) {
        SuggestionItem suggestionItem = (SuggestionItem) o;
        // Clicks are dropped while no itemListener is set.
        if (this.suggestionView.itemListener != null) {
            this.suggestionView.itemListener.onItemClick(view, suggestionItem, i);
        }
    }

    @Override // cn.brivovia.search.widget.ItemActionListener
    public final void onItemChildClick(View view, Object o, int i) {
        SuggestionItem suggestionItem = (SuggestionItem) o;
        if (this.suggestionView.itemListener != null) {
            this.suggestionView.itemListener.onItemChildClick(view, suggestionItem, i);
        }
    }
}
