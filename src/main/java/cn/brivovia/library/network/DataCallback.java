package cn.brivovia.library.network;

/**
 * Receives the result of a request: the parsed model, or the error code and message.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, String errorMessage);
}
