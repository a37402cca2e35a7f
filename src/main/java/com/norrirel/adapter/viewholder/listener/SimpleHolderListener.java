/*
 * No-op implementation of every holder lifecycle callback, so a subclass can override only the
 * callbacks it needs and leave the rest empty.
 */
package com.norrirel.adapter.viewholder.listener;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class SimpleHolderListener<D> implements HolderLifecycleListener<D> {

    @Override
    public void onHolderCreated(BaseViewHolder<D> viewHolder) {
    }

    @Override
    public void onHolderBound(BaseViewHolder<D> viewHolder, D item) {
    }

    @Override
    public void onHolderRecycled(BaseViewHolder<D> viewHolder) {
    }

    @Override
    public void onHolderDetached(BaseViewHolder<D> viewHolder) {
    }

}
