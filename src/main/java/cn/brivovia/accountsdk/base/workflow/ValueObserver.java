package cn.brivovia.accountsdk.base.workflow;

/**
 * Told of each value a {@link ValueNotifier} sends.
 */
public interface ValueObserver<T> {
    void onValue(ValueNotifier<T> notifier, T value);
}
