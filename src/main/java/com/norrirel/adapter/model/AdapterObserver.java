/*
 * Receives list change notices: either a whole-set change, or a range that was changed, inserted,
 * removed or moved.
 */
package com.norrirel.adapter.model;

public interface AdapterObserver {

    void onChanged();

    /**
     * AdapterObservable delivers payload-free changes through onItemRangeChangedWithPayload with a
     * null payload, not through this method.
     */
    void onItemRangeChanged(int positionStart, int itemCount);

    void onItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload);

    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);

    void onItemMoved(int fromPosition, int toPosition, int itemCount);
}
