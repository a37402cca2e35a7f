/*
 * Collapses every range callback of DataObserver into one onChanged call, so a subclass handles
 * any insert, remove or change with a single full refresh. The range methods are final, so
 * subclasses cannot split them out again.
 */
package com.norrirel.adapter.observable;

public abstract class AbstractDataObserver implements DataObserver {

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        this.onChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        this.onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        this.onChanged();
    }

    @Override
    public abstract void onChanged();
}
