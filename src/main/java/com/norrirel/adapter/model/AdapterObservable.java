package com.norrirel.adapter.model;

import android.database.Observable;

/**
 * Holds the observers for AdapterList, along with a flag that AdapterList reads before it
 * notifies; the flag itself does not stop any notify call here.
 */
public class AdapterObservable extends Observable<AdapterObserver> {

    private boolean changed = false;

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }


    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    /**
     * Notifies all registered observers that the whole data set has changed.
     */
    public void notifyChanged() {
        // Walking backward lets an observer unregister itself during the callback without skipping
        // the ones after it.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    /**
     * Notifies all registered observers that a range of items has changed, without a payload.
     *
     * @param positionStart Position of the first changed item
     * @param itemCount     Number of changed items
     */
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        // Sent as a payload call with a null payload, so observers get
        // onItemRangeChangedWithPayload and never onItemRangeChanged.
        notifyItemRangeChangedWithPayload(positionStart, itemCount, null);
    }

    /**
     * Notifies all registered observers that a range of items has changed.
     *
     * @param positionStart Position of the first changed item
     * @param itemCount     Number of changed items
     * @param payload       Optional payload, may be null
     */
    public void notifyItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChangedWithPayload(positionStart, itemCount, payload);
        }
    }


    /**
     * Notifies all registered observers that a range of items has been inserted.
     *
     * @param positionStart Position of the first item that was inserted
     * @param itemCount     Number of items inserted
     */
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * Notifies all registered observers that a range of items has been removed.
     *
     * @param positionStart Previous position of the first item that was removed
     * @param itemCount     Number of items removed from the data set
     */
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Notifies all registered observers that a single item has moved.
     *
     * @param fromPosition Previous position of the item.
     * @param toPosition   New position of the item.
     */
    public void notifyItemMoved(int fromPosition, int toPosition) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            // The item count is always 1; moves are reported one item at a time.
            mObservers.get(i).onItemMoved(fromPosition, toPosition, 1);
        }
    }
}
