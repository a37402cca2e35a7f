/*
 * Long-click listener that ItemViewHolder.bindListeners attaches when the payload is a Selectable.
 * It captures the bind-time arguments, and its only action is to return the target's isAvailable
 * result. On Android, returning true marks the long press as consumed.
 */
package com.norrirel.adapter.viewholder;

import android.view.View;

import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.binding.Selectable;

final class ItemLongClickListener implements View.OnLongClickListener {
    final ItemViewHolder holder;
    final Object target;
    final ObservableList adapter;
    final int position;
    final Object item;

    ItemLongClickListener(ItemViewHolder holder, Object target, ObservableList adapter, int position, Object data) {
        this.holder = holder;
        this.target = target;
        this.adapter = adapter;
        this.position = position;
        item = data;
    }

    @Override
    public final boolean onLongClick(View v) {
        return ((Selectable) target).isAvailable();
    }
}
