/*
 * Click handler for a game row's action button: it sends the holder's current data and adapter
 * position to the ItemActionListener in payload2 through onButtonClick.
 */
package cn.brivovia.search.viewholder;

import android.view.View;

import cn.brivovia.search.widget.ItemActionListener;

final class SearchGameButtonClickListener implements View.OnClickListener {

    final SearchGameItemView owner;

    SearchGameButtonClickListener(SearchGameItemView holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View v) {
        ItemActionListener listener = (ItemActionListener) owner.payload2;

        if (listener != null) {
            listener.onButtonClick(v, owner.getData(), owner.getAdapterPosition());
        }
    }
}
