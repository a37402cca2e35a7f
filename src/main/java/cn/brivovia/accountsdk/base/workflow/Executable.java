package cn.brivovia.accountsdk.base.workflow;

/**
 * Gives a work its input: execute (or getResult) answers the value the work runs on.
 */
public interface Executable<T> {
    T execute();

    default T getResult() {
        return execute();
    }
}
