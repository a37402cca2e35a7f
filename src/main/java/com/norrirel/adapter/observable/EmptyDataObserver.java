/*
 * Observer that ignores every event. Only onChanged can be overridden, so a subclass can react to
 * full refreshes while range events stay no-ops and never reach onChanged.
 */
package com.norrirel.adapter.observable;

public class EmptyDataObserver implements DataObserver {

    @Override
    public void onChanged() {
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
    }
}
