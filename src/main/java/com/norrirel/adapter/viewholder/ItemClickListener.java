/*
 * Click listener that ItemViewHolder.bindListeners attaches to an item view when the holder's
 * payload is an ItemEventListener. It captures the list, position and item at bind time and
 * forwards them unchanged to the target on each click. The position is therefore not recomputed if
 * the list changes afterwards.
 */
package com.norrirel.adapter.viewholder;

import android.view.View;

import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.binding.ItemEventListener;

final class ItemClickListener implements View.OnClickListener {
   final ItemViewHolder holder;
   final Object target;
   final ObservableList adapter;
   final int position;
   final Object item;

    ItemClickListener(ItemViewHolder holder, Object target, ObservableList adapter, int position, Object data) {
        this.holder = holder;
        this.target = target;
        this.adapter = adapter;
        this.position = position;
        this.item = data;
    }

    @Override
    public final void onClick(View v) {
        ((ItemEventListener) target).onItemEvent(v, adapter, position, item);
    }
}
