package cn.brivovia.accountsdk.core.client;

/**
 * Receives errors as a message plus a numeric code.
 */
public interface ActionListener {
    /**
     * 出现错误的回调
     *
     * @param message   错误消息.
     * @param errorCode 错误码.
     */
    void onError(String message, int errorCode);
}
