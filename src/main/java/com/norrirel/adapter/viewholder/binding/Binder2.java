/*
 * Declares a callback that fills an item view holder with its data.
 */
package com.norrirel.adapter.viewholder.binding;

import com.norrirel.adapter.viewholder.ItemViewHolder;

public interface Binder2<D> {
    
    void bind(ItemViewHolder<D> holder, D data);
}
