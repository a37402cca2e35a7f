/*
 * Click handler for an autocomplete row: it reads the owning holder's payload2 as an item listener
 * and, if one is set, reports the list item at the captured position along with that position.
 */
package cn.brivovia.search.viewholder;

import android.view.View;

import com.norrirel.adapter.observable.ObservableList;

final class AutoCompleteClickListener implements View.OnClickListener {

    final AutoCompleteItemView owner;
    final ObservableList adapter;
    final int position;

    AutoCompleteClickListener(AutoCompleteItemView holder, ObservableList adapter, int position) {
        this.owner = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        // The item is looked up in the list at click time, but position was fixed when the
        // listener was built at bind time.
        AutoCompleteItemView.OnItemClickListener listener = (AutoCompleteItemView.OnItemClickListener) owner.payload2;

        if (listener != null) {
            listener.onItemSelected(v, adapter.get(position), position);
        }
    }
}
