/*
 * Callback contract for list changes: either a full change, or a changed, inserted or removed
 * range given as a start position and an item count.
 */
package com.norrirel.adapter.observable;

public interface DataObserver {

    void onChanged();

    void onItemRangeChanged(int positionStart, int itemCount, Object payload);

    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);
}
