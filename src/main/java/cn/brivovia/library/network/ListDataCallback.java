package cn.brivovia.library.network;

/**
 * Receives a page of a list: the items and the paging state (has next, page index or cursor),
 * or the error code and message.
 */
public interface ListDataCallback<T, P> {
    void onSuccess(T data, P paging);

    void onFailure(String errorCode, String errorMessage);
}
