/*
 * Observer list of WorkCallbacks. dispatch calls onDone on each registered callback, last
 * registered first, under the list's lock, and ignores its argument.
 */
package cn.brivovia.accountsdk.base.work;

import android.database.Observable;

/**
 * 任务可观察者
 */
public final class WorkObservable<T> extends Observable<WorkCallback<T>> {

    public final void dispatch(T t) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                WorkCallback callback = mObservers.get(i);
                if (callback != null) {
                    callback.onDone();
                }
            }
        }
    }
}
