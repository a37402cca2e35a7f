package cn.brivovia.accountsdk.base.workflow;

/**
 * Carries the result of one dependency task to the work waiting on it.
 */
public class TaskHolder<T> extends ValueNotifier<T> {
    public final AsyncWorkTask<T> task;

    public TaskHolder(AsyncWorkTask<T> task) {
        this.task = task;
    }

    public final void observe(ValueObserver<T> observer) {
        registerObserver(observer);
    }
}
