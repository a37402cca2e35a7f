/*
 * Sends list-change events to every registered DataObserver by walking the observer list kept by
 * android.database.Observable. It goes from the last registered observer to the first. It does not
 * check enabled itself; ObservableArrayList tests that flag before it calls any dispatch method.
 */
package com.norrirel.adapter.observable;

import android.database.Observable;

public final class DataObservable extends Observable<DataObserver> {

    /**
     * Starts false. ObservableArrayList sets it true in both constructors, and its mutators send
     * no events while it is false.
     */
    boolean enabled = false;

    public final void dispatchChanged() {
        // Walking backwards lets an observer unregister itself during the callback without
        // shifting the indices still to be visited.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    public final void dispatchItemRangeChanged(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            // Range-change events always carry a null payload.
            mObservers.get(i).onItemRangeChanged(positionStart, itemCount, null);
        }
    }

    public final void dispatchItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }

    public final void dispatchItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeRemoved(positionStart, 1);
        }
    }
}
