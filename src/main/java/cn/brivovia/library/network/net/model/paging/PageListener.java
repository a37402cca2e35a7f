package cn.brivovia.library.network.net.model.paging;

/**
 * Receives a loaded page: its data and its paging extras, or the error code and message.
 * The answer also arrives under the other names callers use (onResult and onLoaded for a page,
 * onError for a failure); an implementation gives onFailure or onError.
 */
public interface PageListener<T, E> {
    void onSuccess(T data, E extra);

    default void onFailure(int code, String message) {
        onError(code, message);
    }

    default void onError(int code, String message) {
        onFailure(code, message);
    }

    default void onResult(T data, E extra) {
        onSuccess(data, extra);
    }

    default void onLoaded(T data, E extra) {
        onSuccess(data, extra);
    }
}
