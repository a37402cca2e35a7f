package cn.brivovia.library.network.net.model.paging;

/**
 * Receives a loaded page: its data and its paging extras, or the error code and message.
 */
public interface PageListener {
    void onSuccess(Object data, Object extra);

    void onFailure(int code, String message);
}
