/*
 * Click handler for the body of a game row: it reports the holder's current data and adapter
 * position as selected to the ItemActionListener in payload2, if one is set.
 */
package cn.brivovia.search.viewholder;

import android.view.View;

import cn.brivovia.search.widget.ItemActionListener;

final class SearchGameClickListener implements View.OnClickListener {

    final SearchGameItemView owner;

    SearchGameClickListener(SearchGameItemView holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View v) {
        ItemActionListener listener = (ItemActionListener) owner.payload2;

        if (listener != null) {
            listener.onItemSelected(v, owner.getData(), owner.getAdapterPosition());
        }
    }
}
