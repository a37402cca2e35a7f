/*
 * Implements Binder2 with an empty bind, leaving the holder untouched for any data.
 */
package com.norrirel.adapter.viewholder.binding;

import com.norrirel.adapter.viewholder.ItemViewHolder;

public class NoOpBinder<D> implements Binder2<D> {

    @Override
    public void bind(ItemViewHolder<D> holder, D data) {
        
    }
}
