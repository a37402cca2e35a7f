package cn.brivovia.accountsdk.base.workflow;

import android.database.Observable;

/**
 * Observable which notifies clients when a value has changed.
 *
 */
public class ValueNotifier<T> extends Observable<ValueObserver<T>> {
    /**
     * Notifies observers that a value has changed.
     */
    public final void notifyValue(T value) {
        // Holding the observer lock while calling out means an observer that registers or
        // unregisters from another thread waits until every observer has been called.
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                final ValueObserver<T> obs = mObservers.get(i);
                if (obs != null) {
                    obs.onValue(this, value);
                }
            }
        }
    }


}
