/*
 * Folds each range notice (changed, changed with payload, inserted, removed and moved) into the
 * single abstract onChanged. Positions, counts and payloads are dropped, so a subclass writes only
 * onChanged and treats any list change as a full refresh.
 */
package com.norrirel.adapter.model;

/**
 * As a listener for model data change
 */
public abstract class AbstractAdapterObserver implements AdapterObserver {

    public abstract void onChanged();

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
