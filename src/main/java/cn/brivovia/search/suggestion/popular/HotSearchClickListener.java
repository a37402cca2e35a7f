/*
 * Handles a tap on one hot-search game card by passing the card's game wrapper and its current
 * adapter position to the click callback held in the holder's payload2.
 */
package cn.brivovia.search.suggestion.popular;

import android.view.View;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.widget.ItemClickCallback;

final class HotSearchClickListener implements View.OnClickListener {
    final PopularSuggestionView.HotSearchViewHolder holder;

    final DownLoadItemDataWrapper wrapper;

    HotSearchClickListener(PopularSuggestionView.HotSearchViewHolder holder, DownLoadItemDataWrapper item) {
        this.holder = holder;
        this.wrapper = item;
    }

    @Override
    public final void onClick(View v) {
        ItemClickCallback callback = (ItemClickCallback) this.holder.payload2;
        // When payload2 holds no callback the tap is ignored.
        if (callback != null) {
            callback.onItemClick(v, this.wrapper, this.holder.getAdapterPosition());
        }
    }
}
