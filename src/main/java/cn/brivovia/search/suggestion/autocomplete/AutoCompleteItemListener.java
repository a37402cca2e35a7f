/*
 * Passes clicks from autocomplete rows to the holder's current itemListener, casting each item to
 * AutoCompleteWord. owner.itemListener is read on every event, so a listener set after the adapter
 * was built still gets clicks, and events are dropped while it is null.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.view.View;

import cn.brivovia.search.model.pojo.AutoCompleteWord;
import cn.brivovia.search.viewholder.AutoCompleteItemView;

final class AutoCompleteItemListener implements AutoCompleteItemView.OnItemClickListener {

    final AutoCompleteHolder owner;

    AutoCompleteItemListener(AutoCompleteHolder host) {
        owner = host;
    }

    @Override
    public final void onPrimaryAction(View view, Object itemObject, int position) {
        // The cast holds because the adapter built in AutoCompleteHolder.setDataSource is backed
        // by a list of AutoCompleteWord.
        AutoCompleteWord word = (AutoCompleteWord) itemObject;
        if (owner.itemListener != null) {
            owner.itemListener.onPrimaryAction(view, word, position);
        }
    }

    @Override
    public final void onSecondaryAction(View view, Object itemObject, int position) {
        AutoCompleteWord word = (AutoCompleteWord) itemObject;
        if (owner.itemListener != null) {
            owner.itemListener.onSecondaryAction(view, word, position);
        }
    }

    @Override
    public final void onItemClick(View view, Object itemObject, int position) {
        AutoCompleteWord word = (AutoCompleteWord) itemObject;
        if (owner.itemListener != null) {
            owner.itemListener.onItemClick(view, word, position);
        }
    }
}
