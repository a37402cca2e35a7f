package cn.brivovia.library.util;

/**
 * The outcome of an asynchronous operation: its value, or the error it failed with.
 *
 * @param <T> the value's type
 */
public class AsyncResult<T> {
    public final T result;
    public final Throwable error;

    public AsyncResult(T result) {
        this(result, null);
    }

    public AsyncResult(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
